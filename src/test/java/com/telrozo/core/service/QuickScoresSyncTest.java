/*
 * Tests the quick scores chain as the timer starts it. The first quick scores run, while no quick
 * scores version is stored, starts the fixture sync flagged to start quick scores again on its
 * result. The fixture run fills competitions, rounds, venues and matches. The second quick scores
 * run then writes scores, the current round and settings, and starts the feeds it finds newer.
 * Services are run by hand through Services, whose queue of starts is drained as it is read.
 * Events are gathered on the default bus for the life of each test.
 */
package com.telrozo.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Competition;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Round;
import com.telrozo.core.data.Venue;
import com.telrozo.core.event.QuickScoresSyncFinishedEvent;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.fayeclient.FayeClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Timer;

import english.premier.live.AppTestRunner;

/** Quick scores as the timer starts them: the newer fixture first, then scores, settings and the newer feeds. */
@RunWith(AppTestRunner.class)
public class QuickScoresSyncTest {

    @Rule
    public FeedStandIn feeds = new FeedStandIn();

    /**
     * The collector registers on the default bus as the test object is built. tearDown unregisters
     * it, so no collector outlives its test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final Services.Events events = new Services.Events();

    @Before
    public void setUp() {
        // The feed's sockets are "alwaysOn": the client goes to this machine, not the hosted server.
        System.setProperty(FayeClient.URL_PROPERTY, feeds.server.getBaseUrl().replace("http", "ws") + "bayeux");
        // Drains any starts queued before the test, so later checks of the queue see only the
        // test's own starts.
        Services.pending();
    }

    @After
    public void tearDown() {
        // Stops the web sockets with an argument of 0 and clears the URL property, so nothing from
        // this test carries into the next.
        SMApplicationCore.getInstance().stopWebSocketsIfNeeded(0);
        System.clearProperty(FayeClient.URL_PROPERTY);
        events.stop();
    }

    @Test
    public void quickScoresFetchTheNewerFixtureFirstThenApplyScoresAndStartNewerFeeds() throws Exception {
        SMApplicationCore.getInstance().startQuickScoresSyncService(app);
        Services.run(Services.started(QuickScoresSyncService.class));
        Intent fixture = Services.started(FixtureSyncService.class);
        // The fixture start carries the flag under which its result starts quick scores again, and
        // no quick scores version has been stored so far.
        assertTrue(fixture.getBooleanExtra("start_quickscores_onresult", false));
        assertNull(Services.version("quickscores:3:default"));

        Services.run(fixture);
        // The fixture run stores competition "1" as the default, two rounds, two venues, and match
        // "101" with its venue embedded as JSON.
        assertEquals("1", SettingsManager.getDefaultCompetitionId(app));
        assertEquals(1, Services.count(Competition.Db.CONTENT_URI, null));
        assertEquals(2, Services.count(Round.Db.CONTENT_URI, "competitionId='1'"));
        assertEquals(2, Services.count(Venue.Db.CONTENT_URI, null));
        assertEquals(1, Services.count(Match.Db.CONTENT_URI, "id='101' AND venueJson LIKE '%North Park%'"));

        // Match 101's hs is set to "9" first, so finding "2" after the run proves that this quick
        // scores run wrote it.
        ContentValues stale = new ContentValues();
        stale.put("hs", "9");
        app.getContentResolver().update(Match.Db.CONTENT_URI, stale, "id='101'", null);
        Services.run(Services.started(QuickScoresSyncService.class));
        assertEquals(1, Services.count(Match.Db.CONTENT_URI, "id='101' AND hs='2'"));
        assertEquals(1, Services.count(Competition.Db.CONTENT_URI, "id='1' AND currentRound='2'"));
        assertEquals(30, SettingsManager.getLiveRefreshPeriod(app));
        assertEquals("alwaysOn", SettingsManager.getSocketsType(app));
        assertEquals(Long.valueOf(1), Services.version("quickscores:3:default"));
        // Two finished events in all, across the two quick scores runs.
        assertEquals(2, events.count(QuickScoresSyncFinishedEvent.class));

        // The second run's starts: the four feeds below must be among them, and the fixture must
        // not be started again.
        List<String> started = Services.pending();
        for (Class<?> feed : new Class<?>[]{CompetitionSyncService.class, VideoSyncService.class,
                LadderSyncService.class, SettingsSyncService.class}) {
            assertTrue(feed.getSimpleName(), started.contains(feed.getName()));
        }
        assertFalse(started.contains(FixtureSyncService.class.getName()));

        // The ladder start was drained above, so the ladder sync is run directly. It stores one
        // Room row for competition "1".
        Services.run(LadderSyncService.class);
        assertEquals(1, Services.room("ladder", "competitionId='1'"));
    }

    @Test
    public void aFixtureThatCannotBeFetchedEndsTheChain() throws Exception {
        // The fixture route answers with null, so the fixture cannot be fetched, and its run must
        // start no further quick scores.
        feeds.server.route("GET", "fixture/3/default", request -> null);
        Services.run(QuickScoresSyncService.class);
        Services.run(Services.started(FixtureSyncService.class));
        assertFalse(Services.pending().contains(QuickScoresSyncService.class.getName()));
    }

    @Test
    public void moshiFeedsFallBackToTheirBundleOfflineAndSkipAStoredVersion() throws Exception {
        // Offline on a first run, the ladder comes from its bundle and is recorded as version 0.
        Services.offline();
        Services.run(LadderSyncService.class);
        assertEquals(Long.valueOf(0), Services.version("ladder:3:default"));

        Services.online();
        Services.run(LadderSyncService.class);
        // After an online run stores version 1, the rows are removed. The next run finds that
        // version stored and writes nothing, leaving the table empty.
        SMApplicationCore.getInstance().getDatabase().getOpenHelper().getWritableDatabase().execSQL("DELETE FROM ladder");
        Services.run(LadderSyncService.class);
        assertEquals(0, Services.room("ladder", null));
        assertEquals(Long.valueOf(1), Services.version("ladder:3:default"));
    }

    @Test
    public void homeScreenRunsQuickScoresOnTheirPeriodPausesAndStopsAfterTwoPausedRuns() throws Exception {
        // With a period of 1, at least two starts are expected within 2200 ms of the home screen
        // opening.
        SettingsManager.setQuickScoreRefreshPeriod(app, 1);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            assertTrue(quickScoresStartedWithin(2200) >= 2);
            home.pause();
            // Drains starts made around the pause before the paused window is timed.
            quickScoresStartedWithin(100);
            assertEquals(0, quickScoresStartedWithin(3000));
            // After the paused runs, the timer task read from its private field is found
            // cancelled.
            SMApplicationCore.UpdateQuickScoresTimerTask task = ReflectionHelpers.getField(SMApplicationCore.getInstance(), "updateTask");
            assertTrue(task.isCanceled());

            // Resuming brings exactly one new start within half a second.
            home.resume();
            assertEquals(1, quickScoresStartedWithin(500));
        } finally {
            ((Timer) ReflectionHelpers.getField(SMApplicationCore.getInstance(), "autoFetchTimer")).cancel();
        }
    }

    /**
     * Polls the queue every 20 ms until the deadline, counting quick scores starts. Because
     * pending() drains the queue, starts of other services seen meanwhile are dropped.
     */
    private int quickScoresStartedWithin(long millis) throws InterruptedException {
        int count = 0;
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (String service : Services.pending()) {
                if (service.equals(QuickScoresSyncService.class.getName())) count++;
            }
        }
        return count;
    }
}
