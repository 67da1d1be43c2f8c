/*
 * Tests the pre-match screen: competitions and fixtures are synced, and the screen is built from
 * the intent that the second fixture row's tap starts. The preview sync it starts is then run, and
 * the test waits for the pager. Each tab's texts are checked against the preview data, and the app
 * bar is checked for the two team names, which it shows split into separate words.
 */
package com.telrozo.core.ui.match;

import static com.telrozo.core.ui.Screens.await;
import static com.telrozo.core.ui.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.FixtureSyncService;
import com.telrozo.core.service.MatchPreviewSyncService;
import com.telrozo.core.ui.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import english.premier.live.AppTestRunner;

/** The pre-match screen of match 103, opened from its fixture row, filled from the feed stand-in's preview. */
@RunWith(AppTestRunner.class)
public class MatchPreviewScreenTest {
    @Rule public FeedStandIn feeds = new FeedStandIn();

    @Test
    public void eachTabShowsThePreviewFeed() throws Exception {
        // Fixtures must be stored before the row can be tapped.
        Screens.sync(CompetitionSyncService.class, FixtureSyncService.class);
        MatchPreviewActivity preview = Robolectric.buildActivity(MatchPreviewActivity.class, Screens.tapFixtureRow(1, "South")).setup().get();
        Screens.loaded(preview);
        // The preview's data arrives only from this sync, so the tabs are empty until it has run.
        Screens.runStarted(MatchPreviewSyncService.class);

        ViewPager pager = preview.findViewById(R.id.pager);
        await("the preview's tabs", () -> pager.getAdapter() != null);
        TabLayout tabs = preview.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        // String.valueOf turns a tab without text into "null", so the list comparison fails
        // instead of throwing.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(Arrays.asList("preview", "head to head", "kpis", "field", "history"), titles);
        assertTrue(texts(page(pager, 0)).contains("South City host East Rovers."));
        assertTrue(texts(page(pager, 1)).contains("South City won the last meeting 2-0."));
        assertTrue(texts(page(pager, 2)).containsAll(Arrays.asList("South City", "62%", "Possession", "East Rovers", "Shots on target")));
        assertTrue(texts(page(pager, 3)).containsAll(Arrays.asList("Starting line-ups", "10", "Hart")));
        assertTrue(texts(page(pager, 4)).contains("East Rovers have not won at City Ground since 2019."));
        assertTrue(texts(preview.findViewById(R.id.appbar)).containsAll(Arrays.asList("South", "City", "East", "Rovers")));
    }

    /**
     * Returns the page fragment's view, which is null if the page has not been created.
     */
    private static View page(ViewPager pager, int position) {
        return Screens.page(pager, position).getView();
    }
}
