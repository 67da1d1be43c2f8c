/*
 * Tests the player screen's banner slot: each test stores one banner in the app's settings for the
 * strip's view identifier, then builds the player screen with a player extra, so the screen picks
 * the banner up during setup. slot() returns the single view the screen placed in its strip
 * container. The Google native test sets the shared MobileAds.fill switch, and noFill() turns it
 * back off after every test so the next test starts with no fill again. await() polls a condition
 * while it advances the main looper's clock and real time together, which lets asynchronous image
 * loads finish.
 */
package com.telrozo.core.ui.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.ui.player.PlayerProfileActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import english.premier.live.AppTestRunner;

/** The banner slot of a screen that shows one (the player screen's strip), filled with what the settings name for it. */
@RunWith(AppTestRunner.class)
public class BannersTest {

    @Rule
    public final FeedStandIn feeds = new FeedStandIn();

    private final SMApplicationCore app = SMApplicationCore.getInstance();

    @After
    public void noFill() {
        // Static and shared by every test in the process, so a test that left it true would make
        // later "google-native" slots fill.
        MobileAds.fill = false;
    }

    /** Each service the settings can name gives its own view in the slot; a service the app doesn't know, an empty one. */
    @Test
    public void eachServiceGivesItsViewInTheSlot() throws Exception {
        // Insertion order is kept, so a failure always shows up at the same service, and the key
        // is passed as the assertion message to name it.
        Map<String, Class<? extends View>> views = new LinkedHashMap<>();
        views.put("dfp", AdManagerAdView.class);
        views.put("facebook-banner", com.facebook.ads.AdView.class);
        views.put("google-native", FrameLayout.class);
        views.put("google-mixed", FrameLayout.class);
        views.put("app-strip", ConstraintLayout.class);
        // getClass() is compared exactly, so "other" passes only with a plain View, never with a
        // subclass of it.
        views.put("other", View.class);
        for (Map.Entry<String, Class<? extends View>> service : views.entrySet()) {
            View view = slot(openWith(service.getKey()));
            assertEquals(service.getKey(), service.getValue(), view.getClass());
        }
        // The facebook-native slot is checked by the title view inside its layout, not by its
        // class.
        View nativeAd = slot(openWith("facebook-native"));
        assertTrue(nativeAd.findViewById(R.id.native_ad_title) instanceof TextView);
    }

    /** The GMA stand-in answers no fill unless the test makes it fill: the native slot stays empty, then shows the ad. */
    @Test
    public void googleNativeSlotStaysEmptyOnNoFillAndShowsTheAdOnFill() throws Exception {
        ViewGroup empty = (ViewGroup) slot(openWith("google-native"));
        // Runs the load callbacks posted to the main thread, so the no-fill answer has arrived
        // before the children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, empty.getChildCount());

        MobileAds.fill = true;
        ViewGroup filled = (ViewGroup) slot(openWith("google-native"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filled.getChildAt(0) instanceof NativeAdView);
        // A non-empty title shows that the ad's content was bound into the view, not only that an
        // empty view was added.
        assertNotEquals("", ((TextView) filled.findViewById(R.id.native_ad_title)).getText().toString());
    }

    /** An app strip shows its logo, fetched as a versioned image, and a tap opens its link. */
    @Test
    public void appStripLoadsItsImageAndOpensItsLink() throws Exception {
        PlayerProfileActivity screen = openWith("app-strip");
        ImageView logo = slot(screen).findViewById(R.id.app_strip_image);

        // The logo is fetched asynchronously, so this polls for up to five seconds until a bitmap
        // has been set.
        assertTrue(await(() -> logo.getDrawable() instanceof BitmapDrawable));
        // A pixel inside the bitmap must be this opaque ARGB value, so a placeholder drawable of
        // any other colour fails.
        assertEquals(0xFFC8102E, ((BitmapDrawable) logo.getDrawable()).getBitmap().getPixel(12, 12));
        // The tap goes to the slot's root view, and the screen responds by starting an ACTION_VIEW
        // intent for the banner's clickURL.
        slot(screen).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/app", link.getDataString());
    }

    /** The player screen, opened as the stats screen opens it, with the settings naming that service for its strip. */
    private PlayerProfileActivity openWith(String service) throws Exception {
        // The map key and the JSON's viewIdentifier are both the strip's string resource, which is
        // the key the screen looks its banner up by.
        HashMap<String, SettingsResponse.Banner> banners = new HashMap<>();
        String strip = app.getString(R.string.player_strip);
        // The service name is pasted into the JSON without escaping, so a service containing a
        // quote would produce invalid JSON.
        banners.put(strip, LoganSquare.parse("{\"device\":\"android\",\"viewIdentifier\":\"" + strip + "\",\"service\":\"" + service
                + "\",\"size\":\"320x50\",\"restrictions\":{\"displayIfRegionUnknown\":true},\"adsParams\":{\"adUnitId\":\"/player-strip\","
                + "\"placementId\":\"1_2\",\"target\":\"placement\",\"placement\":\"player\",\"logoURL\":\"team-logo-large:1:1\","
                + "\"color\":\"#202020\",\"clickURL\":\"https://www.example.com/app\"}}", SettingsResponse.Banner.class));
        // Must happen before the activity is built, because the screen fills its strip during
        // setup().
        app.setBanners(banners);
        Player player = new Player();
        player.setId("11");
        player.setFirstName("Alan");
        player.setLastName("Stone");
        // The cast selects the Parcelable overload of putExtra, so the player travels under
        // "player" in the same way the stats screen sends it.
        return Robolectric.buildActivity(PlayerProfileActivity.class,
                new Intent(app, PlayerProfileActivity.class).putExtra("player", (Parcelable) player)).setup().get();
    }

    private static View slot(PlayerProfileActivity screen) {
        // Assumes the strip holds the banner as its first child, and returns null when the
        // container is empty.
        return ((ViewGroup) screen.findViewById(R.id.app_strip)).getChildAt(0);
    }

    /** Whether the condition comes true within five seconds, the main looper and its clock running meanwhile. */
    private static boolean await(BooleanSupplier condition) {
        // At most 250 rounds of 20 ms looper time and 20 ms real sleep: for example 250 × 20 ms =
        // 5 s before giving up.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition that becomes true in the last round
        // still counts.
        return condition.getAsBoolean();
    }
}
