/*
 * Tests HomeActivity as the splash opens it. Before each test, synced runs the settings,
 * competition, fixture and ladder syncs, starts the dictionary and settings loads, and waits until
 * the dictionary is loaded. The static helpers home, pick, content and menu build the screen,
 * click drawer rows, read the shown fragment and fetch the toolbar menu; FavoritesTest uses them
 * too. The tests cover the drawer's options and titles, the remote options, the saved start
 * screen, the bottom bar and the filter backdrop.
 */
package com.telrozo.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.FixtureSyncService;
import com.telrozo.core.service.LadderSyncService;
import com.telrozo.core.service.Services;
import com.telrozo.core.service.SettingsSyncService;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.task.SettingsLoadTask;
import com.telrozo.core.ui.collections.CollectionsFragment;
import com.telrozo.core.ui.favorites.FavoritesFragment;
import com.telrozo.core.ui.fixture.FixturePagerFragment;
import com.telrozo.core.ui.headtohead.HeadToHeadPagerFragment;
import com.telrozo.core.ui.ladder.LadderPagerFragment;
import com.telrozo.core.ui.news.NewsPagerFragment;
import com.telrozo.core.ui.news.NewsVideoFragment;
import com.telrozo.core.ui.settings.SettingsFragment;
import com.telrozo.core.ui.stats.StatsCentralFragment;
import com.telrozo.core.ui.team.TeamsListFragment;
import com.telrozo.core.ui.tvguide.TVGuidePagerFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import english.premier.live.AppTestRunner;

