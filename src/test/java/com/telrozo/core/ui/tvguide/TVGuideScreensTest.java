/*
 * Checks the TV guide opened from the drawer. It first shows an empty view asking for a region,
 * holds the guide's matches per region, and lists them on pages by channel type once a region is
 * picked. pickRegion chooses a region from an AlertDialog list, opened first by the guide's
 * go-to-settings button and later from the settings screen's region row. matches() counts the rows
 * on the guide page whose tv_channel argument matches. It returns -1 while the guide is not the
 * shown section or the page has no view or adapter, so waiting checks keep polling.
 */
package com.telrozo.core.ui.tvguide;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.data.types.TVGuideOld;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.FixtureSyncService;
import com.telrozo.core.service.SyncRun;
import com.telrozo.core.service.TVGuideSyncService;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.Screens;
import com.telrozo.core.ui.settings.SettingsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import english.premier.live.AppTestRunner;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class TVGuideScreensTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();

    /** The drawer's TV guide asks for a region, lists its matches by channel type; a region changed in the settings refilters it. */
    @Test
    public void guideOfTheChosenRegionRefilteredFromTheSettings() {
        // The guide sync runs after the competitions and fixtures syncs.
        SyncRun.run(CompetitionSyncService.class);
        SyncRun.run(FixtureSyncService.class);
        SyncRun.run(TVGuideSyncService.class);
        HomeActivity home = Screens.home(TVGuidePagerFragment.class);
        // Before a region is chosen, the empty view shows.
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_tv_guide).getVisibility());
        assertTrue(SyncRun.await(() -> ((TVGuidePagerFragment) Screens.section(home)).getTvGuide() != null));
        // The match maps by region: each region its own, one without matches empty.
        TVGuideOld guide = ((TVGuidePagerFragment) Screens.section(home)).getTvGuide();
        // UK has two matches, Ireland has one (match 104), and AU has none.
        assertEquals(2, guide.getMatchesMapByRegion("uk").size());
        assertEquals(1, guide.getMatchesMapByRegion("ie").size());
        assertTrue(guide.getMatchesMapByRegion("ie").containsKey(104L));
        assertEquals(0, guide.getMatchesMapByRegion("au").size());

        // The empty view's button brings up the region dialog. Picking UK fills all channels with
        // two matches, one free-to-air and one pay TV.
        home.findViewById(R.id.btnGoToSettings).performClick();
        pickRegion("UK");
        assertTrue(SyncRun.await(() -> matches(home, TVGuideFragment.ALL_CHANNELS) == 2));
        assertEquals(1, matches(home, TVGuideFragment.FREE_TO_AIR));
        assertEquals(1, matches(home, TVGuideFragment.PAY_TV));

        Screens.pick(home, SettingsFragment.class);
        // The click is repeated inside the await because the settings row may not be ready on the
        // first poll. The check passes once an AlertDialog is showing.
        assertTrue(SyncRun.await(() -> {
            home.findViewById(R.id.settings_tv_region).performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        }));
        pickRegion("Ireland");
        // Back on the guide, Ireland's single match is listed on pay TV only.
        Screens.pick(home, TVGuidePagerFragment.class);
        assertTrue(SyncRun.await(() -> matches(home, TVGuideFragment.ALL_CHANNELS) == 1));
        assertEquals(0, matches(home, TVGuideFragment.FREE_TO_AIR));
        assertEquals(1, matches(home, TVGuideFragment.PAY_TV));
    }

    private static void pickRegion(String name) {
        // Matches the dialog's items by their toString and clicks the matching row's view with the
        // position also passed as its id. A name that is not in the list fails the test.
        assertTrue(SyncRun.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ListView regions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < regions.getAdapter().getCount(); i++) {
            if (name.equals(regions.getAdapter().getItem(i).toString())) {
                regions.performItemClick(regions.getAdapter().getView(i, null, regions), i, i);
                return;
            }
        }
        throw new AssertionError("no region " + name);
    }

    /** The matches listed on the page of this channel type. */
    private static int matches(HomeActivity home, String channels) {
        Fragment guide = Screens.section(home);
        if (!(guide instanceof TVGuidePagerFragment)) return -1;
        for (Fragment page : guide.getChildFragmentManager().getFragments()) {
            // Pages are matched on their tv_channel argument, and a page without a view yet is
            // passed over.
            if (channels.equals(page.getArguments().getString("tv_channel")) && page.getView() != null) {
                StickyListHeadersListView list = page.getView().findViewById(R.id.list);
                return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
            }
        }
        return -1;
    }
}
