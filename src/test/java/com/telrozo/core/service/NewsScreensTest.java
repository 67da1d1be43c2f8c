/*
 * End-to-end Robolectric tests that open each screen from the place the app opens it, then check
 * what it shows and what it starts next. Most tests first call startSyncs, which picks team 1,
 * loads the settings and runs the content syncs that the screens then read from the database. Each
 * next screen is built from the intent the previous one recorded, taken with
 * getNextStartedActivity. Until and SyncRun.await poll for views that fill later. The search,
 * collections and one-stream tests skip startSyncs and run only the sync their screen starts.
 */
package com.telrozo.core.service;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.brightcove.player.view.BaseVideoView;
import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.ui.collections.ContainerActivity;
import com.telrozo.core.ui.news.NewsArticleActivity;
import com.telrozo.core.ui.news.NewsFilteredListActivity;
import com.telrozo.core.ui.news.NewsFragment;
import com.telrozo.core.ui.news.NewsImageViewerDialogActivity;
import com.telrozo.core.ui.news.NewsListActivity;
import com.telrozo.core.ui.news.NewsSearchActivity;
import com.telrozo.core.ui.news.NewsStartActivity;
import com.telrozo.core.ui.news.NewsTwitterVideoDialogActivity;
import com.telrozo.core.ui.onboard.WebLinkBottomSheet;
import com.telrozo.core.ui.onestream.OneStreamConfigureActivity;
import com.telrozo.core.ui.onestream.OneStreamPlayersActivity;
import com.telrozo.core.ui.video.BrightcoveVideoActivity;
import com.telrozo.core.ui.video.BrightcoveVideoFragment;
import com.telrozo.core.ui.video.VerticalViewPager;
import com.telrozo.core.util.SettingsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import english.premier.live.AppTestRunner;

