/*
 * Models a competition round both as a database row and as a Parcelable. getContentValues and
 * parseCursor map the four columns named in Db, storing type as its constant name and reading it
 * back through parseType. The parcel carries the same four fields but writes type as its ordinal.
 * The match list lives only in memory and in the JSON mapper. It is neither stored in the row nor
 * written to the parcel, so a round rebuilt from either has matches null.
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

import java.util.List;

/**
 * A round of a competition in the fixture feed. A standard round has a name; a date round is named
 * by its day (yyyy-MM-dd). Its matches come with the feed and are stored in the match table.
 */
public class Round implements DbObject, Parcelable, Comparable<Round> {

    /**
     * Constant names are the stored and JSON text, and ordinals are the parcel form. Renaming a
     * constant changes what existing rows and JSON mean, and reordering the constants changes what
     * parceled ints mean.
     */
    public enum Type {standart, date}

    /**
     * ProviGen contract: each annotated constant names a TEXT column, and CONTENT_URI is the
     * address the table is reached through. getContentValues and parseCursor use these same
     * constants, so renaming a column needs no other change in this class.
     */
    public interface Db extends ProviGenBaseContract {
        @Column(Column.Type.TEXT) String ID = "id";
        @Column(Column.Type.TEXT) String NAME = "name";
        @Column(Column.Type.TEXT) String COMPETITION_ID = "competitionId";
        @Column(Column.Type.TEXT) String TYPE = "type";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live/round");
    }

    /**
     * Adapts parseCursor to Guava's Function so rows can be mapped wherever a Function is
     * expected. It reads the cursor's current row and never moves the cursor.
     */
    public static final Function<Cursor, Round> TRANSFORM_CURSOR = new Function<Cursor, Round>() {
        @Override
        public Round apply(Cursor cursor) {
            return parseCursor(cursor);
        }
    };

    private String id;
    private String name;
    private String competitionId;
    /**
     * New rounds, and rounds whose JSON has no "type" key, stay standart.
     */
    private Type type = Type.standart;
    private List<Match> matches;

    public Round() {
    }

    protected Round(Parcel in) {
        id = in.readString();
        name = in.readString();
        competitionId = in.readString();
        // Throws an index error if the int is not a valid ordinal, which happens only when writer
        // and reader disagree on the enum.
        type = Type.values()[in.readInt()];
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(Db.ID, id);
        values.put(Db.NAME, name);
        values.put(Db.COMPETITION_ID, competitionId);
        values.put(Db.TYPE, type.name());
        return values;
    }

    /**
     * Reads the cursor's current row. The query must include all four columns, since
     * getColumnIndex gives -1 for a missing one.
     */
    public static Round parseCursor(Cursor cursor) {
        Round round = new Round();
        round.setId(cursor.getString(cursor.getColumnIndex(Db.ID)));
        round.setName(cursor.getString(cursor.getColumnIndex(Db.NAME)));
        round.setCompetitionId(cursor.getString(cursor.getColumnIndex(Db.COMPETITION_ID)));
        round.setType(parseType(cursor.getString(cursor.getColumnIndex(Db.TYPE))));
        return round;
    }

    /**
     * An unknown or missing type counts as a standard round.
     */
    public static Type parseType(String value) {
        // Exact, case-sensitive match: only "date" gives date, so "Date" or "DATE" give standart.
        return Type.date.name().equals(value) ? Type.date : Type.standart;
    }

    /**
     * Rounds sort by id; date rounds have their day as id, so they sort by date.
     */
    @Override
    public int compareTo(Round other) {
        // Null ids count as the empty string, so they sort first. The comparison is plain string
        // order, so "10" sorts before "9".
        String left = id != null ? id : "";
        String right = other.id != null ? other.id : "";
        return left.compareTo(right);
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

    public String getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public List<Match> getMatches() {
        return matches;
    }

    public void setMatches(List<Match> matches) {
        this.matches = matches;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(competitionId);
        // Written as the ordinal, for example date as 1, which the Parcel constructor maps back
        // through Type.values().
        dest.writeInt(type.ordinal());
    }

    /**
     * Android looks up this static field by name to rebuild rounds from a parcel. newArray only
     * allocates, leaving every entry null.
     */
    public static final Creator<Round> CREATOR = new Creator<Round>() {
        @Override
        public Round createFromParcel(Parcel source) {
            return new Round(source);
        }

        @Override
        public Round[] newArray(int size) {
            return new Round[size];
        }
    };
}
