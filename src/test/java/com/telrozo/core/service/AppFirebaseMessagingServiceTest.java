/*
 * Tests the push service. Data messages are handed straight to onMessageReceived, and the
 * resulting notification is read with id 0. Tapping sends its content intent, and the test returns
 * the activity that this started. Before every test, and again wherever a token is needed,
 * Firebase's statics are rebuilt for the current application. Topic subscriptions are checked by
 * polling FirebaseMessaging's pending topic queue.
 */
package com.telrozo.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.ui.match.MatchStartActivity;
import com.telrozo.core.ui.news.NewsStartActivity;
import com.telrozo.core.util.SettingsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import english.premier.live.AppTestRunner;

/**
 * Push: data messages become notifications that open their screens; topic subscriptions reach FirebaseMessaging.
 * Firebase's servers can't be reached here, so a subscription is seen where FirebaseMessaging keeps it until it
 * is sent: its topic queue (preferences "com.google.android.gms.appid", "topic_operation_queue").
 */
@RunWith(AppTestRunner.class)
public class AppFirebaseMessagingServiceTest {
    /**
     * The same Robolectric application is used for intents, preferences and the notification
     * manager throughout.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * JUnit runs this before every test; it resets Firebase and leaves the token store empty.
     */
    @Before
    public void firebaseForThisApp() throws Exception {
        firebaseForThisApp(app, null);
    }

    /**
     * Firebase keeps its app, token store and topic store in statics, which outlive a test's application: as at a
     * process start, they are made afresh for this one. A token, when given, is put in the token store, where the
     * SDK looks first, as one fetched from Firebase's servers (which can't be reached here) on an earlier launch.
     */
    public static void firebaseForThisApp(Application app, String token) throws Exception {
        FirebaseApp.clearInstancesForTest();
        FirebaseInstanceId.clearInstancesForTest();
        // These reset methods are private to the Firebase classes, so they are looked up and
        // called by name. If a method is missing, the lookup throws and the test fails at setup.
        for (String[] reset : new String[][]{{"FirebaseMessaging", "clearStoreForTest"}, {"TopicsStore", "clearCaches"}}) {
            Method method = Class.forName("com.google.firebase.messaging." + reset[0]).getDeclaredMethod(reset[1]);
            method.setAccessible(true);
            method.invoke(null);
        }
        // Initialized only after the statics are cleared, so the new instances belong to this
        // application.
        FirebaseApp.initializeApp(app);
        if (token != null) {
            // commit writes synchronously, so the entry is in place before anything reads it. The
            // timestamp is the current time, which makes the entry look freshly fetched.
            app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|100000000000|*",
                    "{\"token\":\"" + token + "\",\"appVersion\":\"9003\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        }
    }

    private Notification push(AppFirebaseMessagingService service, String... data) {
        // The message is addressed to the same sender number that keys the token entry.
        RemoteMessage.Builder message = new RemoteMessage.Builder("100000000000@fcm.googleapis.com");
        // Takes alternating keys and values; an odd count throws.
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        service.onMessageReceived(message.build());
        // Every push is read back as notification 0, so each new notification is expected to take
        // the place of the previous one.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertNotNull("notification posted for " + Arrays.toString(data), notification);
        return notification;
    }

    /** Taps the notification; returns the activity intent it starts. */
    private Intent tap(Notification notification) throws Exception {
        // Sending the PendingIntent starts its activity, and Robolectric records that start on the
        // application.
        notification.contentIntent.send();
        // getNextStartedActivity also removes the intent from Robolectric's record, so the next
        // tap returns its own intent.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachActionPostsANotificationThatOpensItsScreen() throws Exception {
        AppFirebaseMessagingService service = Robolectric.buildService(AppFirebaseMessagingService.class).create().get();

        Notification news = push(service, "action", "news", "articleID", "42", "title", "Goal!", "text", "Late winner");
        assertEquals("smSoundChannel", news.getChannelId());
        assertEquals("Goal!", String.valueOf(news.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Late winner", String.valueOf(news.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent opened = tap(news);
        assertEquals(NewsStartActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/news/42", opened.getData().getPath());
        assertEquals("Goal!", opened.getStringExtra("title"));

        opened = tap(push(service, "action", "video", "videoID", "7", "title", "Highlights"));
        assertEquals(NewsStartActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/video/7", opened.getData().getPath());

        // Both match actions open the same screen and pass the action through, so that screen can
        // tell them apart.
        for (String action : new String[]{"prematch", "livematch"}) {
            opened = tap(push(service, "action", action, "matchID", "101", "title", "Kick-off"));
            assertEquals(MatchStartActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("/match/101", opened.getData().getPath());
            assertEquals(action, opened.getStringExtra("action"));
        }

        // No action, or one the app doesn't know, opens the splash screen.
        for (String[] data : new String[][]{{"title", "Hello"}, {"action", "quiz", "title", "Hello"}}) {
            opened = tap(push(service, data));
            assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(null, opened.getData());
        }
    }

    @Test
    public void newTokenResubscribesTheSavedChannels() throws Exception {
        // The channel list is saved before the token changes; onNewToken must subscribe to each
        // saved channel again.
        SettingsManager.setChannelSubscriptions(app, new ArrayList<>(Arrays.asList("news", "breaking")));
        // As FirebaseMessaging does before it calls onNewToken: the new token is in its store.
        firebaseForThisApp(app, "new-token");

        Robolectric.buildService(AppFirebaseMessagingService.class).create().get().onNewToken("new-token");

        // With &&, the wait for "breaking" starts only once "news" has been found.
        assertTrue(awaitTopicQueue("S!news") && awaitTopicQueue("S!breaking"));
    }

    @Test
    public void matchSubscriptionAddsAndRemovesTheMatchTopic() throws Exception {
        // Subscribing must queue an "S!" operation for the match topic and record the match as
        // subscribed in settings.
        Services.run(new Intent(app, MatchSubscriptionService.class).putExtra("match_id", "101").putExtra("is_subscribed", true));
        assertTrue(awaitTopicQueue("S!match-101"));
        assertTrue(SettingsManager.isMatchSubscribed(app, "101"));

        // Unsubscribing queues a "U!" operation for the same topic and clears the setting.
        Services.run(new Intent(app, MatchSubscriptionService.class).putExtra("match_id", "101").putExtra("is_subscribed", false));
        assertTrue(awaitTopicQueue("U!match-101"));
        assertFalse(SettingsManager.isMatchSubscribed(app, "101"));
    }

    /** Waits until FirebaseMessaging's pending topic operations hold the given one ("S!topic" or "U!topic"). */
    private boolean awaitTopicQueue(String operation) throws InterruptedException {
        // Polls for up to 10 seconds, idling the main looper every 50 ms so Firebase's posted work
        // can run.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            // With no queue stored, the default "" splits to a single empty entry and matches
            // nothing.
            String queue = app.getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "");
            // Compares whole comma-separated entries, so "S!news" does not match "S!newsx".
            if (Arrays.asList(queue.split(",")).contains(operation)) {
                return true;
            }
        }
        return false;
    }
}
