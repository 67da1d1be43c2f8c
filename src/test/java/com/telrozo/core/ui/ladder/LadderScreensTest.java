/*
 * Tests the drawer's ladder section: competitions are synced, the home screen opens on the ladder
 * pager, and the ladder sync is run so the pager fills with one page per table. The test then
 * checks the first row under a change of sort order, under a switch to another competition from
 * the backdrop list, and finally taps a row to open its team. table() finds the visible page's
 * list, and firstRow() reads the texts of the row after the header at position 0.
 */
package com.telrozo.core.ui.ladder;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.data.Team;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.LadderSyncService;
import com.telrozo.core.service.SyncRun;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.Screens;
import com.telrozo.core.ui.team.TeamActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import english.premier.live.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class LadderScreensTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();

    /** The drawer's ladder: a tab per table, a sort, another competition from the backdrop, a row's team. */
    @Test
    public void ladderFillsSortsSwitchesCompetitionAndOpensATeam() {
        SyncRun.run(CompetitionSyncService.class);
        HomeActivity home = Screens.home(LadderPagerFragment.class);
        SyncRun.next(LadderSyncService.class);
        ViewPager pager = home.findViewById(R.id.pager);
        // Two tables give two pages, and the second tab's title shows the order in which they
        // arrive.
        assertTrue(SyncRun.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals("Goals", tabs.getTabAt(1).getText().toString());
        assertEquals(List.of("1", "North United", "1", "1", "3"), firstRow(home));
        View header = table(home).getLayoutManager().findViewByPosition(0);
        // A positive width shows that the column title was laid out beside the header's title and
        // not squeezed out.
        assertTrue("the header's column titles beside its title", Screens.shown(header, 102, "Pts").getWidth() > 0);

        shadowOf(home).clickMenuItem(1); // the sort submenu's second order
        assertEquals(List.of("1", "East Rovers", "1", "0", "1"), firstRow(home));

        // Opens the competitions list, and the tap at position 1 switches the ladder to that
        // competition, which has a single table and therefore a single page.
        home.playBackdropAnimation();
        Screens.tap(home.findViewById(R.id.rv_competitions), 1);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(List.of("1", "South City", "3"), firstRow(home));

        // Position 1 is the first team row, because position 0 is the header.
        Screens.tap(table(home), 1);
        TeamActivity team = Screens.started(home, TeamActivity.class);
        assertEquals("2", ((Team) team.getIntent().getParcelableExtra("team")).getId());
    }

    private static RecyclerView table(HomeActivity home) {
        Fragment ladder = Screens.section(home);
        ViewPager pager = home.findViewById(R.id.pager);
        // Waits for the pager's pages to exist. The result is not checked, because an empty list
        // ends in the AssertionError below.
        SyncRun.await(() -> ladder.getChildFragmentManager().getFragments().size() > 0);
        for (Fragment page : ladder.getChildFragmentManager().getFragments()) {
            // Only the page that is visible and already has a view counts, since the pager keeps
            // neighbouring pages alive as well.
            if (page instanceof LadderFragment && page.getUserVisibleHint() && page.getView() != null) {
                return page.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no table shown on page " + pager.getCurrentItem());
    }

    /** The texts the first row of the table shown draws (row 0 is the section's header): position, team, values. */
    private static List<String> firstRow(HomeActivity home) {
        RecyclerView table = table(home);
        // The first row may be laid out a frame after the adapter is set, so its view is awaited
        // before its texts are read.
        Screens.await("the first row", () -> table.getLayoutManager().findViewByPosition(1) != null);
        return Screens.texts(table.getLayoutManager().findViewByPosition(1));
    }
}