import static com.telrozo.core.service.Screens.page;
import static com.telrozo.core.service.Screens.shows;
import static com.telrozo.core.service.Screens.until;
import static com.telrozo.core.service.SyncRun.app;
import static com.telrozo.core.ui.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news, article, video, search, collections and one-stream screens, each from where the program opens it (the
 * home drawer, a notification, a list row, the screen's own buttons), on the feed stand-in's documents.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NewsScreensTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();
    @Rule
    public SyncRun sync = new SyncRun();

    /** The syncs of the application's start and of the splash (with the settings it loads), my team picked. */
    private static void startSyncs() throws Exception {
        // Set before any sync runs, so every sync below sees team 1 as picked.
        SMApplicationCore.setMyTeamId(app(), "1");
        Services.run(SettingsSyncService.class);
        // Queues the settings load; the following lines wait for it before any content sync runs.
        SMApplicationCore.getInstance().startSettingsLoadTask(app());
        // The serial executor runs its tasks one at a time in order, so this empty task completes
        // only after all work queued before it; get() gives up after 30 seconds.
        FutureTask<Void> loaded = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(loaded);
        loaded.get(30, TimeUnit.SECONDS);
        // Waits until the loaded settings yield the video banners before the content syncs run.
        assertTrue(until(() -> SMApplicationCore.getInstance().getVideoBanners("video") != null));
        for (Class<?> service : new Class<?>[]{NewsSyncService.class, NewsTweetsSyncService.class, VideoSyncService.class,
                NewsTeamSyncService.class}) {
            // These four are run through Services.started, while the settings and player syncs go
            // to Services.run by class alone.
            Services.run(Services.started(service));
        }
        // The player sync runs last, after the team sync.
        Services.run(NewsPlayerSyncService.class);
    }

    @Test
    public void newsTabsFillRefreshOnPullAndSeeAllOpensTheListedItems() throws Exception {
        startSyncs();
        HomeActivity home = com.telrozo.core.ui.Screens.home(R.string.news);
        ViewPager pager = home.findViewById(R.id.pager);

        // One expected text per tab, in pager order 0 to 4; tab 5 is the one-stream tab and is
        // left out here.
        String[] shown = {"North United win the opener", "North United's keeper is fit for Round 2",
                "Alan Reed: what a night at North Park", "Highlights: North United 2-1 South City", "North Park"};
        for (int tab = 0; tab < shown.length; tab++) {
            View view = page(pager, tab).getView();
            String text = shown[tab];
            assertTrue(text, until(() -> shows(view, text)));
        }

        Fragment latest = page(pager, 0);
        SwipeRefreshLayout swipe = latest.getView().findViewById(R.id.swipe_container);
        ((SwipeRefreshLayout.OnRefreshListener) latest).onRefresh();
        assertTrue(swipe.isRefreshing());
        // One second of looper time passes that delay; running NewsSyncService then ends the
        // refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SyncRun.next(NewsSyncService.class);
        assertTrue(until(() -> !swipe.isRefreshing()));

        RecyclerView list = latest.getView().findViewById(R.id.recyclerView);
        // Row 4 of the first tab opens NewsFilteredListActivity, which must list three items
        // including the one checked.
        tap(list, 4);
        Intent seeAll = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsFilteredListActivity.class.getName(), seeAll.getComponent().getClassName());
        NewsFilteredListActivity filtered = Robolectric.buildActivity(NewsFilteredListActivity.class, seeAll).setup().get();
        RecyclerView all = filtered.findViewById(R.id.recyclerView);
        assertTrue(until(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 3
                && shows(all, "South City sign a new keeper")));

        // The video list is started directly; its intent must carry the news-list video ad unit
        // from resources.
        NewsListActivity.startNewsActivity(home, NewsFragment.VIDEO, "Videos");
        Intent videos = shadowOf(home).getNextStartedActivity();
        // The ad unit is compared with the resource string, so changing that resource keeps this
        // check valid.
        assertEquals(app().getString(R.string.ads_news_list_video), videos.getStringExtra("ad_unit_id"));
        NewsListActivity videoList = Robolectric.buildActivity(NewsListActivity.class, videos).setup().get();
        assertTrue(until(() -> shows(videoList.findViewById(R.id.recyclerView), "Highlights: East Rovers 0-0 West Athletic")));

        // A pull, then another screen picked within the refresh's delay.
        ((SwipeRefreshLayout.OnRefreshListener) latest).onRefresh();
        // Switching to fixtures before the one-second idle lets the delayed refresh fire after the
        // news screen has been left; the test makes no assertion and passes as long as nothing
        // throws.
        com.telrozo.core.ui.Screens.pick(home, R.string.fixture);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void articleFromAListRowFetchesItsBodyWhoseBlocksShowAndOpen() throws Exception {
        startSyncs();
        HomeActivity home = com.telrozo.core.ui.Screens.home(R.string.news);
        RecyclerView list = page(home.findViewById(R.id.pager), 0).getView().findViewById(R.id.recyclerView);
        // Row 3 of the first tab opens an article whose body arrives only after
        // NewsArticleSyncService runs.
        tap(list, 3);
        NewsArticleActivity article = Robolectric.buildActivity(NewsArticleActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        SyncRun.next(NewsArticleSyncService.class);
        ViewGroup body = article.findViewById(R.id.feed_item_container);
        // The fetched body gives six views, indexed 0 to 5 below.
        assertTrue(until(() -> body.getChildCount() == 6));
        assertTrue(shows(body, "A great day for the club."));

        // Child 0 is a text block; clicking its first URL span starts a view intent on that link.
        TextView text = (TextView) body.getChildAt(0);
        ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class)[0].onClick(text);
        assertEquals("http://localhost/south-city/keeper", shadowOf(article).getNextStartedActivity().getDataString());
        // Child 2 opens its video file by URL, while child 3 opens BrightcoveVideoActivity with
        // its item's video id in the "items" list.
        body.getChildAt(2).findViewById(R.id.selectable_item).performClick();
        assertEquals("http://localhost/videos/5001.mp4", shadowOf(article).getNextStartedActivity().getDataString());
        body.getChildAt(3).findViewById(R.id.selectable_item).performClick();
        Intent video = shadowOf(article).getNextStartedActivity();
        assertEquals(BrightcoveVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("5002", ((NewsItem) video.getParcelableArrayListExtra("items").get(0)).getBrightcoverId());
        // Child 5 is clickable as a whole and opens a link.
        body.getChildAt(5).performClick();
        assertEquals("http://localhost/south-city/statement", shadowOf(article).getNextStartedActivity().getDataString());

        // The inline video plays muted; its volume button turns the sound on and off.
        BaseVideoView inline = body.getChildAt(4).findViewById(R.id.brightcove_video_view);
        assertTrue(until(inline::isPlaying));
        List<Object> volumes = new ArrayList<>();
        // Listening to setVolume on the player's emitter records each level the button sets, in
        // order.
        inline.getEventEmitter().on("setVolume", event -> volumes.add(event.properties.get("volume")));
        View volume = body.getChildAt(4).findViewById(R.id.video_volume);
        volume.performClick();
        volume.performClick();
        // Two clicks give 1 then 0: the first turns the sound on and the second mutes it again.
        assertEquals(List.of(1f, 0f), volumes);
    }

    @Test
    public void tweetRowsOpenTheirImageVideoAndLink() throws Exception {
        startSyncs();
        HomeActivity home = com.telrozo.core.ui.Screens.home(R.string.news);
        RecyclerView tweets = page(home.findViewById(R.id.pager), 4).getView().findViewById(R.id.recyclerView);
        // Waiting until row 2 is bound ensures rows 1 and 2 both exist before their media are
        // clicked.
        assertTrue(until(() -> tweets.findViewHolderForAdapterPosition(2) != null));

        // Row 1's media is an image and opens the image viewer, which must stay open.
        tweets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.media_image_view).performClick();
        Intent image = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsImageViewerDialogActivity.class.getName(), image.getComponent().getClassName());
        NewsImageViewerDialogActivity viewer = Robolectric.buildActivity(NewsImageViewerDialogActivity.class, image).setup().get();
        assertFalse(viewer.isFinishing());

        // Row 2's media is a video and opens the video dialog, whose VideoView is checked for the
        // clip URI.
        tweets.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.media_image_view).performClick();
        Intent clip = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsTwitterVideoDialogActivity.class.getName(), clip.getComponent().getClassName());
        NewsTwitterVideoDialogActivity player = Robolectric.buildActivity(NewsTwitterVideoDialogActivity.class, clip).setup().get();
        VideoView videoView = player.findViewById(R.id.video_view);
        assertEquals("http://localhost/tweets/3002.mp4", shadowOf(videoView).getVideoURIString());

        // Tapping row 1 itself, rather than its media, shows a WebLinkBottomSheet on the home
        // screen; its open button starts a view intent on the tweet's link.
        tap(tweets, 1);
        WebLinkBottomSheet sheet = (WebLinkBottomSheet) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WebLinkBottomSheet).findFirst().orElseThrow();
        sheet.getDialog().findViewById(R.id.txt_open).performClick();
        assertEquals("http://localhost/tweets/3001", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void videoFromANotificationAndFromTheListPlaysSwipesAdvancesShowsOddsAndLeaves() throws Exception {
        startSyncs();
        // A video notification's tap: action "video" and a path ending in the video id.
        Intent tap = new Intent(app(), NewsStartActivity.class).setData(Uri.parse("/video/2002"))
                .putExtra("action", "video").putExtra("title", "Highlights");
        NewsStartActivity start = Robolectric.buildActivity(NewsStartActivity.class, tap).setup().get();
        assertTrue(until(start::isFinishing));
        ActivityController<BrightcoveVideoActivity> pushed = Robolectric.buildActivity(BrightcoveVideoActivity.class,
                shadowOf(start).getNextStartedActivity()).setup();
        // Back from this notification-opened player must start SplashActivity.
        assertTrue(until(() -> playing(pushed.get(), 0)));
        pushed.get().onBackPressed();
        assertEquals(SplashActivity.class.getName(), shadowOf(pushed.get()).getNextStartedActivity().getComponent().getClassName());
        pushed.pause().stop().destroy();

        HomeActivity home = com.telrozo.core.ui.Screens.home(R.string.video);
        tap(home.findViewById(R.id.recyclerView), 1);
        BrightcoveVideoActivity player = Robolectric.buildActivity(BrightcoveVideoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        VerticalViewPager pager = player.findViewById(R.id.viewpager);
        // The first video's pre-roll (the run's settings name a spotx one, a pod of two ads) plays before it, to its end.
        VideoView[] ad = new VideoView[1];
        // The first ad's view is found once it is attached to the window; completing it lets the
        // second ad start.
        assertTrue(until(() -> (ad[0] = com.telrozo.core.ui.Screens.find(player.getWindow().getDecorView(), VideoView.class)) != null));
        shadowOf(ad[0]).getOnCompletionListener().onCompletion(null);
        // The view is looked up again instead of reusing ad[0], so this completion reaches
        // whichever view plays the second ad; after it, page 0's own video plays.
        shadowOf(com.telrozo.core.ui.Screens.find(player.getWindow().getDecorView(), VideoView.class)).getOnCompletionListener().onCompletion(null);
        assertTrue(until(() -> playing(player, 0)));
        // Page 0 shows odds, and tapping the home price opens the odds link.
        View odds = pagePlayer(player, 0).getView().findViewById(R.id.video_odds);
        assertTrue(odds.isShown());
        odds.findViewById(R.id.home_odds).performClick();
        assertEquals("http://localhost/odds/101/home", shadowOf(player).getNextStartedActivity().getDataString());

        // A swipe up moves to the next video, which plays; played to its end (95 s), it moves on to the third.
        pager.setCurrentItem(1);
        assertTrue(until(() -> playing(player, 1)));
        // Ninety-six seconds of looper time passes the second video's 95-second end, so the pager
        // advances to item 2 and plays it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(96));
        assertTrue(until(() -> pager.getCurrentItem() == 2 && playing(player, 2)));

        // Back loads the interstitial that the settings name; the ad stand-in has none to show. Unlike the
        // notification's player, it leads back to the list, not to the splash screen.
        player.onBackPressed();
        // The list's player finishes and starts nothing, whereas the notification's player started
        // SplashActivity.
        assertTrue(player.isFinishing());
        assertNull(shadowOf(player).getNextStartedActivity());

        // A tag under the list opens the videos it names; one of them opens in the pager there.
        RecyclerView videos = home.findViewById(R.id.recyclerView);
        // Scrolling to row 4 brings the tag row into view so its text can be found and clicked.
        videos.scrollToPosition(4);
        assertTrue(until(() -> shows(videos, "Best goals")));
        Screens.text(videos, "Best goals").performClick();
        NewsFilteredListActivity tagged = Robolectric.buildActivity(NewsFilteredListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = tagged.findViewById(R.id.recyclerView);
        assertTrue(until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        tap(list, 1);
        Intent second = shadowOf(tagged).getNextStartedActivity();
        // The tapped row's intent carries pager position 1 and both tagged items, so the player
        // opens on the second of the two.
        assertEquals(1, second.getIntExtra("pager_position", -1));
        assertEquals(2, second.getParcelableArrayListExtra("items").size());
    }

    /**
     * Asks the pager's adapter for the page at position and casts it to BrightcoveVideoFragment,
     * so a test can reach a page's player without swiping to it.
     */
    private static BrightcoveVideoFragment pagePlayer(BrightcoveVideoActivity activity, int position) {
        VerticalViewPager pager = activity.findViewById(R.id.viewpager);
        return (BrightcoveVideoFragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /**
     * True while that page's video view reports playing; used inside the until polls.
     */
    private static boolean playing(BrightcoveVideoActivity activity, int position) {
        return pagePlayer(activity, position).getBaseVideoView().isPlaying();
    }

    @Test
    public void searchFromTheNewsMenuShowsTheArticlesOfATermAndNoneForAnEmptyOne() throws Exception {
        HomeActivity home = com.telrozo.core.ui.Screens.home(R.string.news);
        // The search starts from the home menu, and this test runs no syncs first.
        shadowOf(home).clickMenuItem(R.id.action_search);
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsSearchActivity.class.getName(), search.getComponent().getClassName());
        NewsSearchActivity screen = Robolectric.buildActivity(NewsSearchActivity.class, search).setup().get();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The search item shows up in the toolbar menu only after setup, hence the wait.
        assertTrue(until(() -> toolbar.getMenu().findItem(R.id.action_search) != null));
        SearchView field = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        RecyclerView results = screen.findViewById(R.id.recycler_view_search);

        // The search is answered on OkHttp's threads, which read Robolectric's clock: it stands still while they work.
        field.setQuery("keeper", false);
        assertTrue(SyncRun.await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2));
        assertTrue(until(() -> shows(results, "South City sign a new keeper")));
        tap(results, 0);
        assertEquals(NewsArticleActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Clearing the query empties the results at once and hides the count text.
        field.setQuery("", false);
        assertEquals(0, results.getAdapter().getItemCount());
        assertFalse(screen.findViewById(R.id.txt_items_count).isShown());
    }

    @Test
    public void collectionsFromTheDrawerSyncFillAndOpenACollectionWhoseMediaStart() throws Exception {
        HomeActivity home = com.telrozo.core.ui.Screens.home(R.string.collections);
        // Opening the collections screen starts CollectionsSyncService, run here; its sections
        // then show both names.
        SyncRun.next(CollectionsSyncService.class);
        View sections = home.findViewById(R.id.container);
        assertTrue(until(() -> shows(sections, "Featured") && shows(sections, "Opening round")));
        RecyclerView featured = sections.findViewById(R.id.recycler_view);

        // See all opens a ContainerActivity grid listing every collection.
        sections.findViewById(R.id.txt_see_all).performClick();
        ContainerActivity grid = Robolectric.buildActivity(ContainerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(until(() -> shows(grid.findViewById(R.id.recycler_view), "Opening round")));

        // Tapping the first featured card opens that collection, whose media list has four
        // entries.
        tap(featured, 0);
        ContainerActivity collection = Robolectric.buildActivity(ContainerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView medias = collection.findViewById(R.id.recycler_view_media);
        assertTrue(until(() -> medias.getAdapter() != null && medias.getAdapter().getItemCount() == 4));

        tap(medias, 0);
        BrightcoveVideoActivity player = Robolectric.buildActivity(BrightcoveVideoActivity.class,
                shadowOf(collection).getNextStartedActivity()).setup().get();
        assertTrue(until(() -> playing(player, 0)));
        // Media 2 is an article: it goes through NewsStartActivity with articleID 1003 rather than
        // straight to the article screen.
        tap(medias, 2);
        Intent article = shadowOf(collection).getNextStartedActivity();
        assertEquals(NewsStartActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1003", article.getStringExtra("articleID"));
        // A device with an audio player: the podcast opens in it.
        Intent listen = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("http://localhost/podcasts/round-1.mp3"), "audio/*");
        // Registers an activity for audio view intents, so tapping the podcast starts it with the
        // podcast URI as its data.
        ResolveInfo audioPlayer = new ResolveInfo();
        audioPlayer.activityInfo = new ActivityInfo();
        audioPlayer.activityInfo.packageName = "audio.player";
        audioPlayer.activityInfo.name = "audio.player.Play";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(listen, audioPlayer);
        tap(medias, 3);
        assertEquals(listen.getData(), shadowOf(collection).getNextStartedActivity().getData());
    }

    @Test
    public void oneStreamFollowsAndUnfollowsSourcesThenItsTabPostsTheChoiceAndShowsTheirNews() throws Exception {
        // Builds its own HomeActivity controller instead of calling startSyncs, so it can stop and
        // later restart the home screen.
        SMApplicationCore.setMyTeamId(app(), "1");
        ActivityController<HomeActivity> shown = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = com.telrozo.core.ui.Screens.pick(shown.get(), R.string.news);
        View tab = page(home.findViewById(R.id.pager), 5).getView();
        // Tab 5 starts with its empty view showing, since no sources are followed yet.
        assertTrue(tab.findViewById(R.id.empty_one_stream).isShown());

        // Following my team's sources, then leaving one of them.
        tab.findViewById(R.id.txt_follow_team).performClick();
        // Home is paused and stopped while the configure screen is in front, and restarted at the
        // end.
        shown.pause().stop();
        OneStreamConfigureActivity configure = Robolectric.buildActivity(OneStreamConfigureActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        SyncRun.next(OneStreamSyncService.class);
        RecyclerView followed = configure.findViewById(R.id.recycler_view);
        assertTrue(until(() -> shows(followed, "Club news") && shows(followed, "Club posts")));
        // After the sync, the followed set holds ids 1 and 3.
        assertEquals(Set.of("1", "3"), SettingsManager.getOneStreamSourceSet(app()));
        // A row's body is not a toggle here: tapping it leaves Club news followed.
        followed.findViewHolderForAdapterPosition(Screens.row(followed, "Club news")).itemView.performClick();
        followed.findViewHolderForAdapterPosition(Screens.row(followed, "Club posts")).itemView.findViewById(R.id.txt_unfollow).performClick();
        // Unfollowing Club posts removes id 3, leaving only 1, and the list drops to one row.
        assertEquals(Set.of("1"), SettingsManager.getOneStreamSourceSet(app()));
        assertTrue(until(() -> followed.getAdapter().getItemCount() == 1));

        // Adding the press from the list of every source.
        configure.findViewById(R.id.fab_add).performClick();
        OneStreamPlayersActivity players = Robolectric.buildActivity(OneStreamPlayersActivity.class,
                shadowOf(configure).getNextStartedActivity()).setup().get();
        RecyclerView sources = players.findViewById(R.id.recycler_view);
        assertTrue(until(() -> shows(sources, "Press")));
        // Picking Press and pressing done closes the picker and adds id 2, giving the set {1, 2},
        // which the configure list then shows.
        tap(sources, Screens.row(sources, "Press"));
        players.findViewById(R.id.btn_done).performClick();
        assertTrue(players.isFinishing());
        assertEquals(Set.of("1", "2"), SettingsManager.getOneStreamSourceSet(app()));
        assertTrue(until(() -> shows(followed, "Press")));

        // Back on the home screen, the tab posts the choice and shows the news of those sources.
        configure.finish();
        // After home restarts and resumes, NewsOneStreamPostService is run and the tab fills.
        shown.restart().resume();
        SyncRun.next(NewsOneStreamPostService.class);
        assertTrue(until(() -> shows(tab, "South City sign a new keeper") && shows(tab, "North United win the opener")));
        assertFalse(tab.findViewById(R.id.empty_one_stream).isShown());
        // The empty view is gone, and one further known headline must not appear in the tab.
        assertFalse(shows(tab, "Matchday at North Park: doors open at noon"));
    }
}
