/*
 * Team holds one team's names, flags, colors and optional player list, and is converted to
 * content-provider rows described by the Db contract, to Android Parcels, and through its setters
 * and getters to JSON. The color values live in a nested TeamColor object, and the color accessors
 * on Team forward to it. getContentValues and parseCursor map fields onto columns, turning the two
 * booleans into 1 or 0. writeToParcel and the Parcel constructor must keep identical field order.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.base.Function;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Team implements DbObject, Parcelable, Serializable {

    private String id, name, abbreviation, nickName, twoLineName, primaryCompetitionName, imageVersion;
    private boolean isPrimaryTeam;

    /**
     * Starts as an empty TeamColor so the delegating color setters used by parseCursor have an
     * object to write into. If setColors or a parcel leaves it null, every color accessor throws
     * NullPointerException.
     */
    private TeamColor colors = new TeamColor();

    private boolean useOfficialLogo;

    /**
     * Null means no list was supplied, which the JSON and Parcel paths keep distinct from an empty
     * list; parseCursor never sets it, so teams read from the database have null here.
     */
    private List<Player> players;

    public Team(){

    }
    // database stuff //

    public interface Db extends ProviGenBaseContract {
        @ContentUri
        static final Uri CONTENT_URI = Uri.parse("content://english.premier.live/team");

        @Column(Column.Type.TEXT)
        static final String ID = "id";
        @Column(Column.Type.TEXT)
        static final String NAME = "name";
        @Column(Column.Type.TEXT)
        static final String ABBREVIATION = "abbreviation";
        @Column(Column.Type.TEXT)
        static final String NICKNAME = "nickName";
        @Column(Column.Type.TEXT)
        static final String TWO_LINE_NAME = "twoLineName";
        @Column(Column.Type.TEXT)
        static final String JUMPER_TEXT_COLOR_HEX = "jumperTextColorHex";
        @Column(Column.Type.TEXT)
        static final String HEADER_BAR_HEX = "headerBarHex";
        @Column(Column.Type.TEXT)
        static final String ACTION_BAR_HEX = "actionBarHex";
        @Column(Column.Type.TEXT)
        static final String BACKGROUND_HEX = "backgroundHex";
        /**
         * INTEGER flag columns hold 1 or 0; CAN_BE_MY_TEAM is where isPrimaryTeam is stored.
         */
        @Column(Column.Type.INTEGER)
        static final String CAN_BE_MY_TEAM = "canBeMyTeam";

        @Column(Column.Type.TEXT)
        static final String TEAM_BASE_COLOR = "teamBaseColor";
        @Column(Column.Type.TEXT)
        static final String JUMBER_TEXT_SHADOW_COLOR_HEX = "jumperTextShadowColorHex";
        @Column(Column.Type.INTEGER)
        static final String JUMPER_NUMBER_IS_CENTERED = "jumperNumberIsCentered";
        @Column(Column.Type.TEXT)
        static final String TEAM_SECONDARY_COLOR = "teamSecondaryColor";
        @Column(Column.Type.TEXT)
        static final String TEAM_ICON_COLOR = "teamIconColor";
        @Column(Column.Type.INTEGER)
        static final String USE_OFFICIAL_LOGO = "useOfficialLogo";
        @Column(Column.Type.TEXT)
        static final String PRIMARY_COMPETITION_NAME = "primaryCompetitionName";
        @Column(Column.Type.TEXT)
        static final String IMAGE_VERSION = "imageVersion";
        @Column(Column.Type.INTEGER)
        static final String LARGE_JUMPER_NUMBER_IS_CENTERED = "largeJumperNumberIsCentered";
        @Column(Column.Type.INTEGER)
        static final String SHOWN_IN_TEAM_LIST = "showInTeamsList";


    }

    /**
     * Requires id to hold a decimal integer: "14" gives 14, while a null or non-numeric id makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getIntId() {
        return Integer.parseInt(id);
    }

    /**
     * Reads the row the cursor currently points at without moving it, so callers must position the
     * cursor first.
     */
    public static final Function<Cursor, Team> TRANSFORM_CURSOR = new Function<Cursor, Team>() {
        @Override
        public Team apply(Cursor cursor) {
            return parseCursor(cursor);
        }
    };
    public static final Function<Cursor, Team> TRANSFORM_CURSOR_FULL = new Function<Cursor, Team>() {
        @Override
        public Team apply(Cursor cursor) {
            return parseCursorFull(cursor);
        }
    };

    /**
     * Moves to the first row itself and reads only that row; an empty cursor gives a blank Team
     * with null strings and false flags rather than null.
     */
    public static final Function<Cursor, Team> WRAP_CURSOR_FULL = new Function<Cursor, Team>() {
        @Override
        public Team apply(Cursor c) {
            if (c.moveToFirst()) {
                return parseCursorFull(c);
            }
            return new Team();
        }
    };

    /**
     * Flattens the nested colors into four text columns and each boolean into 1 or 0, so
     * isPrimaryTeam true becomes canBeMyTeam = 1. The player list is not stored.
     */
    @Override
    public ContentValues getContentValues() {

        final ContentValues values = new ContentValues();

        values.put(Db.ID, id);
        values.put(Db.NAME, name);
        values.put(Db.ABBREVIATION, abbreviation);
        values.put(Db.NICKNAME, nickName);
        values.put(Db.TWO_LINE_NAME, twoLineName);
        values.put(Db.JUMPER_TEXT_COLOR_HEX, colors.getJumperTextColor());
        values.put(Db.TEAM_BASE_COLOR, colors.getPrimaryColor());
        values.put(Db.TEAM_SECONDARY_COLOR, colors.getSecondaryColor());
        values.put(Db.TEAM_ICON_COLOR, colors.getIconColor());
        values.put(Db.CAN_BE_MY_TEAM, isPrimaryTeam ? 1 : 0);
        values.put(Db.USE_OFFICIAL_LOGO, useOfficialLogo ? 1 : 0);
        values.put(Db.PRIMARY_COMPETITION_NAME, primaryCompetitionName);
        values.put(Db.IMAGE_VERSION, imageVersion);
        values.put(Db.PRIMARY_COMPETITION_NAME, primaryCompetitionName);
        values.put(Db.IMAGE_VERSION, imageVersion);

        return values;
    }

    /**
     * Each named column must be in the cursor's projection, since getColumnIndex returns -1 for a
     * missing name. A flag is true only when its stored integer is exactly 1, so 2 reads as false.
     * Colors arrive through the delegating setters into the TeamColor created with the Team.
     */
    public static Team parseCursor(Cursor cursor) {

        final Team team = new Team();
        team.setId(cursor.getString(cursor.getColumnIndex(Db.ID)));
        team.setName(cursor.getString(cursor.getColumnIndex(Db.NAME)));
        team.setAbbreviation(cursor.getString(cursor.getColumnIndex(Db.ABBREVIATION)));
        team.setNickName(cursor.getString(cursor.getColumnIndex(Db.NICKNAME)));
        team.setTwoLineName(cursor.getString(cursor.getColumnIndex(Db.TWO_LINE_NAME)));
        team.setJumperTextColorHex(cursor.getString(cursor.getColumnIndex(Db.JUMPER_TEXT_COLOR_HEX)));
        team.setTeamBaseColor(cursor.getString(cursor.getColumnIndex(Db.TEAM_BASE_COLOR)));
        team.setIsPrimaryTeam(cursor.getInt(cursor.getColumnIndex(Db.CAN_BE_MY_TEAM)) == 1);
        team.setUseOfficialLogo(cursor.getInt(cursor.getColumnIndex(Db.USE_OFFICIAL_LOGO)) == 1);
        team.setTeamSecondaryColor(cursor.getString(cursor.getColumnIndex(Db.TEAM_SECONDARY_COLOR)));
        team.setTeamIconColor(cursor.getString(cursor.getColumnIndex(Db.TEAM_ICON_COLOR)));
        team.setPrimaryCompetitionName(cursor.getString(cursor.getColumnIndex(Db.PRIMARY_COMPETITION_NAME)));
        team.setImageVersion(cursor.getString(cursor.getColumnIndex(Db.IMAGE_VERSION)));
        return team;

    }

    /**
     * Reads the same columns as parseCursor; both full transform functions go through here.
     */
    public static Team parseCursorFull(Cursor cursor) {
        return parseCursor(cursor);
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Falls back to name when twoLineName is null or empty: twoLineName "" with name "Alpha
     * Rovers" returns "Alpha Rovers", and the result is null only if name is null as well.
     */
    public String getTwoLineName() {
        if (TextUtils.isEmpty(twoLineName)) {
            return name;
        }
        return twoLineName;
    }

/**
 * Has no fallback to name, unlike getTwoLineName: a null or empty twoLineName gives "", otherwise
 * each newline becomes a space, so North and City on two lines become "North City".
 */
public String getTwoLineNameInOneLine(){
    if (!TextUtils.isEmpty(twoLineName)){
        return twoLineName.replace("\n"," ");
    }
    return "";
}
    public void setTwoLineName(String twoLineName) {
        this.twoLineName = twoLineName;
    }

    /**
     * These accessors read and write the shared colors object; getJumperTextColorHex and
     * getJumperTextColor return the same value, and the team base color is TeamColor's primary
     * color.
     */
    public String getJumperTextColorHex() {
        return colors.getJumperTextColor();
    }

    public void setJumperTextColorHex(String jumperTextColorHex) {
        colors.setJumperTextColor(jumperTextColorHex);
    }

    public String getTeamBaseColor() {
        return colors.getPrimaryColor();
    }

    public void setTeamBaseColor(String teamBaseColor) {
        colors.setPrimaryColor(teamBaseColor);
    }

    public void setTeamIconColor(String teamIconColor) {
        colors.setIconColor(teamIconColor);
    }


    /**
     * Private, so outside code changes the secondary color through getColors or setColors;
     * parseCursor sets it from the teamSecondaryColor column.
     */
    private void setTeamSecondaryColor(String secondaryColor) {
        colors.setSecondaryColor(secondaryColor);
    }

    public String getTeamSecondaryColor() {
        return colors.getSecondaryColor();
    }
    public String getTeamIconColor() {
        return colors.getIconColor();
    }

    public String getJumperTextColor()
    {
        return colors.getJumperTextColor();
    }
    public boolean isPrimaryTeam() {
        return isPrimaryTeam;
    }

    public void setIsPrimaryTeam(boolean isPrimaryTeam) {
        this.isPrimaryTeam = isPrimaryTeam;
    }

    public boolean isUseOfficialLogo() {
        return useOfficialLogo;
    }

    public void setUseOfficialLogo(boolean useOfficialLogo) {
        this.useOfficialLogo = useOfficialLogo;
    }

    public String getPrimaryCompetitionName() {
        return primaryCompetitionName;
    }

    public void setPrimaryCompetitionName(String primaryCompetitionName) {
        this.primaryCompetitionName = primaryCompetitionName;
    }

    public String getImageVersion() {
        return imageVersion;
    }

    public void setImageVersion(String imageVersion) {
        this.imageVersion = imageVersion;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public void setPlayers(List<Player> players) {
        this.players = players;
    }

    /**
     * Returns name as is, so it is null for a Team whose name was never set.
     */
    @Override
    public String toString() {
        return name;
    }


    /**
     * Writes the same field as setIsPrimaryTeam.
     */
    public void setPrimaryTeam(boolean isPrimaryTeam) {
        this.isPrimaryTeam = isPrimaryTeam;
    }

    public TeamColor getColors() {
        return colors;
    }

    public void setColors(TeamColor colors) {
        this.colors = colors;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the private Parcel constructor reads back one for one,
     * so a new field must go at the same position in both. Each boolean becomes one byte, and a
     * marker byte of 0 or 1 before the players lets a null list come back as null instead of
     * empty.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.abbreviation);
        dest.writeString(this.nickName);
        dest.writeString(this.twoLineName);
        dest.writeString(this.primaryCompetitionName);
        dest.writeString(this.imageVersion);
        dest.writeByte(isPrimaryTeam ? (byte) 1 : (byte) 0);
        dest.writeByte(useOfficialLogo ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.colors, 0);
        if (players == null){
            dest.writeByte((byte) 0);
        }else {
            dest.writeByte((byte) 1);
            dest.writeList(players);
        }

    }

    /**
     * Reads in exactly the order writeToParcel wrote. TeamColor's class loader is passed so the
     * nested Parcelable can be found. Players are rebuilt into a new ArrayList only when the
     * marker byte is 1.
     */
    private Team(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.abbreviation = in.readString();
        this.nickName = in.readString();
        this.twoLineName = in.readString();
        this.primaryCompetitionName = in.readString();
        this.imageVersion = in.readString();
        this.isPrimaryTeam = in.readByte() != 0;
        this.useOfficialLogo = in.readByte() != 0;
        this.colors = in.readParcelable(TeamColor.class.getClassLoader());
        byte hasPlayers = in.readByte();
        if (hasPlayers == 1){
            this.players = new ArrayList<Player>();
            in.readList(this.players,Player.class.getClassLoader());
        }else {
            this.players = null;
        }
    }

    /**
     * The Parcel is handed to the private constructor, and newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
        public Team createFromParcel(Parcel source) {
            return new Team(source);
        }

        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    /**
     * Holds the four color strings used both for the JSON colors object and for the four color
     * columns of the table; it can be parcelled on its own or inside a Team.
     */
    public static class TeamColor implements Parcelable, Serializable {
        private String primaryColor;
        private String secondaryColor;
        private String iconColor;
        private String jumperTextColor;

        public String getPrimaryColor() {
            return primaryColor;
        }

        public void setPrimaryColor(String primaryColor) {
            this.primaryColor = primaryColor;
        }

        public String getSecondaryColor() {
            return secondaryColor;
        }

        public void setSecondaryColor(String secondaryColor) {
            this.secondaryColor = secondaryColor;
        }

        public String getIconColor() {
            return iconColor;
        }

        public void setIconColor(String iconColor) {
            this.iconColor = iconColor;
        }

        public String getJumperTextColor() {
            return jumperTextColor;
        }

        public void setJumperTextColor(String jumperTextColor) {
            this.jumperTextColor = jumperTextColor;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is primary, secondary, icon, jumper text, which the Parcel constructor below must
         * match.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.primaryColor);
            dest.writeString(this.secondaryColor);
            dest.writeString(this.iconColor);
            dest.writeString(this.jumperTextColor);
        }

        public TeamColor() {
        }

        private TeamColor(Parcel in) {
            this.primaryColor = in.readString();
            this.secondaryColor = in.readString();
            this.iconColor = in.readString();
            this.jumperTextColor = in.readString();
        }

        public static final Parcelable.Creator<TeamColor> CREATOR = new Parcelable.Creator<TeamColor>() {
            public TeamColor createFromParcel(Parcel source) {
                return new TeamColor(source);
            }

            public TeamColor[] newArray(int size) {
                return new TeamColor[size];
            }
        };
    }
}
