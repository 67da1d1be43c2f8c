package com.telrozo.core.ui.match;

import static com.telrozo.core.ui.Screens.await;
import static com.telrozo.core.ui.Screens.find;
import static com.telrozo.core.ui.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.FixtureSyncService;
import com.telrozo.core.service.MatchLiveSyncService;
import com.telrozo.core.service.MatchUpdateSyncService;
import com.telrozo.core.service.QuickScoresSyncService;
import com.telrozo.core.service.Services;
import com.telrozo.core.ui.Screens;
import com.telrozo.core.ui.ShadowFlags;
import com.telrozo.core.ui.ShotDotView;
import com.telrozo.fayeclient.FayeClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import english.premier.live.AppTestRunner;
import standins.BayeuxServer;

/** The live screen of match 101, opened from its fixture row, on the feed stand-in's live feed and the Bayeux stand-in. */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowFlags.class)
public class MatchLiveScreenTest {
    @Rule public FeedStandIn feeds = new FeedStandIn();
    private final Application app = RuntimeEnvironment.getApplication();
    private BayeuxServer bayeux;
    /**
     * Both fields are set only by open() and stay null until it runs.
     */
    private MatchLiveActivity live;
    private ViewPager pager;

    @Before
    public void socketAndFixture() throws Exception {
        // The server is started before its URL is read into the property, so the quick-scores sync
        // below connects to this server.
        bayeux = new BayeuxServer(0).startServer();
        System.setProperty(FayeClient.URL_PROPERTY, bayeux.getUrl());
        // Quick scores save the socket config ("alwaysOn") and open the socket.
        Screens.sync(CompetitionSyncService.class, FixtureSyncService.class, QuickScoresSyncService.class);
    }

    @After
    public void stop() throws Exception {
        // The sockets stop before the property is cleared and the server stops. FLAGS is a static
        // map, so clearing it keeps the tablet test's flags out of later tests.
        SMApplicationCore.getInstance().stopWebSocketsIfNeeded(0);
        System.clearProperty(FayeClient.URL_PROPERTY);
        bayeux.stop();
        ShadowFlags.FLAGS.clear();
    }

    private void open() throws Exception {
        // Builds the activity from the intent that tapping fixture row 0 ("North") yields, waits
        // until it has loaded, and runs the MatchLiveSyncService it started. The tabs only appear
        // once the pager gets an adapter, so open() waits for that last.
        live = Robolectric.buildActivity(MatchLiveActivity.class, Screens.tapFixtureRow(0, "North")).setup().get();
        Screens.loaded(live);
        Screens.runStarted(MatchLiveSyncService.class);
        pager = live.findViewById(R.id.pager);
        await("the live tabs", () -> pager.getAdapter() != null);
    }