/** The home screen as the splash opens it: the drawer, the start screen, the bottom bar and the competition backdrop. */
@RunWith(AppTestRunner.class)
public class HomeTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();

    /**
     * The Robolectric application, also used to read strings and started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void syncedAsTheSplashLeavesIt() throws Exception {
        synced();
    }

    /** The settings and the competition synced and loaded, as the splash leaves them. */
    static void synced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each service is handled with an explicit intent and no extras, in this order.
        Services.run(new Intent(app, SettingsSyncService.class));
        Services.run(new Intent(app, CompetitionSyncService.class));
        // as the home screen's quick-scores timer and the ladder screen start them
        Services.run(new Intent(app, FixtureSyncService.class));
        Services.run(new Intent(app, LadderSyncService.class));
        // Both loads are queued on AsyncTask; only the dictionary flag is awaited below.
        new DictionaryLoadTask().execute(app);
        new SettingsLoadTask().execute(app);
        // Fails the setup when the dictionary never loads within the wait SplashTest.await allows.
        assertTrue(SplashTest.await(() -> SMApplicationCore.getInstance().hasLoadedDictionary()));
    }

    /** HomeActivity as the splash starts it. */
    static HomeActivity home() {
        // setup takes the activity through create, start and resume, so its start screen is
        // already in place.
        return Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
    }

    /** Picks the drawer's row at that position; returns the row's label. */
    static String pick(HomeActivity home, int position) {
        ListView drawer = home.findViewById(R.id.left_drawer);
        // The row is built through the adapter rather than taken from the list's children, so a
        // position not laid out on screen can still be picked.
        View row = drawer.getAdapter().getView(position, null, drawer);
        // The position doubles as the item id; the idle commits the fragment change the click
        // posts.
        drawer.performItemClick(row, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    static Fragment content(HomeActivity home) {
        // The fragment currently in the content frame, or null when there is none.
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void drawerShowsEachOptionsScreenWithItsTitle() {
        HomeActivity home = home();
        // With no saved choice the news screen is shown first.
        assertEquals(NewsPagerFragment.class, content(home).getClass());

        // Each option's title as its screen sets it: the fixture and the ladder name their competition.
        Object[][] options = {
                {"News", NewsPagerFragment.class, "News"}, {"Fixture", FixturePagerFragment.class, "League"},
                {"Ladder", LadderPagerFragment.class, "League table"}, {"Stats", StatsCentralFragment.class, "Stats central"},
                {"Head to head", HeadToHeadPagerFragment.class, "Head to head"}, {"Teams", TeamsListFragment.class, "Teams"},
                {"Video", NewsVideoFragment.class, "Video"}, {"TV guide", TVGuidePagerFragment.class, "TV guide"},
                {"Collections", CollectionsFragment.class, "Collections"}, {"Favorites", FavoritesFragment.class, "Favorites"},
                {"Settings", SettingsFragment.class, "Settings"}};
        ListView drawer = home.findViewById(R.id.left_drawer);
        // The eleven screen options plus the two remote rows at 11 and 12 asked for in the next
        // test.
        assertEquals(options.length + 2, drawer.getAdapter().getCount());
        // Fixture first, so that the news screen is picked again from another screen.
        for (int i : new int[]{1, 0, 2, 3, 4, 5, 6, 7, 8, 9, 10}) {
            assertEquals(options[i][0], pick(home, i));
            assertEquals(options[i][1], content(home).getClass());
            // The title may be set after the pick returns, so it is awaited rather than read at
            // once.
            assertTrue(options[i][2] + " shown", SplashTest.await(() -> options[i][2].equals(String.valueOf(home.getSupportActionBar().getTitle()))));
        }
    }

    @Test
    public void remoteOptionOpensItsPageInsideTheAppOrInTheBrowser() {
        HomeActivity home = home();
        // Row 11 opens its page inside the app, in a BrowserFragment with the option's label as
        // the title.
        assertEquals("Club shop", pick(home, 11));
        assertEquals(BrowserFragment.class, content(home).getClass());
        assertEquals("Club shop", String.valueOf(home.getSupportActionBar().getTitle()));
        WebView page = content(home).getView().findViewById(R.id.web_view);
        assertEquals("https://shop.example/", shadowOf(page).getLastLoadedUrl());

        assertEquals("Tickets", pick(home, 12));
        // The content stays a BrowserFragment; this option shows a sheet tagged "web_link" that
        // offers the browser instead.
        assertEquals(BrowserFragment.class, content(home).getClass());
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("web_link");
        sheet.getDialog().findViewById(R.id.txt_open).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity removes each intent it returns, so other started activities are
        // passed over until the browser's VIEW intent.
        while (!Intent.ACTION_VIEW.equals(browser.getAction())) {
            browser = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("https://tickets.example/", browser.getDataString());
    }

    @Test
    public void startScreenFollowsTheSavedHomeScreenChoice() {
        // Each home() call builds a new activity, which reads the saved choice as it starts.
        SMApplicationCore.setHomeActivityId(app, "fixture");
        assertEquals(FixturePagerFragment.class, content(home()).getClass());
        SMApplicationCore.setHomeActivityId(app, "news");
        assertEquals(NewsPagerFragment.class, content(home()).getClass());
    }

    @Test
    public void bottomBarSwitchesScreens() {
        HomeActivity home = home();
        BottomNavigationView bar = home.findViewById(R.id.bottom_navigation);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The third bar item is the ladder, by its string resource.
        assertEquals(app.getString(R.string.ladder), String.valueOf(bar.getMenu().getItem(2).getTitle()));

        // Selecting by id runs the bar's listener as a tap would; the idle commits the fragment
        // change.
        bar.setSelectedItemId(bar.getMenu().getItem(2).getItemId());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LadderPagerFragment.class, content(home).getClass());
        bar.setSelectedItemId(bar.getMenu().getItem(0).getItemId());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewsPagerFragment.class, content(home).getClass());
    }

    @Test
    public void filterMenuOpensAndClosesTheCompetitionBackdrop() {
        HomeActivity home = home();
        // Row 1 is the Fixture screen, where the filter action is checked.
        pick(home, 1);
        View backdropCover = home.findViewById(R.id.collapse_view_stub);

        MenuItem filter = menu(home).findItem(R.id.action_filter);
        assertTrue(menu(home).performIdentifierAction(R.id.action_filter, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, backdropCover.getVisibility());
        // Bitmaps are compared rather than drawables, since the icon set need not be the same
        // drawable instance.
        assertEquals(bitmap(home.closeIcon), bitmap(filter.getIcon()));

        assertTrue(menu(home).performIdentifierAction(R.id.action_filter, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The second press closes the backdrop and restores the open icon.
        assertEquals(View.GONE, backdropCover.getVisibility());
        assertEquals(bitmap(home.openIcon), bitmap(filter.getIcon()));
    }

    /** The menu the screen's toolbar shows, once the invalidated menu is built again. */
    static Menu menu(Activity screen) {
        // Runs main-looper work due within 100 ms, such as a posted menu rebuild, before the
        // toolbar's menu is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
    }

    private static Bitmap bitmap(Drawable icon) {
        // Only BitmapDrawable icons can be compared; any other drawable throws ClassCastException.
        return ((BitmapDrawable) icon).getBitmap();
    }
}
