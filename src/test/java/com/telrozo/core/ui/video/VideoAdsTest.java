/*
 * Tests video ads in the video pager: SpotX pre-roll pods playing before the video, the beacons
 * they report to the ad server, click-through, errors, skipping, a broken VAST document, an
 * interstitial ad group in its own activity, and an interstitial shown on leaving the pager. Each
 * test starts from settings stored in the content provider and loaded by the application. It then
 * opens BrightcoveVideoActivity for a news item from a plain activity and keeps each controller so
 * the @After method can destroy it. Ad playback is driven by hand through ShadowVideoView's
 * prepared, completion and error listeners, with the main looper idled in between. Beacon checks
 * read the request log of the FeedStandIn server.
 */
package com.telrozo.core.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.brarevio.internal.DefaultSPXContext;
import com.brarevio.internal.videoview.VideoAdView;
import com.brarevio.v3.SpotX;
import com.brarevio.v3.SpotXAdGroup;
import com.brarevio.v3.view.InAppBrowserActivity;
import com.brarevio.v3.view.InterstitialPresentationController;
import com.brarevio.v3.view.SpotXActivity;
import com.brightcove.player.view.BaseVideoView;
import com.google.android.gms.ads.MobileAds;
import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.SettingsJson;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.util.SettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import english.premier.live.AppTestRunner;

@RunWith(AppTestRunner.class)
public class VideoAdsTest {

    @Rule
    public final FeedStandIn feeds = new FeedStandIn();

    /**
     * The click-through address that both browser intents are expected to carry.
     */
    private static final String CLICK_THROUGH = "https://www.example.com/advertiser";

    /**
     * The application singleton whose settings and banners the tests read and change.
     */
    private final SMApplicationCore app = SMApplicationCore.getInstance();
    /**
     * Every pager opened by open(), destroyed after each test.
     */
    private final List<ActivityController<BrightcoveVideoActivity>> opened = new ArrayList<>();

    /** The run's settings, handed to the application as the settings load does after a sync (the start's own load included). */
    @Before
    public void runSettings() throws Exception {
        // Parses the settings feed and stores its content as row 1 of the settings table, so the
        // application's settings load reads it as it would after a sync.
        SettingsResponse settings = LoganSquare.parse(Files.newInputStream(FeedStandIn.FEEDS.resolve("settings/2/default.json")), SettingsResponse.class);
        ContentValues row = new ContentValues();
        row.put("id", "1");
        row.put(SettingsJson.Db.JSON, settings.getContent().serialize());
        app.getContentResolver().insert(SettingsJson.Db.CONTENT_URI, row);
        app.startSettingsLoadTask(app);
        // An empty task queued on AsyncTask's serial executor finishes only after the tasks queued
        // before it there. The test waits up to ten seconds for it and then idles the main looper
        // before checking the loaded banners.
        FutureTask<Void> queued = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(queued);
        queued.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // The first video banner must name spotx for the pre-roll tests.
        assertEquals("spotx", app.getVideoBanners("video").get(0).getService());
    }

