/*
 * A match row for the scores widget. The same eleven values move between three forms: the feed
 * JSON through its mapper, ContentValues for the provider table named by Db, and a Cursor read
 * back by parseCursor. getContentValues and parseCursor both use the Db column constants, so a row
 * written by one is read back by the other field for field. Team ids are ints; times, states and
 * scores keep the feed's strings.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

/**
 * A match of the scores widget feed ("matches"), kept in its own provider table. The start time is
 * the feed date string; state is "s" before the match, "c" once complete.
 */
public class WidgetMatch implements DbObject {
    /**
     * Column names of the widgetmatch table. They resemble the feed keys but are separate strings,
     * so changing one here does not change JSON parsing.
     */
    public interface Db extends ProviGenBaseContract {
        @Column(Column.Type.TEXT) String ID = "id";
        @Column(Column.Type.TEXT) String TIME_STRING = "timeString";
        @Column(Column.Type.TEXT) String STATE = "state";
        @Column(Column.Type.TEXT) String QUARTER_STRING = "quarterString";
        @Column(Column.Type.TEXT) String VENUE_NAME = "venueName";
        /**
         * Only the two team id columns are INTEGER; every other column is TEXT, the scores
         * included.
         */
        @Column(Column.Type.INTEGER) String HOME_TEAM_ID = "homeTeamId";
        @Column(Column.Type.TEXT) String HOME_TEAM_NAME = "homeTeamName";
        @Column(Column.Type.TEXT) String HOME_SCORE = "homeScore";
        @Column(Column.Type.INTEGER) String AWAY_TEAM_ID = "awayTeamID";
        @Column(Column.Type.TEXT) String AWAY_TEAM_NAME = "awayTeamName";
        @Column(Column.Type.TEXT) String AWAY_SCORE = "awayScore";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live/widgetmatch");
    }

    private String id;
    /**
     * Holds the feed's "timeString" text as is; nothing here turns it into a date.
     */
    private String startTime;
    private String state;
    private String quarterString;
    private String venueName;
    /**
     * Primitive, so an unset id is 0 rather than null.
     */
    private int homeTeamId;
    private String homeTeamName;
    /**
     * Text rather than a number, so whatever the feed sends is kept verbatim.
     */
    private String homeScore;
    private int awayTeamId;
    private String awayTeamName;
    private String awayScore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getQuarterString() {
        return quarterString;
    }

    public void setQuarterString(String quarterString) {
        this.quarterString = quarterString;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public int getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(int homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(String homeScore) {
        this.homeScore = homeScore;
    }

    public int getAwayTeamId() {
        return awayTeamId;
    }

    public void setAwayTeamId(int awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public String getAwayScore() {
        return awayScore;
    }

    public void setAwayScore(String awayScore) {
        this.awayScore = awayScore;
    }

    @Override
    public ContentValues getContentValues() {
        // Every field is put even when null, so updating a row with these values overwrites each
        // column; the int ids are always stored, 0 included.
        ContentValues values = new ContentValues();
        values.put(Db.ID, id);
        values.put(Db.TIME_STRING, startTime);
        values.put(Db.STATE, state);
        values.put(Db.QUARTER_STRING, quarterString);
        values.put(Db.VENUE_NAME, venueName);
        values.put(Db.HOME_TEAM_ID, homeTeamId);
        values.put(Db.HOME_TEAM_NAME, homeTeamName);
        values.put(Db.HOME_SCORE, homeScore);
        values.put(Db.AWAY_TEAM_ID, awayTeamId);
        values.put(Db.AWAY_TEAM_NAME, awayTeamName);
        values.put(Db.AWAY_SCORE, awayScore);
        return values;
    }

    /**
     * Reads only the row the cursor currently stands on, so the caller moves the cursor first.
     * Each column is looked up by name, so the query's projection has to include every Db column.
     */
    public static WidgetMatch parseCursor(Cursor cursor) {
        WidgetMatch match = new WidgetMatch();
        match.setId(cursor.getString(cursor.getColumnIndex(Db.ID)));
        match.setStartTime(cursor.getString(cursor.getColumnIndex(Db.TIME_STRING)));
        match.setState(cursor.getString(cursor.getColumnIndex(Db.STATE)));
        match.setQuarterString(cursor.getString(cursor.getColumnIndex(Db.QUARTER_STRING)));
        match.setVenueName(cursor.getString(cursor.getColumnIndex(Db.VENUE_NAME)));
        // The ids are read with getInt to match the INTEGER columns filled from the int fields.
        match.setHomeTeamId(cursor.getInt(cursor.getColumnIndex(Db.HOME_TEAM_ID)));
        match.setHomeTeamName(cursor.getString(cursor.getColumnIndex(Db.HOME_TEAM_NAME)));
        match.setHomeScore(cursor.getString(cursor.getColumnIndex(Db.HOME_SCORE)));
        match.setAwayTeamId(cursor.getInt(cursor.getColumnIndex(Db.AWAY_TEAM_ID)));
        match.setAwayTeamName(cursor.getString(cursor.getColumnIndex(Db.AWAY_TEAM_NAME)));
        match.setAwayScore(cursor.getString(cursor.getColumnIndex(Db.AWAY_SCORE)));
        return match;
    }
}