    /** The page of this title, as the pager shows it. */
    private Fragment page(int title) {
        // Compares the localized title with each page title. contentEquals is used because
        // getPageTitle returns a CharSequence.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (live.getString(title).contentEquals(pager.getAdapter().getPageTitle(i))) {
                return Screens.page(pager, i);
            }
        }
        // A missing tab fails the test with the tab's name instead of returning null.
        throw new AssertionError("no tab " + live.getString(title));
    }

    private void assertShows(int title, String... texts) {
        // containsAll ignores order and extra texts; the tab title is the failure message.
        assertTrue(live.getString(title), texts(page(title).getView()).containsAll(Arrays.asList(texts)));
    }

    /** Every page shows the live feed's data. */
    private void assertPagesShowTheLiveFeed() {
        // The same expectations are checked again after the match-update, so they must not depend
        // on the score or minute.
        assertShows(R.string.match_title_overview, "1st", "2nd", "FT", "Alan Reed", "2 goals", "Carl Hart", "1 goal", "23'", "Reed", "61'", "Hart");
        assertShows(R.string.match_title_stats, "Possession", "55%", "45%");
        assertShows(R.string.match_title_lineups, "9", "Reed");
        assertShows(R.string.match_title_lineups_list, "9 Reed", "10 Hart", "1 Shaw");
        assertShows(R.string.match_title_lineup_stats, "Attack", "Shots", "Alan Reed", "4", "Carl Hart", "3");
        assertShows(R.string.match_title_commentary, "23'", "Goal! Alan Reed", "61'", "Goal! Carl Hart");
        assertShows(R.string.match_title_drives, "Goal", "4 passes", "52 m", "Reed finishes the move");
        assertShows(R.string.match_title_player_stats, "G", "9. Reed", "2", "10. Hart", "1");
        assertShows(R.string.match_title_action_field, "North United", "South City", "Goal");
        assertShows(R.string.match_title_trends, "North United pressed high after the break.");
    }

    /** Taps the shot of the field page; returns the replay screen it opens, if it opens one. */
    private Intent tapShot() {
        // Finds the first ShotDotView on the field page and sends only an ACTION_DOWN at (1, 1).
        ShotDotView shot = find(page(R.string.match_title_action_field).getView(), ShotDotView.class);
        long now = SystemClock.uptimeMillis();
        shot.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Returns null when the tap started no activity, which is how the phone layout behaves.
        return shadowOf(live).getNextStartedActivity();
    }

    /** Publishes the match-update on the Bayeux stand-in until the socket hands it on, then runs what it started. */
    private void matchUpdate(String json) throws Exception {
        // The message is published every 200 ms for up to 10 s, since the socket may not have
        // subscribed yet when the first message is sent.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            bayeux.publish("/general", json);
            // Drains the queue of started services, skipping any that are not
            // MatchUpdateSyncService; getNextStartedService removes each intent it returns.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (started.getComponent() != null && started.getComponent().getClassName().equals(MatchUpdateSyncService.class.getName())) {
                    // Only the first matching service is run, and then the loop stops publishing.
                    Services.run(started);
                    return;
                }
            }
        }
        throw new AssertionError("the match-update was not handed on");
    }

    @Test
    public void phonePagesShowTheLiveFeedFollowMatchUpdatesAndReplayShots() throws Exception {
        open();
        assertTrue(page(R.string.match_title_lineups) instanceof MatchLineUpsFieldFragment);
        assertNotNull(find(page(R.string.match_title_commentary).getView(), MatchActionWormView2.class));
        assertPagesShowTheLiveFeed();

        // The player stats sorted by passes: fractions by their first count, each row's rating bar its player's.
        View stats = page(R.string.match_title_player_stats).getView();
        // Clicks the radio button whose id is at index 1 of radio_group_ids; -1 is the default if
        // that entry has no id.
        stats.findViewById(live.getResources().obtainTypedArray(R.array.radio_group_ids).getResourceId(1, -1)).performClick();
        RecyclerView rows = find(stats, RecyclerView.class);
        // Rows start at adapter position 1, so names[i] sits at position i + 1. The wait checks
        // that position 3 already holds the last name, "9. Reed".
        String[] names = {"1. Shaw", "10. Hart", "9. Reed"};
        // These are the expected rating-bar weights in row order, for example 1 for Shaw and 0.4
        // for Hart.
        float[] spacers = {1f, 0.4f, 0.3f};
        await("sorted by passes", () -> texts(stats).containsAll(Arrays.asList(names)) && rows.findViewHolderForAdapterPosition(3) != null
                && names[2].contentEquals(((TextView) rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.player_name)).getText()));
        for (int i = 0; i < names.length; i++) {
            View row = rows.findViewHolderForAdapterPosition(i + 1).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.player_name)).getText().toString());
            // Weights are floats, so they are compared within 1e-6.
            assertEquals(names[i], spacers[i], ((LinearLayout.LayoutParams) row.findViewById(R.id.view_raiting).getLayoutParams()).weight, 1e-6);
        }

        // The shot replays in the header, and its done button gives the pages back.
        assertEquals(null, tapShot());
        assertEquals("Goal! Alan Reed", ((TextView) live.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("23' - Right foot", ((TextView) live.findViewById(R.id.txt_sub_title)).getText().toString());
        live.findViewById(R.id.btn_match_shots_done).performClick();
        assertEquals(View.GONE, live.findViewById(R.id.match_shots_header).getVisibility());

        // The update for match 101 carries home score 3, away score 1 and clock "88'". It should
        // produce "3" in the home-score field, "88'" in the state field and "3 - 1" in the title.
        matchUpdate("{\"type\":\"match-update\",\"id\":\"101\",\"qs\":{\"hs\":\"3\",\"as\":\"1\",\"ms\":\"l\",\"cs\":\"88'\"}}");
        await("the new score", () -> "3".contentEquals(((TextView) live.findViewById(R.id.txt_home_team_score)).getText()));
        assertEquals("88'", ((TextView) live.findViewById(R.id.txt_match_state)).getText().toString());
        assertEquals("3 - 1", ((TextView) live.findViewById(R.id.txt_title_score)).getText().toString());
        assertPagesShowTheLiveFeed();
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void tabletPagesShowTheOtherLineUpsAndWormAndOpenTheShotReplay() throws Exception {
        // The flags are put before open() so the screen reads them when it is created.
        ShadowFlags.FLAGS.put(R.bool.match_lineups_new, true);
        ShadowFlags.FLAGS.put(R.bool.is_soccer, false);
        open();
        assertTrue(page(R.string.match_title_lineups) instanceof MatchLineUpsFieldFragment2);
        assertNotNull(find(page(R.string.match_title_commentary).getView(), MatchActionWormView.class));
        assertPagesShowTheLiveFeed();
        for (int title : new int[] {R.string.match_title_drives, R.string.match_title_lineup_stats, R.string.match_title_player_stats}) {
            // The first text on each of these pages must be the page's own title.
            assertEquals("the card of its tab", live.getString(title), texts(page(title).getView()).get(0));
        }

        Intent replay = tapShot();
        assertEquals(MatchActionFieldActivity.class.getName(), replay.getComponent().getClassName());
        // Starts the replay activity from the intent the tap produced; its done button is expected
        // to finish that activity.
        MatchActionFieldActivity field = Robolectric.buildActivity(MatchActionFieldActivity.class, replay).setup().get();
        assertEquals("Goal! Alan Reed", ((TextView) field.findViewById(R.id.txt_title)).getText().toString());
        field.findViewById(R.id.btn_match_shots_done).performClick();
        assertTrue(field.isFinishing());
    }
}
