/*
 * Tests the provider behind the app's content URIs through the application's ContentResolver. The
 * first test checks each table's conflict rule: a repeated feedKey, team id or match id replaces
 * the row, while a repeated news id is ignored. It also checks that an update reaches only rows
 * that already exist. The other two tests write an older database file by hand, then create a
 * provider so that opening the file upgrades it. values builds ContentValues with every value
 * stored as a string, and rows reads columns back as "a=b" strings.
 */
package com.telrozo.core.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.facebook.appevents.AppEventsLoggerImpl;
import com.telrozo.core.data.FeedVersion;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.service.AppFirebaseMessagingServiceTest;
import com.telrozo.core.task.LoadTasksTest;
import com.tjeannin.provigen.helper.TableBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import english.premier.live.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SMContentProviderTest {

    /**
     * These tables are addressed by URI directly; they have no contract class in this test.
     */
    private static final Uri TEAM = Uri.parse("content://english.premier.live/team");
    private static final Uri MATCH = Uri.parse("content://english.premier.live/match");

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void rowsAreStoredQueriedAndReplacedOnTheirUniqueKey() {
        // The second insert with the same feedKey replaces the first, so only version 7 remains.
        resolver.insert(FeedVersion.Db.CONTENT_URI, values("feedKey", "fixture:3:default", "version", 5));
        resolver.insert(FeedVersion.Db.CONTENT_URI, values("feedKey", "fixture:3:default", "version", 7));
        assertEquals(List.of("fixture:3:default=7"), rows(FeedVersion.Db.CONTENT_URI, "feedKey", "version"));

        // bulkInsert returns the number of rows it inserted, 2 here.
        assertEquals(2, resolver.bulkInsert(TEAM, new ContentValues[]{
                values("id", "1", "name", "Arsenal"), values("id", "2", "name", "Chelsea")}));
        // Id 1 is sent again with a new name, and the row is replaced rather than added.
        resolver.bulkInsert(TEAM, new ContentValues[]{values("id", "1", "name", "Arsenal FC")});
        assertEquals(List.of("1=Arsenal FC", "2=Chelsea"), rows(TEAM, "id", "name"));

        // The live sync updates a match by id and inserts it when absent; the fixture sync's insert replaces it.
        ContentValues live = values("liveMatchJson", "{\"m\":1}", "liveDataAttached", 1);
        // An update on a match that is not stored changes 0 rows and creates none.
        assertEquals(0, resolver.update(MATCH, live, "id=?", new String[]{"10"}));
        resolver.bulkInsert(MATCH, new ContentValues[]{values("id", "10", "competitionId", "8")});
        assertEquals(1, resolver.update(MATCH, live, "id=?", new String[]{"10"}));
        assertEquals(List.of("10=8={\"m\":1}"), rows(MATCH, "id", "competitionId", "liveMatchJson"));
        // A plain insert replaces the whole row, so liveMatchJson is gone; the null it reads back
        // joins as the text "null".
        resolver.insert(MATCH, values("id", "10", "competitionId", "9"));
        assertEquals(List.of("10=9=null"), rows(MATCH, "id", "competitionId", "liveMatchJson"));

        // A news id already stored keeps its row; the article sync then updates it in place.
        resolver.insert(NewsItem.Db.CONTENT_URI, values("id", "5", "headline", "First", "type", 0));
        resolver.insert(NewsItem.Db.CONTENT_URI, values("id", "5", "headline", "Again", "type", 0));
        resolver.update(NewsItem.Db.CONTENT_URI, values("bodyJson", "[]"), "id=?", new String[]{"5"});
        assertEquals(List.of("5=First=[]"), rows(NewsItem.Db.CONTENT_URI, "id", "headline", "bodyJson"));
    }

    /** A version-74 database: its news table lacks the newer columns; the feeds whose format changed are fetched again. */
    @Test
    public void olderDatabaseIsUpgradedWhenTheProviderOpensIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Deleting the file before writing the old schema ensures the provider opens exactly what
        // this test wrote.
        LoadTasksTest.finishBackgroundTasks(); // the start's load tasks open the database: not while it is replaced
        app.deleteDatabase("telrozo_db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("telrozo_db"), null);
        // The old feedversion table already replaces on feedKey, as the current one does.
        old.execSQL("CREATE TABLE feedversion (_id INTEGER PRIMARY KEY AUTOINCREMENT, feedKey TEXT, version INTEGER,"
                + " UNIQUE (feedKey) ON CONFLICT REPLACE)");
        // Only the few columns an old install had; the insert after the upgrade uses bodyJson and
        // sharingUrl, which this table lacks.
        old.execSQL("CREATE TABLE news (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, type INTEGER, headline TEXT,"
                + " UNIQUE (id) ON CONFLICT IGNORE)");
        // Three feed versions at 3. After the upgrade only the fixture entry is left, so the other
        // two feeds have no stored version and are fetched again.
        for (String key : new String[]{"fixture:3:default", "quickscores:3:default", "news-list:4:headlines"}) {
            old.insert("feedversion", null, values("feedKey", key, "version", 3));
        }
        // This news row does not survive the upgrade; the news query below returns nothing.
        old.insert("news", null, values("id", "5", "type", 0, "headline", "Old"));
        old.setVersion(74);
        // The file is closed so the provider opens it on its own and upgrades it from version 74.
        old.close();

        // Creating the provider registers it for the authority; the queries below go through it
        // and open the old file.
        Robolectric.buildContentProvider(SMContentProvider.class).create("english.premier.live");

        assertEquals(List.of("fixture:3:default=3"), rows(FeedVersion.Db.CONTENT_URI, "feedKey", "version"));
        assertEquals(List.of(), rows(NewsItem.Db.CONTENT_URI, "id"));
        resolver.insert(NewsItem.Db.CONTENT_URI, values("id", "6", "headline", "New", "bodyJson", "[]", "sharingUrl", "u"));
        assertEquals(List.of("6=New=[]=u"), rows(NewsItem.Db.CONTENT_URI, "id", "headline", "bodyJson", "sharingUrl"));
    }

    /** Before version 52 the upgrade also hands the push token to Facebook's app events, once Firebase has it. */
    @Test
    public void databaseFromBeforeVersion52IsUpgraded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The token is placed in Firebase's store before the upgrade runs, so the upgrade has a
        // token to pass on.
        AppFirebaseMessagingServiceTest.firebaseForThisApp(app, "fcm-token-52");
        LoadTasksTest.finishBackgroundTasks();
        app.deleteDatabase("telrozo_db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("telrozo_db"), null);
        // Each contract class builds its current table. Setting the version to 51 afterwards makes
        // the provider treat the file as pre-52 and run that upgrade.
        for (Class contract : new SMContentProvider().contractClasses()) {
            new TableBuilder(contract).createTable(old);
        }
        old.insert("ladder", null, values("competitionId", "1", "title", "Old table"));
        old.setVersion(51);
        old.close();

        Robolectric.buildContentProvider(SMContentProvider.class).create("english.premier.live");

        // The ladder row written before the upgrade is gone after it.
        assertEquals(List.of(), rows(Uri.parse("content://english.premier.live/ladder"), "competitionId"));
        // The hand-off to app events happens asynchronously, so this polls for up to 10 seconds,
        // idling the main looper every 20 ms, and returns as soon as the token appears.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if ("fcm-token-52".equals(AppEventsLoggerImpl.Companion.getPushNotificationsRegistrationId())) {
                return;
            }
        }
        fail("the push token was not handed to Facebook's app events");
    }

    /**
     * Takes alternating key and value arguments; every value is stored as a string, so 5 becomes
     * "5" and null becomes "null". An odd count throws.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    /** Each row's columns joined by '=', ordered by the first column. */
    private List<String> rows(Uri uri, String... columns) {
        List<String> rows = new ArrayList<>();
        // The first requested column is also the sort order, so the expected lists are ordered by
        // it; for example, team ids "1" then "2".
        try (Cursor cursor = resolver.query(uri, columns, null, null, columns[0])) {
            while (cursor.moveToNext()) {
                String[] row = new String[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // Values are read as strings whatever their type, so version 7 reads back as
                    // "7".
                    row[i] = cursor.getString(i);
                }
                rows.add(String.join("=", Arrays.asList(row)));
            }
        }
        return rows;
    }
}
