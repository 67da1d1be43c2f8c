/*
 * Maps an injury record, made of a player id and two text columns named i and d, to and from
 * content-provider rows. Two cursor adapters are offered, WRAP_CURSOR for single-row lookups and
 * TRANSFORM_CURSOR for rows the caller has already positioned, and both end in parseCursor.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Function;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

public class Injury implements DbObject {
    /**
     * Moves to the first row itself. An empty cursor gives a new Injury with every field null
     * instead of null.
     */
    public static final Function<Cursor, Injury> WRAP_CURSOR = new Function<Cursor, Injury>() {
        @Override
        public Injury apply(Cursor cursor) {
            return cursor.moveToFirst() ? parseCursor(cursor) : new Injury();
        }
    };

    /**
     * Does not move the cursor, which suits per-row mapping while iterating. The cursor must
     * already sit on a valid row.
     */
    public static final Function<Cursor, Injury> TRANSFORM_CURSOR = new Function<Cursor, Injury>() {
        @Override
        public Injury apply(Cursor cursor) {
            return parseCursor(cursor);
        }
    };

    private String playerId;
    private String i;
    private String d;

    @Override
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        values.put(Db.PLAYER_ID, playerId);
        values.put(Db.I, i);
        values.put(Db.D, d);
        return values;
    }

    /**
     * getColumnIndex returns -1 for a column missing from the projection, so all three Db columns
     * must be queried for getString to succeed.
     */
    public static Injury parseCursor(Cursor cursor) {
        Injury result = new Injury();
        result.setPlayerId(cursor.getString(cursor.getColumnIndex(Db.PLAYER_ID)));
        result.setI(cursor.getString(cursor.getColumnIndex(Db.I)));
        result.setD(cursor.getString(cursor.getColumnIndex(Db.D)));
        return result;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public interface Db extends ProviGenBaseContract {
        @Column(Column.Type.TEXT)
        public static final String PLAYER_ID = "playerId";

        @Column(Column.Type.TEXT)
        public static final String I = "i";

        @Column(Column.Type.TEXT)
        public static final String D = "d";

        @ContentUri
        public static final Uri CONTENT_URI = Uri.parse("content://english.premier.live/injury");
    }
}
