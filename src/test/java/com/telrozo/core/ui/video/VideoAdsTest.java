package com.telrozo.core.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.brightcove.player.view.BaseVideoView;
import com.telrozo.core.FeedStandIn;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.SettingsJson;
import com.telrozo.core.data.response.SettingsResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import english.premier.live.AppTestRunner;

@RunWith(AppTestRunner.class)
public class VideoAdsTest {

    @Rule
    public final FeedStandIn feeds = new FeedStandIn();

    private final SMApplicationCore app = SMApplicationCore.getInstance();

    /** The run's settings, handed to the application as the settings load does after a sync. */
    @Before
    public void runSettings() throws Exception {
        SettingsResponse settings = LoganSquare.parse(Files.newInputStream(FeedStandIn.FEEDS.resolve("settings/2/default.json")), SettingsResponse.class);
        ContentValues row = new ContentValues();
        row.put("id", "1");
        row.put(SettingsJson.Db.JSON, settings.getContent().serialize());
        app.getContentResolver().insert(SettingsJson.Db.CONTENT_URI, row);
        app.startSettingsLoadTask(app);
        assertTrue(await(() -> app.getVideoBanners("video") != null));
    }

    /** A video whose settings name a spotx pre-roll: the wrapped ad plays in the page, reports to the ad server, then the video plays. */
    @Test
    public void spotxPrerollPlaysBeforeTheVideoAndReportsToTheAdServer() {
        BrightcoveVideoActivity activity = openVideo();
        VideoView ad = awaitView(activity, VideoView.class);
        ShadowVideoView player = shadowOf(ad);
        String media = feeds.server.getBaseUrl() + "vast/preroll.mp4";
        assertEquals(media, player.getVideoURIString());
        BaseVideoView video = find(activity.getWindow().getDecorView(), BaseVideoView.class);

        player.getOnPreparedListener().onPrepared(null);
        ad.seekTo(8000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(video.isPlaying());
        player.getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(video.isPlaying());
        assertTrue(await(() -> beacons().size() == 9));
        assertEquals(Set.of("wrapper-impression", "impression", "creativeView", "start", "firstQuartile", "midpoint",
                "thirdQuartile", "complete", "wrapper-complete"), beacons());
        List<String> requests = feeds.server.adRequests;
        assertTrue(requests.get(0), requests.get(0).startsWith("preroll?placement=video-preroll&app%5Bbundle%5D=english.premier.live"));
        assertEquals("inline.xml", requests.get(1));
        assertTrue(requests.contains("beacon/impression?asset=" + media));
        assertTrue(requests.stream().anyMatch(r -> r.matches("beacon/wrapper-impression\\?cb=\\d{8}")));
    }

    private BrightcoveVideoActivity openVideo() {
        NewsItem item = new NewsItem();
        item.setId("2001");
        item.setHeadline("Highlights: North United 2-1 South City");
        item.setBrightcoverId("5001");
        item.setPrerollAd(true);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BrightcoveVideoActivity.startVideoActivity(screen, item, false);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(BrightcoveVideoActivity.class, intent).setup().get();
    }

    /** The beacons the ad server was sent, by name. */
    private Set<String> beacons() {
        Set<String> names = new TreeSet<>();
        for (String request : new ArrayList<>(feeds.server.adRequests)) {
            if (request.startsWith("beacon/")) {
                names.add(request.substring(7).replaceAll("\\?.*", ""));
            }
        }
        return names;
    }

    private static <T extends View> T awaitView(Activity activity, Class<T> type) {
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
