/*
 * Checks the stats section opened from the drawer. Its top performers lead to player profiles, and
 * its Player Stats and Team Stats stripes open the full stats screen with its tables. The @Before
 * method syncs competitions, loads the dictionary, runs the stats central sync and keeps the home
 * activity and its container for the tests. table() clicks a stripe, lets the full stats sync
 * through and waits for the tables. stripe() finds a container child by its title. Both the
 * toolbar search and a posted PlayerStatsFilterEvent narrow the player table.
 */
package com.telrozo.core.ui.stats;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.event.PlayerStatsFilterEvent;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.StatsCentralSyncService;
import com.telrozo.core.service.StatsFullSyncService;
import com.telrozo.core.service.SyncRun;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.Screens;
import com.telrozo.core.ui.player.PlayerProfileActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import english.premier.live.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class StatsScreensTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();

    /**
     * Set in statsCentral before every test and used by the helpers.
     */
    private HomeActivity home;
    /**
     * The stats central container, whose direct children are the stripes that stripe() looks
     * through.
     */
    private ViewGroup central;

    /** The stats as quick scores has them synced, shown from the drawer. */
    @Before
    public void statsCentral() {
        SyncRun.run(CompetitionSyncService.class);
        new DictionaryLoadTask().execute(SyncRun.app());
        SyncRun.run(StatsCentralSyncService.class);
        home = Screens.home(StatsCentralFragment.class);
        central = home.findViewById(R.id.container);
        // Setup ends only once the Player Stats stripe has been laid out in the container.
        assertTrue(SyncRun.await(() -> stripe("Player Stats") != null));
    }

    /** Top performers lead to their profiles; the player table is filtered by the search term, all again when empty. */
    @Test
    public void topPerformersThenThePlayerTableFilteredBySearch() {
        RecyclerView performers = central.findViewById(R.id.recycler_view);
        // The performers list is filled by setup, so its two rows are counted without waiting. The
        // second row opens player 21.
        assertEquals(2, performers.getAdapter().getItemCount());
        Screens.tap(performers, 1);
        assertEquals("21", Screens.started(home, PlayerProfileActivity.class).getPlayer().getId());

        RecyclerView players = table(stripe("Player Stats"));
        assertEquals(2, players.getAdapter().getItemCount());
        // The table's context is the StatsActivity that owns the toolbar holding the search
        // action.
        StatsActivity stats = (StatsActivity) players.getContext();
        SearchView search = (SearchView) ((Toolbar) stats.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // A name query narrows the two rows to one, and clearing it brings both back. The filter
        // event, with a lower-case term, narrows the table to one row as well.
        search.setQuery("Reed", false);
        assertTrue(SyncRun.await(() -> players.getAdapter().getItemCount() == 1));
        search.setQuery("", false);
        assertTrue(SyncRun.await(() -> players.getAdapter().getItemCount() == 2));
        EventBus.getDefault().post(new PlayerStatsFilterEvent("hart"));
        assertTrue(SyncRun.await(() -> players.getAdapter().getItemCount() == 1));
    }

    /** The team table lists every team. */
    @Test
    public void teamTable() {
        // Four teams in the feed give four rows in the team table.
        assertEquals(4, table(stripe("Team Stats")).getAdapter().getItemCount());
    }

    /** The full stats behind a browse button: its tables, once synced. */
    private RecyclerView table(View browse) {
        // The full stats sync is let through only after StatsActivity has started. The test then
        // waits for the pager's adapter and, in turn, for the table's adapter before returning the
        // table.
        browse.performClick();
        StatsActivity stats = Screens.started(home, StatsActivity.class);
        SyncRun.next(StatsFullSyncService.class);
        ViewPager pager = stats.findViewById(R.id.pager);
        assertTrue(SyncRun.await(() -> pager.getAdapter() != null));
        RecyclerView table = stats.findViewById(R.id.recycler_view);
        assertTrue(SyncRun.await(() -> table.getAdapter() != null));
        return table;
    }

    /**
     * Looks only at the container's direct children and compares each child's text view with the
     * title using contentEquals. It returns null until the stripe shows, which is what the setup
     * polls for.
     */
    private View stripe(String text) {
        for (int i = 0; i < central.getChildCount(); i++) {
            TextView title = central.getChildAt(i).findViewById(R.id.text);
            if (title != null && text.contentEquals(title.getText())) return central.getChildAt(i);
        }
        return null;
    }
}
