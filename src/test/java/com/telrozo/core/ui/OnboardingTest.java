/*
 * Drives the first-run team pick and the team link through real Robolectric activities, with the
 * feeds rule serving data and HomeTest.synced() filling the store before each test. Started
 * activities are read from the application's shadow queue. nextStarted drains that queue until it
 * meets the wanted class, so anything queued before it is lost and a later lookup only sees what
 * was started afterwards. The first two tests open TeamSelectActivity from the home screen's
 * start. The third builds TeamStartActivity from a link and follows what it starts.
 */
package com.telrozo.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.NewsTeamSyncService;
import com.telrozo.core.service.Services;
import com.telrozo.core.ui.onboard.TeamSelectActivity;
import com.telrozo.core.ui.team.TeamActivity;
import com.telrozo.core.ui.team.TeamStartActivity;
import com.telrozo.core.util.SettingsManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import english.premier.live.AppTestRunner;

/** The first run's team pick, opened by the home screen, and a team link opened by TeamStartActivity. */
@RunWith(AppTestRunner.class)
public class OnboardingTest {
    /**
     * A JUnit rule, so its setup and teardown wrap every test in this class.
     */
    @Rule
    public FeedStandIn feeds = new FeedStandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so the teams that the pick lists and the link looks up are already
     * stored.
     */
    @Before
    public void synced() throws Exception {
        HomeTest.synced();
    }

    private Intent nextStarted(Class<?> activity) {
        // Pops started intents one at a time and drops those of other classes. It returns null
        // once the queue is empty, so a second call for the same class finds nothing unless that
        // class was started again.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (activity.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * The intent that the home screen's start put in the queue is replayed into a real
     * TeamSelectActivity, so the pick receives whatever extras the home screen gave it.
     */
    private TeamSelectActivity teamSelectFromTheFirstRun() {
        HomeTest.home();
        Intent opened = nextStarted(TeamSelectActivity.class);
        return Robolectric.buildActivity(TeamSelectActivity.class, opened).setup().get();
    }

    @Test
    public void firstRunTeamPickStoresMyTeamStartsItsSyncAndIsDoneOnce() {
        TeamSelectActivity pick = teamSelectFromTheFirstRun();
        RecyclerView teams = pick.findViewById(R.id.recycler_view_national);
        // OK stays disabled until a row has been tapped.
        assertFalse(pick.findViewById(R.id.btn_ok).isEnabled());
        // East Rovers, North United, South City, West Athletic
        Screens.tap(teams, 1);
        pick.findViewById(R.id.btn_ok).performClick();

        assertEquals("1", SMApplicationCore.getMyTeamId());
        // The confirmed pick must have started the news team sync; that start is only looked for
        // here, not run.
        Services.started(NewsTeamSyncService.class);
        assertTrue(SettingsManager.isFirstRunDone(app));
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());

        ActivityController<HomeActivity> again = Robolectric.buildActivity(HomeActivity.class).setup();
        // Recreating runs a second start. With the first run marked done, neither start may open
        // the pick. The pick's own earlier intent was already consumed by nextStarted, so it
        // cannot match here.
        again.recreate();
        assertNull(nextStarted(TeamSelectActivity.class));
    }

    @Test
    public void maybeLaterGoesOnWithoutATeam() {
        TeamSelectActivity pick = teamSelectFromTheFirstRun();
        // Closing instead of confirming still marks the first run done and finishes, but leaves no
        // team stored.
        pick.findViewById(R.id.btn_close).performClick();

        assertNull(SMApplicationCore.getMyTeamId());
        assertTrue(SettingsManager.isFirstRunDone(app));
        assertTrue(pick.isFinishing());
    }

    @Test
    public void teamLinkOpensTheTeamOrSyncsAndGoesToSplash() {
        // The link's last path segment, 2, is looked up among the synced teams, where it names
        // South City.
        TeamStartActivity link = Robolectric.buildActivity(TeamStartActivity.class,
                new Intent(app, TeamStartActivity.class).setData(Uri.parse("https://example.com/team/2"))).setup().get();
        // SplashTest.await idles the main looper and sleeps between checks until the activity
        // finishes or the rounds run out.
        assertTrue(SplashTest.await(link::isFinishing));
        Intent team = nextStarted(TeamActivity.class);
        // The team is handed on as a Parcelable extra under "team", carrying both the id from the
        // link and the stored name.
        assertEquals("2", ((Team) team.getParcelableExtra("team")).getId());
        assertEquals("South City", ((Team) team.getParcelableExtra("team")).getName());

        // Id 99 matches no synced team, so instead of a team screen the link must lead to
        // SplashActivity and a competition sync.
        Robolectric.buildActivity(TeamStartActivity.class,
                new Intent(app, TeamStartActivity.class).setData(Uri.parse("https://example.com/team/99"))).setup();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it and
        // check its class.
        assertTrue(SplashTest.await(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Services.started(CompetitionSyncService.class);
    }
}
