/*
 * Drives tipping from the fixture screen's tips menu: the introduction, moving between rounds,
 * picking winners per match, and the stored tips and counts behind the labels. The test edits the
 * fixture feed before syncing, adding match 105 to round 1 with no home team, and checks that the
 * round still lists only two matches. Tips and correct counts are read back both from
 * SettingsManager and from the screen's labels. round() switches rounds and waits until the round
 * label and the adapter's matches agree. row() scrolls a row into view before it is read.
 */
package com.telrozo.core.ui.tips;

import static com.telrozo.core.ui.Screens.await;
import static com.telrozo.core.ui.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.FixtureSyncService;
import com.telrozo.core.service.QuickScoresSyncService;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.Screens;
import com.telrozo.core.util.SettingsManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import english.premier.live.AppTestRunner;

/** Tipping, opened from the fixture's tips menu, on the feed stand-in's fixture with a bye added to round 1. */
@RunWith(AppTestRunner.class)
public class TipsScreenTest {
    @Rule public FeedStandIn feeds = new FeedStandIn();
    /**
     * The application used for the package name, the tips sound's resource and the stored tip
     * settings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Expects id to resolve to a TextView under view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row at this adapter position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and idling the main looper let the list bind the holder. Without this,
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Goes to the round by its button, once its matches (this one among them) show. */
    private static void round(TipsActivity tips, int button, String name, String matchId) {
        // The round counts as shown only when its label reads name and the adapter's matches
        // include matchId, so a list still holding the previous round does not pass.
        tips.findViewById(button).performClick();
        RecyclerView list = tips.findViewById(R.id.tips_recycler_view);
        await(name, () -> name.equals(text(tips.findViewById(android.R.id.content), R.id.tips_round_value))
                && ((TipsListAdapter) list.getAdapter()).getMatches().stream().anyMatch(match -> matchId.equals(match.getId())));
    }

    @After
    public void closeSocket() {
        // Closes the socket that Screens.socketHere opened, after every test.
        Screens.closeSocket();
    }

    @Test
    public void winnersPickedPerMatchAreStoredAndCountedInTheHeader() throws Exception {
        // Match 105 is a bye: it has no home team.
        String bye = ",\n {\"id\":\"105\",\"h\":-1,\"a\":4,\"s\":\"2025-05-10T18:00:00Z\",\"qs\":{\"ms\":\"c\"}}]},\n{\"roundID\":\"2\"";
        // Reads the fixture file and splices the bye in where round 1's closing brackets meet
        // round 2's id, making it round 1's last match. The route then serves the edited text to
        // the fixture sync.
        String fixture = new String(Files.readAllBytes(FeedStandIn.FEEDS.resolve("fixture/3/default.json")), StandardCharsets.UTF_8)
                .replace("]},\n{\"roundID\":\"2\"", bye);
        feeds.server.route("GET", "fixture/3/default", request -> fixture);
        // The device plays the footer's sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.tipsfooter),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        // The socket and the three syncs run before the home screen opens on the fixture section.
        Screens.socketHere(feeds);
        Screens.sync(CompetitionSyncService.class, FixtureSyncService.class, QuickScoresSyncService.class);
        HomeActivity home = Screens.home(R.string.fixture);
        // Two rounds in the pager mean the fixture has loaded before the tips menu is clicked.
        await("the rounds", () -> ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount() == 2);
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_tips));
        // Builds the tips activity from the intent the menu item started, so it receives the same
        // extras.
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View screen = tips.findViewById(android.R.id.content);

        // The first visit explains tipping; its button shows the current round.
        assertEquals(View.VISIBLE, tips.findViewById(R.id.tips_introduction_container).getVisibility());
        // Dismissing the introduction shows the current round, Round 2. No tips exist yet, so the
        // total reads League 0.
        tips.findViewById(R.id.tips_introduction_button).performClick();
        RecyclerView list = tips.findViewById(R.id.tips_recycler_view);
        await("round 2", () -> list.getAdapter() != null);
        assertEquals("Round 2", text(screen, R.id.tips_round_value));
        assertEquals("League 0", text(screen, R.id.tips_total_label));

        // Round 1, played: its two matches, the bye left out.
        round(tips, R.id.tips_round_left_button, "Round 1", "101");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Status: Incomplete", text(screen, R.id.tips_status));

        // North United won 2-1: home is a correct tip, and the header of correct tips shows.
        row(list, 0).findViewById(R.id.home_flag).performClick();
        // The selection is stored keyed by match id. After the first tip a header row of correct
        // tips is added, so the adapter grows from 2 to 3 rows and the matches move down by one:
        // row 1 is match 101 and row 2 is match 102.
        assertEquals("{101=Home}", String.valueOf(SettingsManager.getUserTipSelection(app)));
        assertEquals("League 1", text(screen, R.id.tips_total_label));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("1/2 correct", text(row(list, 0), R.id.tips_correct_count));

        // East Rovers and West Athletic drew 0-0: the code counts away as correct.
        row(list, 2).findViewById(R.id.away_flag).performClick();
        // The tip count is kept per round, and round "1" now holds two.
        assertEquals("{101=Home, 102=Away}", String.valueOf(SettingsManager.getUserTipSelection(app)));
        assertEquals("League 2", text(screen, R.id.tips_total_label));
        assertEquals(Integer.valueOf(2), SettingsManager.getUserTipCount(app).get("1"));
        // Tapping the side already saved for North United again changes neither count.
        row(list, 1).findViewById(R.id.home_flag).performClick();
        // Both the total and round 1's count stay at 2.
        assertEquals("League 2", text(screen, R.id.tips_total_label));
        assertEquals(Integer.valueOf(2), SettingsManager.getUserTipCount(app).get("1"));

        // Coming back to the round, its status counts the selected and correct tips.
        round(tips, R.id.tips_round_right_button, "Round 2", "103");
        round(tips, R.id.tips_round_left_button, "Round 1", "101");
        assertEquals("2 of 2 correct", text(screen, R.id.tips_status));
        assertEquals("2/2 correct", text(row(list, 0), R.id.tips_correct_count));
        // Row 1 is match 101, and it shows both team names split into words along with the 2-1
        // score.
        assertTrue(texts(row(list, 1)).containsAll(Arrays.asList("North", "United", "2", "South", "City", "1")));
    }
}
