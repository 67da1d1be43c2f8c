/*
 * Describes a competition both as a database row and as a value passed between screens.
 * getContentValues and parseCursor map the scalar fields to and from the columns in Db, while
 * rounds live only in memory, filled from JSON or carried through a parcel. The parcel constructor
 * and writeToParcel must keep the same field order. createMyTeamCompetition builds a competition
 * for a given team under the reserved id MY_TEAM.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Function;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

public class Competition implements DbObject, Serializable, Parcelable {
    /**
     * Id given to competitions built by createMyTeamCompetition.
     */
    public static final String MY_TEAM = "0";

    public interface Db extends ProviGenBaseContract {
        @Column(Column.Type.TEXT) String ID = "id";
        @Column(Column.Type.TEXT) String PLACEHOLDER_TEXT = "placeholderText";
        @Column(Column.Type.TEXT) String TWO_LINE_NAME = "twoLineName";
        @Column(Column.Type.TEXT) String NAME = "name";
        @Column(Column.Type.TEXT) String SHORT_NAME = "shortName";
        /**
         * Stored as INTEGER, the only numeric column of this table.
         */
        @Column(Column.Type.INTEGER) String CURRENT_ROUND = "currentRound";
        @Column(Column.Type.TEXT) String DISCLOSURE_TEXT = "disclosureText";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live/competition");
    }

    /**
     * Reads the row the cursor is on without moving it, so the caller must position the cursor
     * first, unlike the first-row WRAP_CURSOR functions.
     */
    public static final Function<Cursor, Competition> TRANSFORM_CURSOR = new Function<Cursor, Competition>() {
        @Override
        public Competition apply(Cursor cursor) {
            return parseCursor(cursor);
        }
    };

    public static final Parcelable.Creator<Competition> CREATOR = new Parcelable.Creator<Competition>() {
        @Override
        public Competition createFromParcel(Parcel in) {
            return new Competition(in);
        }

        @Override
        public Competition[] newArray(int size) {
            return new Competition[size];
        }
    };

    private String id;
    private String placeholderText;
    private String twoLineName;
    private String name;
    private String shortName;

    private List<Round> rounds;
    /**
     * Starts at 1 for new instances; parseCursor and the parcel constructor overwrite it from
     * stored data.
     */
    private int currentRound = 1;
    @Nullable private String disclosureText;

    public Competition() {
    }

    /**
     * Sets only id and name. The other text fields stay null, and currentRound stays 1.
     */
    public static Competition create(String id, String name) {
        Competition competition = new Competition();
        competition.setId(id);
        competition.setName(name);
        return competition;
    }

    @Override
    public ContentValues getContentValues() {
        // rounds has no column, so a save and reload through the table brings rounds back as null.
        ContentValues values = new ContentValues();

        values.put(Db.ID, id);
        values.put(Db.PLACEHOLDER_TEXT, placeholderText);
        values.put(Db.TWO_LINE_NAME, twoLineName);
        values.put(Db.NAME, name);
        values.put(Db.SHORT_NAME, shortName);
        values.put(Db.CURRENT_ROUND, currentRound);
        values.put(Db.DISCLOSURE_TEXT, disclosureText);

        return values;
    }

    /**
     * Each field is read by column name from the current row. rounds is not restored and stays
     * null.
     */
    public static Competition parseCursor(Cursor cursor) {
        Competition competition = new Competition();

        competition.setId(cursor.getString(cursor.getColumnIndex(Db.ID)));
        competition.setName(cursor.getString(cursor.getColumnIndex(Db.NAME)));
        competition.setPlaceholderText(cursor.getString(cursor.getColumnIndex(Db.PLACEHOLDER_TEXT)));
        competition.setTwoLineName(cursor.getString(cursor.getColumnIndex(Db.TWO_LINE_NAME)));
        competition.setShortName(cursor.getString(cursor.getColumnIndex(Db.SHORT_NAME)));
        competition.setCurrentRound(cursor.getInt(cursor.getColumnIndex(Db.CURRENT_ROUND)));
        competition.setDisclosureText(cursor.getString(cursor.getColumnIndex(Db.DISCLOSURE_TEXT)));

        return competition;
    }

    /**
     * Reads in exactly the order writeToParcel writes: five strings, the disclosure text, the
     * typed rounds list, then currentRound. Reordering either side shifts every later value.
     */
    protected Competition(Parcel in) {
        id = in.readString();
        placeholderText = in.readString();
        twoLineName = in.readString();
        name = in.readString();
        shortName = in.readString();
        disclosureText = in.readString();
        rounds = in.createTypedArrayList(Round.CREATOR);
        currentRound = in.readInt();
    }

    /**
     * Gives the team's name to a competition with id MY_TEAM and round 1; nothing else is taken
     * from the team.
     */
    public static Competition createMyTeamCompetition(Team myTeam) {
        Competition competition = new Competition();
        competition.setId(Competition.MY_TEAM);
        competition.setName(myTeam.getName());
        competition.setCurrentRound(1);

        return competition;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlaceholderText() {
        return placeholderText;
    }

    public void setPlaceholderText(String placeholderText) {
        this.placeholderText = placeholderText;
    }

    public String getTwoLineName() {
        return twoLineName;
    }

    public void setTwoLineName(String twoLineName) {
        this.twoLineName = twoLineName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public List<Round> getRounds() {
        return rounds;
    }

    public void setRounds(List<Round> rounds) {
        this.rounds = rounds;
    }

    public int getCurrentRound() {
        return currentRound;
    }

    public void setCurrentRound(int currentRound) {
        this.currentRound = currentRound;
    }

    @Nullable
    public String getDisclosureText() {
        return disclosureText;
    }

    public void setDisclosureText(@Nullable String disclosureText) {
        this.disclosureText = disclosureText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(placeholderText);
        dest.writeString(twoLineName);
        dest.writeString(name);
        dest.writeString(shortName);
        dest.writeString(disclosureText);
        // A null rounds list is recorded as null, and createTypedArrayList reads it back as null.
        dest.writeTypedList(rounds);
        dest.writeInt(currentRound);
    }

    @Override
    public String toString() {
        // Shows the full name, not shortName or twoLineName, and is null when name is unset.
        return getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
