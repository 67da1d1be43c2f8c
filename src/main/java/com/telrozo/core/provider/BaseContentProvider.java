/*
 * Gives a ProviGen content provider one SQLite database whose tables come from the contract
 * classes a subclass lists. The helper built in openHelper runs shared upgrade deletions, then the
 * per-contract column pass, then hands off to the subclass's onCreate or onUpgrade. The helper is
 * also kept in a field, so bulkInsert can write many rows to one table in a single transaction.
 */
package com.telrozo.core.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.tjeannin.provigen.ProviGenProvider;
import com.tjeannin.provigen.helper.TableUpdater;

import timber.log.Timber;

public abstract class BaseContentProvider extends ProviGenProvider {

    private static final String DB_NAME = "telrozo_db";
    /**
     * Raising this makes existing databases go through onUpgrade, with their stored version passed
     * as oldVersion.
     */
    private static final int DB_VERSION = 75;
    private Class[] contracts;
    private SQLiteOpenHelper openHelper;

    protected abstract Class[] createContacts();

    @Override
    public Class[] contractClasses() {
        // The array is built on first use and then reused, so onCreate, the column pass and the
        // subclass all see the same contracts.
        if (contracts == null) {
            contracts = createContacts();
        }
        return contracts;
    }

    protected String getDbName() {
        return DB_NAME;
    }

    protected int getDbVersion() {
        return DB_VERSION;
    }

    @Override
    public SQLiteOpenHelper openHelper(Context context) {
        // Each call replaces the stored helper, and bulkInsert writes through whichever helper was
        // stored last, so bulkInsert needs this method to have run first.
        openHelper = new SQLiteOpenHelper(getContext(), getDbName(), null, getDbVersion()) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                BaseContentProvider.this.onCreate(database);
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

                if (oldVersion == newVersion) {
                    return;
                }

                // The blocks are independent and not in version order: every block whose bound
                // exceeds oldVersion runs. For oldVersion 58 the 64, 61, 60 and 59 blocks run, and
                // the 57 and 54 blocks do not. A prefix deleted twice is harmless, because the
                // second delete matches nothing.
                if (oldVersion < 64) {
                    database.delete("feedversion", "feedKey like 'collections%'", null);
                    database.delete("feedversion", "feedKey like 'news-list%'", null);
                    database.delete("feedversion", "feedKey like 'video%'", null);
                }

                if (oldVersion < 61){
                    database.delete("feedversion", "feedKey like 'news-list%'", null);
                }

                if (oldVersion < 60){
                    database.delete("feedversion", "feedKey like 'livematch%'", null);
                }

                if (oldVersion < 59){
                    database.delete("feedversion", "feedKey like 'settings%'", null);
                }

                if (oldVersion < 57) {
                    database.delete("feedversion", "feedKey like 'competition%'", null);
                    database.delete("feedversion", "feedKey like 'fixture%'", null);
                    database.delete("feedversion", "feedKey like 'settings%'", null);
                    database.delete("feedversion", "feedKey like 'collections%'", null);
                    database.delete("feedversion", "feedKey like 'onestream%'", null);
                }

                if (oldVersion < 54) {
                    database.delete("feedversion", "feedKey like 'news-list%'", null);
                }

                // Columns are added before the subclass upgrade runs, so its steps can write to
                // columns its contracts declare.
                for (Class contract : contractClasses()) {
                    TableUpdater.addMissingColumns(database, contract);
                }

                BaseContentProvider.this.onUpgrade(database, oldVersion, newVersion);

            }

        };
        return openHelper;
    }

    protected abstract void onCreate(SQLiteDatabase database);

    protected abstract void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        try {
            SQLiteDatabase db = openHelper.getWritableDatabase();
            String table = uri.getLastPathSegment();
            // The returned count is the array length, not the number of rows stored, so a row
            // absorbed by a REPLACE or IGNORE conflict clause is still counted.
            int cnt = values.length;
            db.beginTransaction();
            try {
                for (int i = 0; i < cnt; i++) {
                    db.insertOrThrow(table, null, values[i]);
                }
                // If any insert throws, this line is skipped, endTransaction rolls back every row,
                // no change is notified and 0 is returned.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            getContext().getContentResolver().notifyChange(uri, null);
            return cnt;
        } catch (SQLException e) {
            Timber.e(e, "Can't make bulk insert");
        }
        return 0;
    }

}
