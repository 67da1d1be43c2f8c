// Stand-in for ProviGen's provider (not served by any registry): a ContentProvider over the SQLite
// tables of the contract classes a subclass lists. A Uri content://<authority>/<table> addresses the
// table named by a contract's @ContentUri; the subclass supplies the open helper that creates them.
package com.tjeannin.provigen;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.tjeannin.provigen.helper.Contract;

import java.util.HashSet;
import java.util.Set;

public abstract class ProviGenProvider extends ContentProvider {

    private SQLiteOpenHelper helper;
    private Set<String> tables;

    public abstract Class[] contractClasses();

    public abstract SQLiteOpenHelper openHelper(Context context);

    @Override
    public boolean onCreate() {
        helper = openHelper(getContext());
        return true;
    }

    /** The table a Uri addresses; a Uri of no contract is refused. */
    private String table(Uri uri) {
        if (tables == null) {
            Set<String> names = new HashSet<>();
            for (Class contractClass : contractClasses()) {
                names.add(new Contract(contractClass).getTable());
            }
            tables = names;
        }
        String table = uri.getLastPathSegment();
        if (!tables.contains(table)) {
            throw new IllegalArgumentException("Unknown Uri " + uri);
        }
        return table;
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public String getType(Uri uri) {
        // Every accepted Uri gets the directory type here, while ProviGen gives a single-row Uri
        // the item type.
        return "vnd.android.cursor.dir/vnd." + uri.getAuthority() + "." + table(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId = helper.getWritableDatabase().insert(table(uri), null, values);
        if (rowId == -1) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }
}
