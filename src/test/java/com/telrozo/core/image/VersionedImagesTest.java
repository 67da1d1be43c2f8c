package com.telrozo.core.image;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.StatsSnapshot;
import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.core.util.ImageUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import english.premier.live.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class VersionedImagesTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();

    /** The player screen's header: the team logo and the player's picture, each by its versioned URL. */
    @Test
    public void playerScreenLoadsTheTeamLogoAndPlayerPictureAndKeepsTheLogo() {
        // The competition sync stores the teams before the player lookup below needs them.
        Robolectric.buildIntentService(CompetitionSyncService.class).create().handleIntent();
        new DictionaryLoadTask().execute(RuntimeEnvironment.getApplication());
        // The dictionary load finishes asynchronously, so the test waits until player 11 can be
        // looked up.
        await(() -> SMApplicationCore.getInstance().getPlayerById("11") != null);
        Player player = SMApplicationCore.getInstance().getPlayerById("11");
        // A Picasso stats baseline, so the check below counts only the downloads made while the
        // screen is open.
        StatsSnapshot before = Picasso.get().getSnapshot();
        PlayerProfileActivity screen = Robolectric.buildActivity(PlayerProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayerProfileActivity.class)
                        .putExtra("player", (Parcelable) player)).setup().get();
        ImageView logo = screen.findViewById(R.id.img_team);
        ImageView picture = screen.findViewById(R.id.img_player);

        // The placeholder TeamImageManager2 shows while loading also passes the BitmapDrawable
        // check, so it is ruled out by name.
        assertTrue(await(() -> logo.getDrawable() instanceof BitmapDrawable
                && !(logo.getDrawable() instanceof TeamImageManager2.AsyncEmptyDrawable)));
        // team 1's logo, as the stand-in serves it, inside the overlay's margin
        assertEquals(0xFFC8102E, ((BitmapDrawable) logo.getDrawable()).getBitmap().getPixel(12, 12));
        long served = FeedStandIn.FEEDS.resolve("versioned-images/player-image/11.png").toFile().length();
        // The Picasso download total must grow by exactly the size of the player picture file, so
        // the logo does not add to Picasso's downloads in this span.
        assertTrue(await(() -> Picasso.get().getSnapshot().totalDownloadSize - before.totalDownloadSize == served
                && picture.getDrawable() != null));

        // The cache path is built from the logo's key parts together with the width of the logo
        // view.
        String cached = ImageUtils.getPngFilePath(screen, "team-logo-small", "1", "1", "72x72",
                String.valueOf(logo.getLayoutParams().width), false);
        assertTrue(new File(cached).exists());
        assertNotNull(SMApplicationCore.getImageCache().get(cached));
        // A 1×1 view asks for team 1's small logo again and must receive the same Bitmap object,
        // so this load comes from memory rather than a fresh decode.
        ImageView again = new ImageView(screen);
        again.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        TeamImageManager2.getInstance().loadSmall(again, 1);
        assertEquals(((BitmapDrawable) logo.getDrawable()).getBitmap(), ((BitmapDrawable) again.getDrawable()).getBitmap());
    }

    /**
     * Polls up to 250 times, 20 ms apart, about 5 seconds, and returns the condition's last result
     * instead of throwing.
     */
    private static boolean await(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return condition.getAsBoolean();
    }
}
