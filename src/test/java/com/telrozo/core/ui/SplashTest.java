/*
 * Builds SplashActivity from the intents that a push notification, a widget tap or an explicit
 * action put in the started-activity queue, then runs the settings and competition syncs by hand
 * in a chosen order. Each test waits for the splash to finish and checks the one activity it
 * started. It then settles the looper to show that no second start follows. The static await and
 * settle helpers are also used by the other screen tests.
 */
package com.telrozo.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.firebase.messaging.RemoteMessage;
import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.service.AppFirebaseMessagingService;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.Services;
import com.telrozo.core.service.SettingsSyncService;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.ui.match.MatchStartActivity;
import com.telrozo.core.ui.news.NewsStartActivity;
import com.telrozo.core.widget.NewsWidgetProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import english.premier.live.AppTestRunner;

/** The splash screen, entered from a notification or a widget tap: it syncs, waits for the dictionary, then leaves once. */
@RunWith(AppTestRunner.class)
public class SplashTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationTapOpensSplashWhichShowsTheSponsorAndLeavesForHomeOnce() throws Exception {
        AppFirebaseMessagingService push = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();
        // The service is created without a start, and onMessageReceived is called directly with a
        // data-only message.
        push.onMessageReceived(new RemoteMessage.Builder("100000000000@fcm.googleapis.com").addData("title", "Hello").build());
        // Sending the content intent of notification 0 is what queues the splash start.
        shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0).contentIntent.send();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // The settings sync ends first; the competition sync then starts the dictionary load.
        Services.run(Services.started(SettingsSyncService.class));
        ImageView sponsor = splash.findViewById(R.id.splash_ad);
        // The sponsor image arrives asynchronously, so the test waits for a bitmap before reading
        // pixel (5, 5) as an ARGB int.
        assertTrue(await(() -> sponsor.getDrawable() instanceof BitmapDrawable));
        assertEquals(0xFF6A1B9A, ((BitmapDrawable) sponsor.getDrawable()).getBitmap().getPixel(5, 5));
        // Runs the competition sync only after the settings sync has ended.
        Services.run(Services.started(CompetitionSyncService.class));

        assertTrue(await(splash::isFinishing));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // settle runs any delayed posts; an empty queue afterwards shows the splash started home
        // only once.
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void newsWidgetTapOpensSplashWhichLeavesForHomeOnceWhenTheCompetitionComesFirst() throws Exception {
        int widget = shadowOf(AppWidgetManager.getInstance(app)).createWidget(NewsWidgetProvider.class, R.layout.widget_news);
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget).findViewById(R.id.widget_news_main).performClick();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        // The settings start is taken but held back, so the competition sync and the dictionary
        // load finish first. The splash must still leave only once the settings sync has run.
        Intent settings = Services.started(SettingsSyncService.class);
        Services.run(Services.started(CompetitionSyncService.class));
        assertTrue(await(() -> SMApplicationCore.getInstance().hasLoadedDictionary()));
        Services.run(settings);

        assertTrue(await(splash::isFinishing));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anActionOpensTheStartScreenItNames() throws Exception {
        // The competition is stored and the dictionary loaded up front, so every case below starts
        // with both already present.
        Services.run(new Intent(app, CompetitionSyncService.class));
        new DictionaryLoadTask().execute(app);
        assertTrue(await(() -> SMApplicationCore.getInstance().hasLoadedDictionary()));

        // Each case gives the action, the extra key carrying its id, the id, the class expected to
        // start, and the data path built from action and id; tracking must pass through unchanged.
        String[][] cases = {
                {"news", "articleID", "42", NewsStartActivity.class.getName(), "/news/42"},
                {"video", "videoID", "7", NewsStartActivity.class.getName(), "/video/7"},
                {"prematch", "matchID", "101", MatchStartActivity.class.getName(), "/match/101"},
                {"livematch", "matchID", "101", MatchStartActivity.class.getName(), "/match/101"}};
        for (String[] c : cases) {
            Intent tapped = new Intent(app, SplashActivity.class).putExtra("action", c[0]).putExtra(c[1], c[2]).putExtra("tracking", "t1");
            // A fresh splash for each case. The previous case's start was taken from the queue, so
            // each check reads only its own.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tapped).setup().get();
            assertTrue(await(splash::isFinishing));
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(c[3], opened.getComponent().getClassName());
            assertEquals(c[4], opened.getData().getPath());
            assertEquals(c[0], opened.getStringExtra("action"));
            assertEquals("t1", opened.getStringExtra("tracking"));
        }
    }

    /** Runs the main looper, its clock moving on, until the condition holds (the loads run on their own threads). */
    static boolean await(BooleanSupplier condition) {
        // The condition is checked before each round, so one already true costs no idling. Each
        // round moves the looper clock 100 ms and sleeps 20 ms of real time, for up to 250 rounds:
        // 25 s of looper time, about 5 s real.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Returns the final value instead of asserting it, so callers wrap the result in
        // assertTrue.
        return condition.getAsBoolean();
    }

    /** Lets every delayed exit that was posted run. */
    static void settle() {
        // Moves the looper clock five seconds on, running everything posted with a delay up to
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }
}