    /**
     * A video whose settings name a spotx pre-roll: the wrapped pod's two ads play in the page in turn, each reporting
     * its own beacons (the wrapper's with each) to the ad server, then the video plays.
     */
    @Test
    public void spotxPrerollPlaysBeforeTheVideoAndReportsToTheAdServer() {
        BrightcoveVideoActivity activity = openVideo();
        // The content video, which is checked to stay paused while the ads play.
        BaseVideoView video = find(activity.getWindow().getDecorView(), BaseVideoView.class);
        String base = feeds.server.getBaseUrl();
        // The pod's two ads play in this order, and each ad's VideoView is looked up afresh.
        for (String media : List.of("vast/preroll.mp4", "vast/preroll-2.mp4")) {
            VideoView ad = awaitView(activity, VideoView.class);
            ShadowVideoView player = shadowOf(ad);
            assertEquals(base + media, player.getVideoURIString());
            // Preparing the first ad sends creativeView, impression and start for it, plus the
            // wrapper's impression. beacons() sorts the names, hence the alphabetical order.
            player.getOnPreparedListener().onPrepared(null);
            if (media.equals("vast/preroll.mp4")) {
                assertTrue(await(() -> beacons().size() >= 4));
                assertEquals(List.of("creativeView", "impression", "start", "wrapper-impression"), beacons());
            }
            // The ad is seeked and 300 ms of looper time pass, and through this the content video
            // must still not be playing.
            ad.seekTo(8000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertFalse(video.isPlaying());
            // Completing an ad moves on to the next one, and after the second ad to the video.
            player.getOnCompletionListener().onCompletion(null);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(video.isPlaying());
        // Eighteen beacons in all: seven for each ad (the second's prefixed 2/), plus the
        // wrapper's impression and complete once with each ad.
        assertTrue(await(() -> beacons().size() >= 18));
        assertEquals(List.of("2/complete", "2/creativeView", "2/firstQuartile", "2/impression", "2/midpoint", "2/start",
                "2/thirdQuartile", "complete", "creativeView", "firstQuartile", "impression", "midpoint", "start",
                "thirdQuartile", "wrapper-complete", "wrapper-complete", "wrapper-impression", "wrapper-impression"), beacons());
        // The first request is the pre-roll placement request and the second is the inline
        // document. The impression beacons carry the asset URL, and the wrapper's impression
        // carries a cb parameter of eight digits.
        List<String> requests = feeds.server.adRequests;
        assertTrue(requests.get(0), requests.get(0).startsWith("preroll?placement=video-preroll&app%5Bbundle%5D=english.premier.live"));
        assertEquals("inline.xml", requests.get(1));
        assertTrue(requests.contains("beacon/impression?asset=" + base + "vast/preroll.mp4"));
        assertTrue(requests.contains("beacon/2/impression?asset=" + base + "vast/preroll-2.mp4"));
        assertTrue(requests.stream().anyMatch(r -> r.matches("beacon/wrapper-impression\\?cb=\\d{8}")));
    }

    /** A tap on the ad opens its click-through in the in-app browser, or in the browser when the configuration says so. */
    @Test
    public void tapOnTheAdOpensItsClickThrough() {
        BrightcoveVideoActivity activity = openVideo();
        VideoView ad = awaitView(activity, VideoView.class);
        shadowOf(ad).getOnPreparedListener().onPrepared(null);
        View adView = find(activity.getWindow().getDecorView(), VideoAdView.class);

        // The tap sends only an ACTION_UP event, which the test expects the ad view to take as a
        // click.
        tap(adView);
        // By default the click opens InAppBrowserActivity with the address in its
        // in_app_browser_url extra. It also pauses the ad and reports the first ad's click beacon
        // only.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(InAppBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(CLICK_THROUGH, browser.getStringExtra("in_app_browser_url"));
        assertFalse(ad.isPlaying());
        assertTrue(await(() -> beacons().contains("click")));
        assertFalse(beacons().contains("2/click"));

        // With use_in_app_browser turned off in the SDK's preferences, the next tap starts an
        // ACTION_VIEW intent on the same address.
        app.getSharedPreferences(DefaultSPXContext.SETTINGS, Context.MODE_PRIVATE).edit().putBoolean("use_in_app_browser", false).commit();
        tap(adView);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(CLICK_THROUGH, view.getDataString());
    }

    /** An ad whose media can't play reports its error to the ad server, and the next plays; after the last, the video. */
    @Test
    public void adThatCannotPlayReportsItsErrorAndTheVideoPlays() {
        BrightcoveVideoActivity activity = openVideo();
        BaseVideoView video = find(activity.getWindow().getDecorView(), BaseVideoView.class);

        // An error on the first ad reports its error beacon and the wrapper's, then moves on to
        // the second ad while the video stays paused.
        shadowOf(awaitView(activity, VideoView.class)).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isPlaying());
        assertTrue(await(() -> beacons().size() >= 2));
        assertEquals(List.of("error", "wrapper-error"), beacons());
        // The second ad's error ends the pod and the video starts. The four beacons are each ad's
        // error and the wrapper's error twice.
        shadowOf(awaitView(activity, VideoView.class)).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(video.isPlaying());
        assertTrue(await(() -> beacons().size() >= 4));
        assertEquals(List.of("2/error", "error", "wrapper-error", "wrapper-error"), beacons());
    }

    /**
     * Once an ad may be skipped (the SDK's skippableTime setting) its close button shows, and a tap on it skips to the
     * pod's next ad, or after the last to the video.
     */
    @Test
    public void closeButtonSkipsTheAdOnceSkippable() {
        // The SDK reads skippableTime from its preferences, so it is set to 5 before the video
        // opens.
        app.getSharedPreferences(DefaultSPXContext.SETTINGS, Context.MODE_PRIVATE).edit().putString("skippableTime", "5").commit();
        BrightcoveVideoActivity activity = openVideo();
        VideoView ad = awaitView(activity, VideoView.class);
        // The close button is the first Button inside the ad view, found before it is shown.
        Button close = find(find(activity.getWindow().getDecorView(), VideoAdView.class), Button.class);
        BaseVideoView video = find(activity.getWindow().getDecorView(), BaseVideoView.class);
        shadowOf(ad).getOnPreparedListener().onPrepared(null);

        // At 4000 ms the button is still hidden; at 5000 ms, after 300 ms of looper time, it
        // shows. Clicking it starts the second ad.
        ad.seekTo(4000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotEquals(View.VISIBLE, close.getVisibility());
        ad.seekTo(5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        VideoView second = awaitView(activity, VideoView.class);
        shadowOf(second).getOnPreparedListener().onPrepared(null);
        second.seekTo(5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(video.isPlaying());
        // The second ad's button is looked up again, and tapping it starts the video. The first ad
        // reached its first quartile, but no complete beacon was sent without a prefix.
        find(find(activity.getWindow().getDecorView(), VideoAdView.class), Button.class).performClick();

        assertTrue(video.isPlaying());
        assertTrue(await(() -> beacons().contains("firstQuartile")));
        assertFalse(beacons().contains("complete"));
    }

    /** A broken VAST document ends the pre-roll before it starts, and the video plays. */
    @Test
    public void brokenVastDocumentLetsTheVideoPlay() {
        // Setting the banner's channel id to broken sends the first ad request to the broken path,
        // as the check on that request shows. No ad view is ever added.
        app.getVideoBanners("video").get(0).getAdsParams().setChannelId("broken");
        BrightcoveVideoActivity activity = openVideo();
        BaseVideoView video = awaitView(activity, BaseVideoView.class);

        assertTrue(await(video::isPlaying));
        assertTrue(feeds.server.adRequests.get(0).startsWith("broken?"));
        assertNull(find(activity.getWindow().getDecorView(), VideoAdView.class));
    }

    /** An ad group shown as an interstitial plays in its own activity, ad after ad, and closes when the group completes. */
    @Test
    public void interstitialGroupPlaysInItsActivityAndClosesWhenComplete() {
        // Loads the ad group by calling SpotxAdLoader directly with the preroll placement, outside
        // any video pager.
        SpotXAdGroup group = new SpotxAdLoader(SpotX.initialize(app), app.getString(R.string.spotx_ad_server_url), "preroll", null).call();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        // Showing the group starts SpotXActivity from the plain activity, and the test builds that
        // activity from the started intent.
        InterstitialPresentationController.show(screen, group);
        SpotXActivity interstitial = Robolectric.buildActivity(SpotXActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ShadowVideoView player = shadowOf(find(interstitial.getWindow().getDecorView(), VideoView.class));
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // The activity stays open after the first ad completes. Completing the second ad, looked
        // up afresh, finishes it.
        player.getOnCompletionListener().onCompletion(null);
        assertFalse(interstitial.isFinishing());
        shadowOf(find(interstitial.getWindow().getDecorView(), VideoView.class)).getOnCompletionListener().onCompletion(null);

        assertTrue(interstitial.isFinishing());
        assertTrue(await(() -> beacons().contains("complete")));
    }

    /** Leaving the video pager shows the interstitial its settings name once it has loaded, which spends the day's prompt. */
    @Test
    public void loadedInterstitialShowsOnLeavingThePager() throws Exception {
        // A google interstitial for the video view. Setting MobileAds.fill lets its load succeed,
        // and close() resets it.
        app.setInterstitialBanners(interstitial("google", "\"adUnitId\":\"/video-interstitial\""));
        MobileAds.fill = true;
        // video(false) gives an item without a pre-roll, so the content plays at once.
        BrightcoveVideoActivity activity = open(video(false));
        assertTrue(await(awaitView(activity, BaseVideoView.class)::isPlaying));

        // Back shows the loaded interstitial and finishes the pager. The prompt view date is
        // stored as today, formatted yyyy-MM-dd.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), SettingsManager.getPromptViewDate(activity));
    }

    /** An interstitial that could not load (here the ad network's servers can't be reached) lets back leave the pager. */
    @Test
    public void failedInterstitialLoadLetsBackLeave() throws Exception {
        // A facebook placement whose load fails. Back still finishes the pager, and no prompt view
        // date is stored.
        app.setInterstitialBanners(interstitial("facebook", "\"placementId\":\"1_2\""));
        BrightcoveVideoActivity activity = open(video(false));
        assertTrue(await(awaitView(activity, BaseVideoView.class)::isPlaying));

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertNull(SettingsManager.getPromptViewDate(activity));
    }

    /** The pagers opened are closed, so that they hear no later test's events. */
    @After
    public void close() {
        // Resetting fill keeps later tests from loading interstitials. Each pager then goes
        // through pause, stop and destroy in that order.
        MobileAds.fill = false;
        for (ActivityController<BrightcoveVideoActivity> pager : opened) {
            pager.pause().stop().destroy();
        }
    }

    /**
     * Builds a banner map with a single video entry for the given service and raw adsParams
     * fields, parsed by LoganSquare like the settings feed.
     */
    private static HashMap<String, SettingsResponse.Banner> interstitial(String service, String params) throws Exception {
        HashMap<String, SettingsResponse.Banner> banners = new HashMap<>();
        banners.put("video", LoganSquare.parse("{\"device\":\"android\",\"viewIdentifier\":\"video\",\"service\":\"" + service
                + "\",\"adsParams\":{" + params + "}}", SettingsResponse.Banner.class));
        return banners;
    }

    private static void tap(View view) {
        // A single ACTION_UP event at (10, 10) with zero down and event times. The looper is then
        // idled so the work the click posts gets to run.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A video with a pre-roll. */
    private BrightcoveVideoActivity openVideo() {
        return open(video(true));
    }

    private static NewsItem video(boolean preroll) {
        // Item 2001 with a fixed Brightcove id. The preroll argument sets whether the item asks
        // for a pre-roll ad.
        NewsItem item = new NewsItem();
        item.setId("2001");
        item.setHeadline("Highlights: North United 2-1 South City");
        item.setBrightcoverId("5001");
        item.setPrerollAd(preroll);
        return item;
    }

    /** The video pager, opened for the item as a screen of the app opens it. */
    private BrightcoveVideoActivity open(NewsItem item) {
        // A plain host activity calls startVideoActivity, and the pager is built from the intent
        // it started, so the item travels in the extras as it does in the app.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BrightcoveVideoActivity.startVideoActivity(screen, item, false);
        ActivityController<BrightcoveVideoActivity> pager = Robolectric.buildActivity(BrightcoveVideoActivity.class,
                shadowOf(screen).getNextStartedActivity());
        // Recorded so that close() destroys it after the test.
        opened.add(pager);
        return pager.setup().get();
    }

    /** The beacons the ad server was sent, by name, one entry a request, sorted. */
    private List<String> beacons() {
        List<String> names = new ArrayList<>();
        // Copies the request list before reading it, since the server may add requests meanwhile.
        // It strips the 7-character "beacon/" prefix and the query, so
        // "beacon/2/impression?asset=..." becomes "2/impression".
        for (String request : new ArrayList<>(feeds.server.adRequests)) {
            if (request.startsWith("beacon/")) {
                names.add(request.substring(7).replaceAll("\\?.*", ""));
            }
        }
        Collections.sort(names);
        return names;
    }

    private static <T extends View> T awaitView(Activity activity, Class<T> type) {
        // The view is looked up again on every poll and once more on return.
        Supplier<T> view = () -> find(activity.getWindow().getDecorView(), type);
        assertTrue(type.getSimpleName() + " not shown", await(() -> view.get() != null));
        return view.get();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether the condition comes true within ten seconds, the main looper running meanwhile. */
    private static boolean await(BooleanSupplier condition) {
        // 500 polls with a 20 ms sleep each make the ten seconds. Each failed poll first idles the
        // main looper, and an interrupt while sleeping fails the test with an AssertionError.
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }
}
