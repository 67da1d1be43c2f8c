package com.telrozo.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.mopub.common.MoPub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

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
    public void programStartRunsTheCoreStart() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(app, SMApplicationCore.getInstance());
        assertTrue(MoPub.isSdkInitialized());
        assertNotNull(FirebaseApp.getInstance());
        assertFalse(AppsFlyerLib.getInstance().isStopped());
        assertTrue(FacebookSdk.isInitialized());
        assertTrue(Timber.treeCount() > 0);
        assertTrue(SMApplicationCore.getScreenWidth() > 0);
        assertNotNull(SMApplicationCore.getImageCache());

        // What the screens call at once: analytics events to Firebase, AppsFlyer and Facebook, hits built for Google Analytics.
        app.trackEvent("Match Centre");
        app.trackEvent("Select Team", "Arsenal", "Home");
        app.trackScreen("News", "Headlines");
    }

    @Test
    public void crashLogTakesLinesWithAPercentSign() {
        // The search logs the user's term through the crash-reporting tree planted at start.
        NewsFindRepository.getInstance().loadNewsItems(RuntimeEnvironment.getApplication(), "100% wins");
    }
}
