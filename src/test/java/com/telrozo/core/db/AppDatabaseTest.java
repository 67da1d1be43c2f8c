/*
 * Checks the Room database from both ends. The first test writes through every DAO and reads each
 * table back. The second builds a version-10 file by hand and checks that opening it upgrades it
 * to 11. All writes go through inBackground, which runs them on another thread and waits for them.
 * All reads go through value, which observes a LiveData and pumps the Robolectric main looper
 * until the first value arrives. So each write finishes before the assertions that follow it read
 * anything.
 */
package com.telrozo.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.CollectionItem;
import com.telrozo.core.data.Ladder;
import com.telrozo.core.data.MediaItem;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.OneStreamGroup;
import com.telrozo.core.data.OneStreamSource;
import com.telrozo.core.data.OneStreamTeam;
import com.telrozo.core.data.types.LadderLegend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import english.premier.live.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AppDatabaseTest {

    /** Written off the main thread, as the sync services write; read through the LiveData the screens observe. */
    @Test
    public void databaseOpensAtVersion11AndItsDaosStoreAndLoad() {
        // The database held by the application core; the migration test opens this same instance
        // after it has placed an old file on disk.
        AppDatabase db = SMApplicationCore.getInstance().getDatabase();
        inBackground(() -> {
            // Opening the writable database here is what creates or upgrades the file, so the
            // version check must come before the inserts.
            assertEquals(11, db.getOpenHelper().getWritableDatabase().getVersion());
            // Id "1" is stored for tab 0 and again for tab 4, and the assertions below find both
            // rows, so a news row is not keyed by its id alone.
            db.getNewsDao().insertItems(List.of(news("1", 0, 100), news("2", 0, 200), news("1", 4, 300)));

            CollectionItem collection = new CollectionItem();
            collection.setId("c1");
            // The id list is kept inside the collection row and read back below as the same list
            // in the same order.
            collection.setMediaIdList(List.of("m1", "m2"));
            db.getCollectionDao().insertCollectionItems(List.of(collection));
            db.getMediaDao().insertMediaItems(List.of(media("m1", "video"), media("m2", "audio")));

            Ladder ladder = new Ladder();
            ladder.setCompetitionId("8");
            LadderLegend legend = new LadderLegend();
            legend.setTitle("Champions League");
            // A nested list of legends; the assertion below reads the first legend's title back,
            // so the list round-trips through storage.
            ladder.setLegendList(List.of(legend));
            db.getLadderDao().insertLadderItems(List.of(ladder));

            OneStreamGroup group = new OneStreamGroup();
            group.setTitle("Clubs");
            OneStreamTeam team = new OneStreamTeam();
            team.setId(3);
            // The team refers to sources 11 and 12 by string id; source 13 is also stored, so the
            // lookup below must leave it out.
            team.setSourceIdList(List.of("11", "12"));
            db.getOneStreamGroupDao().insertItems(List.of(group));
            db.getOneStreamTeamDao().insertItems(List.of(team));
            db.getOneStreamSourceDao().insertItems(List.of(source(11, "Radio"), source(12, "Podcast"), source(13, "Blog")));
        });

        // Tab 0 returns newest first: dateTime 200 before 100, and the tab-4 row with 300 is not
        // included.
        assertEquals(List.of("2=200", "1=100"), map(value(db.getNewsDao().loadAllByTabType(0)), n -> n.getId() + "=" + n.getDateTime()));
        assertEquals(List.of("1"), map(value(db.getNewsDao().loadAllByTabType(4)), NewsItem::getId));
        assertEquals(List.of("m1", "m2"), value(db.getCollectionDao().loadCollectionByIds(List.of("c1"))).get(0).getMediaIdList());
        assertEquals(List.of("m2"), map(value(db.getMediaDao().loadMediaByType("audio")), MediaItem::getId));
        assertEquals("Champions League", value(db.getLadderDao().loadAllLadderData()).get(0).getLegendList().get(0).getTitle());
        assertEquals(List.of("Clubs"), map(value(db.getOneStreamGroupDao().loadAll()), OneStreamGroup::getTitle));
        List<String> sourceIds = value(db.getOneStreamTeamDao().loadTeam(3)).getSourceIdList();
        // Set.copyOf gives no order, and the expected list puts Podcast (id 12) before Radio (id
        // 11), so the check does not depend on the order of the ids passed.
        assertEquals(List.of("Podcast", "Radio"), map(value(db.getOneStreamSourceDao().loadByIds(Set.copyOf(sourceIds))), OneStreamSource::getTitle));
    }

    /** A version-10 install (schema as migrations 1 to 10 leave it) keeps its collections; news is rebuilt empty. */
    @Test
    public void version10DatabaseMigratesTo11() {
        Context app = RuntimeEnvironment.getApplication();
        // Applied in order from an empty file, these steps leave the schema as a version-10
        // install would have it.
        Migration[] toTen = {Migrations.MIGRATIONS_12, Migrations.MIGRATIONS_23, Migrations.MIGRATIONS_34, Migrations.MIGRATIONS_45,
                Migrations.MIGRATIONS_56, Migrations.MIGRATIONS_67, Migrations.MIGRATIONS_78, Migrations.MIGRATIONS_89, Migrations.MIGRATIONS_910};
        // The file name must match the app database's file for the app database to open this file
        // and migrate it.
        SupportSQLiteOpenHelper old = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(app)
                .name("telrozo-database").callback(new SupportSQLiteOpenHelper.Callback(10) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        // onCreate runs only for a file that does not exist yet; it builds the
                        // version-10 schema and its rows in a single step.
                        for (Migration migration : toTen) {
                            migration.migrate(db);
                        }
                        // A collection row that must still be there after the upgrade.
                        db.execSQL("INSERT INTO collections (id, title) VALUES ('c1', 'Highlights')");
                        // A news row that the upgrade must drop, as the empty tab-0 result below
                        // shows.
                        db.execSQL("INSERT INTO news (id, tabType, dateTime, providerId, leadArticle, nativeScrollSpeed, isYouTube,"
                                + " prerollAd, duration, type, `index`) VALUES ('1', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)");
                    }

                    // Left empty because this helper only ever creates the file at version 10 and
                    // never upgrades it.
                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }).build());
        // Opening the file is what runs onCreate; closing it afterwards lets the app database open
        // the file on its own.
        old.getWritableDatabase();
        old.close();

        AppDatabase db = SMApplicationCore.getInstance().getDatabase();
        // Opening at version 11 runs the app's upgrade, which writes, so it happens off the main
        // thread like the other writes.
        inBackground(() -> assertEquals(11, db.getOpenHelper().getWritableDatabase().getVersion()));
        assertEquals("Highlights", value(db.getCollectionDao().loadAllCollections()).get(0).getTitle());
        assertTrue(value(db.getNewsDao().loadAllByTabType(0)).isEmpty());
        // The override ad URL needs a column that exists only after the upgrade; storing it and
        // reading it back proves the column is there.
        NewsItem ad = news("2", 0, 1);
        ad.setOverrideAdURL("https://ads.example/override");
        inBackground(() -> db.getNewsDao().insertItems(List.of(ad)));
        assertEquals("https://ads.example/override", value(db.getNewsDao().loadAllByTabType(0)).get(0).getOverrideAdURL());
    }

    private static NewsItem news(String id, int tabType, long dateTime) {
        NewsItem item = new NewsItem();
        item.setId(id);
        item.setTabType(tabType);
        item.setDateTime(dateTime);
        return item;
    }

    private static MediaItem media(String id, String type) {
        MediaItem item = new MediaItem();
        item.setId(id);
        item.setType(type);
        return item;
    }

    private static OneStreamSource source(int id, String title) {
        OneStreamSource source = new OneStreamSource();
        source.setId(id);
        source.setTitle(title);
        return source;
    }

    private static <T> List<String> map(List<T> list, Function<T, String> f) {
        return list.stream().map(f).collect(Collectors.toList());
    }

    /** Room refuses the main thread for writes. */
    private static void inBackground(Runnable work) {
        // join rethrows a failure from the work, wrapped in a CompletionException, so an assertion
        // that fails inside still fails the test.
        CompletableFuture.runAsync(work).join();
    }

    /** The first value the LiveData delivers on the main thread. */
    private static <T> T value(LiveData<T> live) {
        // observeForever is never removed; each value the LiveData delivers is added to this list.
        List<T> seen = new ArrayList<>();
        live.observeForever(seen::add);
        // At most 500 rounds of idling the main looper and sleeping 10 ms, about 5 seconds. If no
        // value arrives, get(0) below throws IndexOutOfBoundsException.
        for (int i = 0; i < 500 && seen.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return seen.get(0);
    }
}
