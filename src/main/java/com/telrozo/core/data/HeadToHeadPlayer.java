/*
 * Stores the head-to-head stats JSON for a set of players, keyed by the playersIds string, and
 * turns it into display tables on demand. parseCursor and WRAP_CURSOR rebuild only the two stored
 * columns. getStatTables parses json through Parser and keeps the result.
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

public class HeadToHeadPlayer implements DbObject {

    /**
     * Uses only the first row; an empty cursor gives an instance with null ids and json, not null.
     */
    public static final Function<Cursor, HeadToHeadPlayer> WRAP_CURSOR = new Function<Cursor, HeadToHeadPlayer>() {
        @Override
        public HeadToHeadPlayer apply(Cursor c) {
            if (c.moveToFirst()) {
                return HeadToHeadPlayer.parseCursor(c);
            }

            return new HeadToHeadPlayer();
        }
    };

    public interface Db extends ProviGenBaseContract {
        @Column(Column.Type.TEXT) String PLAYERS_IDS = "playersIds";
        @Column(Column.Type.TEXT) String JSON = "json";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live/headtoheadplayer");
    }

    private String playersIds;
    private String json;
    /**
     * Filled lazily from json and never written to the database.
     */
    private ArrayList<VisualStatStyles.BaseFeedItem> statTables;

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();

        values.put(Db.PLAYERS_IDS, playersIds);
        values.put(Db.JSON, json);

        return values;
    }

    public static HeadToHeadPlayer parseCursor(Cursor cursor) {
        HeadToHeadPlayer headToHead = new HeadToHeadPlayer();

        headToHead.setPlayersIds(cursor.getString(cursor.getColumnIndex(Db.PLAYERS_IDS)));
        headToHead.setJson(cursor.getString(cursor.getColumnIndex(Db.JSON)));
        return headToHead;
    }

    public String getPlayersIds() {
        return playersIds;
    }

    public void setPlayersIds(String playersIds) {
        this.playersIds = playersIds;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Parses on the first call and reuses the cached list afterwards. Once the tables exist, a
     * later setJson does not change what this returns.
     */
    public ArrayList<VisualStatStyles.BaseFeedItem> getStatTables() {
        if (statTables == null) {
            statTables = Parser.parseHeadToHeadTables(json);
        }
        return statTables;
    }
}
