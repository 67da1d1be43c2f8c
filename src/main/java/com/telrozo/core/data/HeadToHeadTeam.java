/*
 * Holds one stored head-to-head record, made of a team-ids string and a raw JSON payload, and
 * moves it between a content-provider row and an object. getContentValues and parseCursor are the
 * write and read sides of the two columns declared in Db. getStatTables turns the stored JSON into
 * display tables only when first asked.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.feed.parser.Parser;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.util.ArrayList;

public class HeadToHeadTeam implements DbObject {
    /**
     * Reads only the first row. An empty cursor yields a new instance with null fields rather than
     * null.
     */
    public static final Function<Cursor, HeadToHeadTeam> WRAP_CURSOR = new Function<Cursor, HeadToHeadTeam>() {
        @Override
        public HeadToHeadTeam apply(Cursor cursor) {
            return cursor.moveToFirst() ? parseCursor(cursor) : new HeadToHeadTeam();
        }
    };

    private String teamsIds;
    private String json;

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(Db.TEAMS_IDS, teamsIds);
        values.put(Db.JSON, json);
        return values;
    }

    /**
     * Reads from the cursor's current row, so the caller must position it. Both Db columns must be
     * in the projection, since getColumnIndex gives -1 for a missing column.
     */
    public static HeadToHeadTeam parseCursor(Cursor cursor) {
        HeadToHeadTeam result = new HeadToHeadTeam();
        result.setTeamsIds(cursor.getString(cursor.getColumnIndex(Db.TEAMS_IDS)));
        result.setJson(cursor.getString(cursor.getColumnIndex(Db.JSON)));
        return result;
    }

    public String getTeamsIds() {
        return teamsIds;
    }

    public void setTeamsIds(String teamsIds) {
        this.teamsIds = teamsIds;
    }

    public interface Db extends ProviGenBaseContract {
        @Column(Column.Type.TEXT)
        public static final String TEAMS_IDS = "teamsId";

        @Column(Column.Type.TEXT)
        public static final String JSON = "json";

        @ContentUri
        public static final Uri CONTENT_URI = Uri.parse("content://english.premier.live/headtoheadteam");
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Cache for getStatTables, filled from json on first use.
     */
    private ArrayList<VisualStatStyles.BaseFeedItem> statTables;

    public ArrayList<VisualStatStyles.BaseFeedItem> getStatTables() {
        // Once non-null, the cached list is returned as is, so a later setJson does not change it.
        // A null result from the parser leaves the cache empty, and parsing is tried again on the
        // next call.
        if (statTables == null) {
            statTables = Parser.parseHeadToHeadTables(json);
        }
        return statTables;
    }
}
