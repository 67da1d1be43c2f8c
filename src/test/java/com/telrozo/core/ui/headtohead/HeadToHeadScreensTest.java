/*
 * Tests the drawer's head-to-head section from beginning to end: competitions and the player
 * dictionary are loaded, the home screen opens on the head-to-head pager, and two teams and then
 * two players are picked through the sheets and lists that each side's picture opens. After both
 * sides of a page are picked, the matching sync service is run explicitly and the test waits until
 * the comparison list has two rows. page() finds a pager page by its class, pickTeam() and
 * pickPlayer() drive the pickers, and rows() counts a page's comparison rows, treating a missing
 * adapter as zero.
 */
package com.telrozo.core.ui.headtohead;

import android.app.Dialog;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.event.PlayersLoadedEvent;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.HeadToHeadPlayerSyncService;
import com.telrozo.core.service.HeadToHeadTeamSyncService;
import com.telrozo.core.service.SyncRun;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import english.premier.live.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class HeadToHeadScreensTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();
    @Rule
    public SyncRun sync = new SyncRun();

    /** The drawer's head-to-head: two teams picked and compared, then two players. */
    @Test
    public void pickTwoTeamsThenTwoPlayersAndCompareThem() {
        // Teams and players must be stored before the home screen opens, and the assert confirms
        // the dictionary task reported that the players were loaded.
        SyncRun.run(CompetitionSyncService.class);
        new DictionaryLoadTask().execute(SyncRun.app());
        assertTrue(sync.posted(PlayersLoadedEvent.class));
        HomeActivity home = Screens.home(HeadToHeadPagerFragment.class);
        Fragment pager = Screens.section(home);

        HeadToHeadFragment teams = page(pager, HeadToHeadTeamFragment.class);
        pickTeam(teams, R.id.img_header_home, 1); // by name: East, North, South, West
        pickTeam(teams, R.id.img_header_away, 1); // North left out: East, South, West
        // The comparison is synced only after both sides are picked, and the two rows show it has
        // been drawn.
        SyncRun.next(HeadToHeadTeamSyncService.class);
        assertTrue(SyncRun.await(() -> rows(teams) == 2));
        // The home pick appears in the home column's top text.
        assertEquals("North", ((TextView) teams.getView().findViewById(R.id.txt_home_top)).getText().toString());

        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
        HeadToHeadFragment players = page(pager, HeadToHeadPlayerFragment.class);
        players.getView().findViewById(R.id.img_header_home).performClick();
        pickPlayer(2); // by last name: Hart, Moss, Reed, ...
        players.getView().findViewById(R.id.img_header_away).performClick();
        pickPlayer(0);
        SyncRun.next(HeadToHeadPlayerSyncService.class);
        assertTrue(SyncRun.await(() -> rows(players) == 2));
        // The away side was picked at position 0, and its last name appears in the away column's
        // bottom text.
        assertEquals("Hart", ((TextView) players.getView().findViewById(R.id.txt_away_bottom)).getText().toString());
    }

    private static HeadToHeadFragment page(Fragment pager, Class<? extends HeadToHeadFragment> type) {
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            // The first page of the requested class wins, and a page the pager has not created yet
            // is not found.
            if (type.isInstance(page)) return (HeadToHeadFragment) page;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A side's picture tapped and a team picked in the sheet it opens. */
    private static void pickTeam(HeadToHeadFragment side, int picture, int position) {
        side.getView().findViewById(picture).performClick();
        // The condition is never true, so this always runs the full wait to let the sheet's dialog
        // fragment show. The false result is ignored.
        SyncRun.await(() -> false);
        Dialog sheet = null;
        // When several dialog fragments are present, the last one listed is used. When there is
        // none, sheet stays null and the next line throws.
        for (Fragment shown : side.getParentFragmentManager().getFragments()) {
            if (shown instanceof DialogFragment) sheet = ((DialogFragment) shown).getDialog();
        }
        // The sheet's list is filled asynchronously, so the tap waits until it has an adapter.
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        assertTrue(SyncRun.await(() -> list.getAdapter() != null));
        Screens.tap(list, position);
    }

    /** A player picked in the list that a side's picture opens. */
    private static void pickPlayer(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The item view is built from the adapter so the click listener receives a real row, and
        // the position also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static int rows(HeadToHeadFragment side) {
        RecyclerView.Adapter<?> rows = ((RecyclerView) side.getView().findViewById(R.id.recycler_view)).getAdapter();
        // A null adapter counts as zero rows, so a poll made before the list is set up simply
        // waits instead of throwing.
        return rows == null ? 0 : rows.getItemCount();
    }
}
