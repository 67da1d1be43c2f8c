/*
 * Holds one team's stored JSON keyed by team id, plus an in-memory list of per-year tables. Only
 * teamId and json reach the content values written through Db.CONTENT_URI. The year list is filled
 * by callers through addYear and is never persisted or rebuilt from json here.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.net.Uri;

import com.telrozo.core.data.types.VisualStatStyles;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.util.ArrayList;
import java.util.List;

public class Almanac implements DbObject {
    public interface Db extends ProviGenBaseContract {
        @Column(Column.Type.TEXT) String TEAM_ID = "teamId";
        @Column(Column.Type.TEXT) String JSON = "json";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live/almanac");
    }

    private String teamId;
    private String json;
    /**
     * Stays null until the first addYear call, so getYearsList returns null rather than an empty
     * list for an almanac with no years.
     */
    private List<Year> yearsList;

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put(Db.TEAM_ID, teamId);
        values.put(Db.JSON, json);

        return values;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void addYear(Year year) {
        if (yearsList == null) yearsList = new ArrayList<>();

        yearsList.add(year);
    }

    public List<Year> getYearsList() {
        return yearsList;
    }

    /**
     * Pairs a year heading with the feed items shown under it. Both are kept exactly as passed,
     * and getTableItems hands back that same list.
     */
    public static class Year {
        private String title;
        private ArrayList<VisualStatStyles.BaseFeedItem> tableItems;

        public Year(String title,  ArrayList<VisualStatStyles.BaseFeedItem> tableItems) {
            this.title = title;
            this.tableItems = tableItems;
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<VisualStatStyles.BaseFeedItem> getTableItems() {
            return tableItems;
        }
    }
}
