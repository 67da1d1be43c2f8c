/*
 * Tests the stats, TV guide, injury and full-stats syncs. A quick scores response advertising
 * version "2" for the stats and TV guide keys leads to both of those syncs. The stored stats
 * central JSON supplies the browse section passed to the stats screen, which leads to the
 * full-stats sync. The TV guide test follows one feed from bundle to fetch to a skipped rerun, and
 * the last test runs two services directly.
 */
package com.telrozo.core.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.FeedVersion;
import com.telrozo.core.data.Injury;
import com.telrozo.core.data.Stats;
import com.telrozo.core.data.StatsCentral;
import com.telrozo.core.data.StatsFull;
import com.telrozo.core.data.TVGuide;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.ui.stats.StatsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import english.premier.live.AppTestRunner;

import static com.telrozo.core.service.SyncRun.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class StatsFeedSyncTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();

    /** Quick scores advertises newer stats and TV guide feeds; the stats' browse button opens the full stats. */
    @Test
    public void quickScoresStartsTheAdvertisedStatsAndTvGuideAndStatsLeadToFullStats() {
        // The quick scores response is replaced by one with no matches, whose feed versions list
        // "2" for the stats and TV guide keys.
        feeds.server.route("GET", "quickscores/3/default", request -> "{\"v\":1,\"c\":{\"matches\":[],"
                + "\"feedVersion\":{\"versions\":{\"stats:3:default\":\"2\",\"tvguide:3:default\":\"2\"}}}}");
        SyncRun.run(QuickScoresSyncService.class);

        SyncRun.next(StatsCentralSyncService.class);
        SyncRun.next(TVGuideSyncService.class);

        assertTrue(SMApplicationCore.getInstance().getTvGuide().getRegions().containsKey("uk"));
        StatsCentral central = new StatsCentral();
        central.setStatsJson(SyncRun.stored(StatsCentral.Db.CONTENT_URI, "statsJson", null));
        // The first section must be a TopBrowse, or the cast fails. It goes to the screen as the
        // "stats_data" extra.
        VisualStatStyles.TopBrowse browse = (VisualStatStyles.TopBrowse) central.getSections().get(0);
        Robolectric.buildActivity(StatsActivity.class,
                new Intent(app(), StatsActivity.class).putExtra("stats_data", browse)).setup();

        SyncRun.next(StatsFullSyncService.class);

        StatsFull full = new StatsFull();
        // The full-stats row with id "players". The first player's value under "g", for the browse
        // section's keys, is "5".
        full.setStatsJson(SyncRun.stored(StatsFull.Db.CONTENT_URI, "statsJson", "id=?", "players"));
        assertEquals("5", full.getTeamPlayersStats(browse.getKeys()).get(0).getText().get("g"));
    }

    /** The first base's rules: the bundled feed while offline and never synced, then only newer versions. */
    @Test
    public void bundledFeedWhenOfflineThenOnlyNewerVersions() {
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back after the offline run.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        SyncRun.run(TVGuideSyncService.class);

        // Offline and never synced, the bundled feed is stored as "{}" with version "0", leaving
        // no regions in memory.
        assertEquals("{}", SyncRun.stored(TVGuide.Db.CONTENT_URI, "json", null));
        assertEquals("0", SyncRun.stored(FeedVersion.Db.CONTENT_URI, "version", "feedKey=?", "tvguide:3:default"));
        assertTrue(SMApplicationCore.getInstance().getTvGuide().getRegions().isEmpty());

        shadowOf(network).setActiveNetworkInfo(online);
        // Back online, version "2" is newer than the stored "0", so the feed is fetched and the
        // "uk" region appears.
        SyncRun.run(TVGuideSyncService.class);

        assertEquals("2", SyncRun.stored(FeedVersion.Db.CONTENT_URI, "version", "feedKey=?", "tvguide:3:default"));
        assertTrue(SMApplicationCore.getInstance().getTvGuide().getRegions().containsKey("uk"));

        // With the rows removed, a rerun finds version "2" already stored and writes nothing, so
        // the table stays empty.
        app().getContentResolver().delete(TVGuide.Db.CONTENT_URI, null, null);
        SyncRun.run(TVGuideSyncService.class);

        assertEquals(0, SyncRun.count(TVGuide.Db.CONTENT_URI));
    }

    /** Nothing in the program starts these two; started, each stores its feed. */
    @Test
    public void injuriesAndStatsStoreTheirFeeds() {
        SyncRun.run(InjuriesSyncService.class);
        SyncRun.run(StatsSyncService.class);

        // Player "12"'s injury is stored in column i as "Knee".
        assertEquals("Knee", SyncRun.stored(Injury.Db.CONTENT_URI, "i", "playerId=?", "12"));
        try (Cursor row = app().getContentResolver().query(Stats.Db.CONTENT_URI, null, null, null, null)) {
            // Stats.WRAP_CURSOR builds the stats from the cursor, and getStatsOld() holds two
            // players.
            assertEquals(2, Stats.WRAP_CURSOR.apply(row).getStatsOld().getPlayers().size());
        }
    }
}
