/*
 * Starts the real MainApplication under AppTestRunner and checks what the core's start sets up:
 * the singleton, the SDKs, the logging trees, the screen width and the image cache. It then
 * follows two paths that leave the app. In one, an analytics event reaches Firebase's measurement
 * listener. In the other, a search term goes through the logging trees into Crashlytics' session
 * log. Both wait with await, which idles the main looper and polls a condition for up to ten
 * seconds, because the results arrive asynchronously.
 */
package com.telrozo.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.FirebaseApp;
import com.mopub.common.MoPub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import com.telrozo.core.retrofit.NewsFindRepository;

import english.premier.live.AppTestRunner;
import english.premier.live.MainApplication;
import timber.log.Timber;

@RunWith(AppTestRunner.class)
public class SMApplicationCoreTest {

    /**
     * The core's start runs as MainApplication's super.onCreate. The SDKs' servers can't be reached here: their
     * starts are checked to have run and not thrown, not to have reached their servers.
     */
    @Test
    public void programStartRunsTheCoreStart() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Work the start posted to the main looper runs only once Robolectric's paused looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(app, SMApplicationCore.getInstance());
        assertTrue(MoPub.isSdkInitialized());
        assertNotNull(FirebaseApp.getInstance());
        assertFalse(AppsFlyerLib.getInstance().isStopped());
        assertTrue(FacebookSdk.isInitialized());
        assertTrue(Timber.treeCount() > 0);
        assertTrue(SMApplicationCore.getScreenWidth() > 0);
        assertNotNull(SMApplicationCore.getImageCache());

        // What the screens call: an event to Firebase Analytics (and AppsFlyer and Facebook). Firebase measures only
        // with the permissions an install grants (it checks again a second later); its servers can't be reached
        // here, so the event is seen by the SDK's event listener, as Firebase's own connector sees it.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // Two seconds is one more than the recheck, so the granted permissions are already in
        // place when it runs.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // A CopyOnWriteArrayList lets the listener add entries while await reads the list.
        List<String> events = new CopyOnWriteArrayList<>();
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener((origin, name, params, time) -> events.add(name));
        app.trackEvent("Match Centre");
        // trackEvent was given "Match Centre" and Firebase sees "Match_Centre", so the space is
        // rewritten on the way.
        assertTrue(await(() -> events.contains("Match_Centre")));
    }

    @Test
    public void crashLogTakesLinesWithAPercentSign() throws Exception {
        // The search logs the user's term through the crash-reporting trees planted at each start; Crashlytics keeps
        // it in its session's log file, under the files of the application that Firebase started with.
        NewsFindRepository.getInstance().loadNewsItems(RuntimeEnvironment.getApplication(), "100% wins");
        File sessions = new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(),
                ".crashlytics.v3/english.premier.live/open-sessions");
        assertTrue(await(() -> {
            // listFiles gives null until the folder exists, so the empty array keeps the poll
            // going until Crashlytics creates it.
            for (File session : Objects.requireNonNullElse(sessions.listFiles(), new File[0])) {
                File log = new File(session, "userlog");
                // ISO-8859-1 maps every byte to a character, so decoding can't fail on whatever
                // bytes the log holds.
                if (log.exists() && new String(Files.readAllBytes(log.toPath()), StandardCharsets.ISO_8859_1)
                        .contains("load news items 100% wins")) {
                    return true;
                }
            }
            return false;
        }));
    }

    private static boolean await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Each round idles the main looper so work posted back to it runs before the check.
            // After ten seconds await returns false, and the caller's assertTrue turns that into a
            // failure.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
        }
        return false;
    }
}
