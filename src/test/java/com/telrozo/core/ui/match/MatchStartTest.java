/*
 * Tests that tapping a match notification opens the named match: the Firebase messaging service
 * receives a push message and posts a notification, and sending that notification's content intent
 * starts MatchStartActivity. The start screen then opens the preview or live screen and finishes.
 * When the match is not stored, the start screen first starts a fixture sync, which the test runs,
 * and it opens the match with whatever the sync found, down to its id alone.
 */
package com.telrozo.core.ui.match;

import static com.telrozo.core.ui.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.telrozo.core.FeedStandIn;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.service.AppFirebaseMessagingService;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.FixtureSyncService;
import com.telrozo.core.ui.Screens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import english.premier.live.AppTestRunner;

/** A match notification's tap: MatchStartActivity opens the match named in it. */
@RunWith(AppTestRunner.class)
public class MatchStartTest {
    @Rule public FeedStandIn feeds = new FeedStandIn();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void teams() throws Exception {
        // Firebase is initialised only once per process, and a second initializeApp call for the
        // default app throws.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        // Competitions are needed so the match's teams can be resolved, while fixtures are synced
        // per test.
        Screens.sync(CompetitionSyncService.class);
    }

    /** Posts the push message and taps its notification, which starts MatchStartActivity. */
    private MatchStartActivity tapNotification(String action, String matchId) throws Exception {
        RemoteMessage message = new RemoteMessage.Builder("100000000000@fcm.googleapis.com")
                .addData("action", action).addData("matchID", matchId).addData("title", "Kick-off").build();
        // The service is built and given the message directly, so no messaging backend is
        // involved.
        Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onMessageReceived(message);
        // Takes the notification posted under id 0, and sending its content intent records the
        // activity start on the application.
        shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0).contentIntent.send();
        return Robolectric.buildActivity(MatchStartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** The match screen that MatchStartActivity opens, once it has, and finishes. */
    private static Intent opened(MatchStartActivity start) {
        // A one-element array lets the lambda store the intent it finds, since a captured local
        // variable cannot be assigned.
        Intent[] opened = new Intent[1];
        await("the match screen opened", () -> (opened[0] = shadowOf(start).getNextStartedActivity()) != null);
        // The start screen must finish once it has handed off, so it does not stay on the back
        // stack.
        assertTrue(start.isFinishing());
        return opened[0];
    }

    @Test
    public void prematchAndLivematchNotificationsOpenTheirMatch() throws Exception {
        // With fixtures stored, matches 103 and 101 open straight away and no sync is needed.
        Screens.sync(FixtureSyncService.class);
        Intent preview = opened(tapNotification("prematch", "103"));
        assertEquals(MatchPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("103", ((Match) preview.getSerializableExtra("match")).getId());
        assertTrue(preview.getBooleanExtra("from_notification", false));

        Intent live = opened(tapNotification("livematch", "101"));
        assertEquals(MatchLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("101", ((Match) live.getSerializableExtra("match")).getId());
    }

    @Test
    public void aMatchNotStoredIsSyncedThenOpened() throws Exception {
        MatchStartActivity start = tapNotification("livematch", "104");
        // Match 104 is not stored because no fixture sync has run yet, so the start screen starts
        // one and waits for it.
        Screens.runStarted(FixtureSyncService.class);

        Intent live = opened(start);
        assertEquals(MatchLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("104", ((Match) live.getSerializableExtra("match")).getId());
        // After the sync the match carries its stored home team, which shows it was looked up
        // rather than opened from its id.
        assertEquals("West Athletic", ((Team) live.getParcelableExtra("team_home")).getName());

        // The fixture, synced again, is no newer and lacks the match: it opens with its id alone.
        start = tapNotification("livematch", "999");
        Screens.runStarted(FixtureSyncService.class);
        live = opened(start);
        assertEquals(MatchLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("999", ((Match) live.getSerializableExtra("match")).getId());
    }
}
