package com.telrozo.core.service;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.news.NewsFilteredListActivity;
import com.telrozo.core.ui.news.NewsFragment;
import com.telrozo.core.ui.news.NewsListActivity;
import com.telrozo.core.SMApplicationCore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

import english.premier.live.AppTestRunner;

import static com.telrozo.core.service.Screens.page;
import static com.telrozo.core.service.Screens.shows;
import static com.telrozo.core.service.Screens.tap;
import static com.telrozo.core.service.Screens.until;
import static com.telrozo.core.service.SyncRun.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The news screens, each from where the program opens it, on the feed stand-in's documents. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NewsScreensTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();
    @Rule
    public SyncRun sync = new SyncRun();

    /** The news syncs that the application's start runs, with my team picked. */
    private static void startSyncs() throws Exception {
        SMApplicationCore.setMyTeamId(app(), "1");
        for (Class<?> service : new Class<?>[]{NewsSyncService.class, NewsTweetsSyncService.class, VideoSyncService.class,
                NewsTeamSyncService.class}) {
            Services.run(Services.started(service));
        }
        Services.run(NewsPlayerSyncService.class);
    }

    @Test
    public void newsTabsFillRefreshOnPullAndSeeAllOpensTheListedItems() throws Exception {
        startSyncs();
        HomeActivity home = Screens.drawer(R.string.news);
        ViewPager pager = home.findViewById(R.id.pager);

        String[] shown = {"North United win the opener", "North United's keeper is fit for Round 2",
                "Alan Reed: what a night at North Park", "Highlights: North United 2-1 South City", "North Park"};
        for (int tab = 0; tab < shown.length; tab++) {
            View view = page(pager, tab).getView();
            String text = shown[tab];
            if (!until(() -> shows(view, text))) { Dump.dump(view, ""); fail(text); }
        }

        Fragment latest = page(pager, 0);
        SwipeRefreshLayout swipe = latest.getView().findViewById(R.id.swipe_container);
        ((SwipeRefreshLayout.OnRefreshListener) latest).onRefresh();
        assertTrue(swipe.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SyncRun.next(NewsSyncService.class);
        assertTrue(until(() -> !swipe.isRefreshing()));

        RecyclerView list = latest.getView().findViewById(R.id.recyclerView);
        tap(list, 4);
        Intent seeAll = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsFilteredListActivity.class.getName(), seeAll.getComponent().getClassName());
        NewsFilteredListActivity filtered = Robolectric.buildActivity(NewsFilteredListActivity.class, seeAll).setup().get();
        RecyclerView all = filtered.findViewById(R.id.recyclerView);
        assertTrue(until(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 3
                && shows(all, "South City sign a new keeper")));

        NewsListActivity.startNewsActivity(home, NewsFragment.VIDEO, "Videos");
        Intent videos = shadowOf(home).getNextStartedActivity();
        assertEquals(app().getString(R.string.ads_news_list_video), videos.getStringExtra("ad_unit_id"));
        NewsListActivity videoList = Robolectric.buildActivity(NewsListActivity.class, videos).setup().get();
        assertTrue(until(() -> shows(videoList.findViewById(R.id.recyclerView), "Highlights: East Rovers 0-0 West Athletic")));
    }
}
