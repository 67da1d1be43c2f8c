/*
 * Drives the player profile screen through three ways into it (a team's squad list, a match's
 * line-up page and the favourites list) and checks which tabs or player it shows. Every test
 * starts from the @Before method, which syncs competitions and fixtures and loads the dictionary.
 * Each test then taps through activities picked up with Screens.started and lets the profile's
 * syncs run with SyncRun.next once the profile has started. tabs() reads the tab titles off the
 * profile's ViewPager, and plate() searches the view tree for the tappable line-up row.
 */
package com.telrozo.core.ui.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.data.Player;
import com.telrozo.core.event.PlayersLoadedEvent;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.FixtureSyncService;
import com.telrozo.core.service.MatchLiveSyncService;
import com.telrozo.core.service.PlayerProfileLiveSyncService;
import com.telrozo.core.service.PlayerProfileSyncService;
import com.telrozo.core.service.SyncRun;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.Screens;
import com.telrozo.core.ui.favorites.FavoritesFragment;
import com.telrozo.core.ui.favorites.FavoritesRecyclerAdapter;
import com.telrozo.core.ui.match.MatchLiveActivity;
import com.telrozo.core.ui.team.TeamActivity;
import com.telrozo.core.ui.team.TeamPlayersListActivity;
import com.telrozo.core.ui.team.TeamScreensTest;
import com.telrozo.core.util.SettingsManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;
import java.util.HashSet;

import english.premier.live.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class PlayerProfileScreensTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();
    /**
     * Records what the syncs post. The setup asks it whether PlayersLoadedEvent was posted.
     */
    @Rule
    public SyncRun sync = new SyncRun();

    /**
     * Competitions sync before fixtures, and the dictionary load comes after both. Setup fails
     * unless that load posted PlayersLoadedEvent, so every test starts with its players available.
     */
    @Before
    public void teamsPlayersAndMatches() {
        SyncRun.run(CompetitionSyncService.class);
        SyncRun.run(FixtureSyncService.class);
        new DictionaryLoadTask().execute(SyncRun.app());
        assertTrue(sync.posted(PlayersLoadedEvent.class));
    }

    /** A player of the team's squad: the profile's tabs from the player feed. */
    @Test
    public void squadPlayerShowsTheProfileTabs() {
        // Shared with TeamScreensTest: opens the team at grid position 1 with its team feed
        // synced.
        TeamActivity team = TeamScreensTest.openNorthUnited();
        team.findViewById(R.id.team_navigation_players).performClick();
        TeamPlayersListActivity squad = Screens.started(team, TeamPlayersListActivity.class);
        RecyclerView players = squad.findViewById(R.id.recycler_view);
        // The squad list's adapter arrives later, so the tap waits for it. Tapping earlier would
        // find no row 0 to click.
        assertTrue(SyncRun.await(() -> players.getAdapter() != null));
        Screens.tap(players, 0);
        // Picks up the activity that the squad screen asked to start.
        PlayerProfileActivity profile = Screens.started(squad, PlayerProfileActivity.class);

        // The profile's own sync runs only when let through here. The tab check below polls until
        // the page titles join to exactly "Season".
        SyncRun.next(PlayerProfileSyncService.class);

        assertEquals("Alan Reed", ((TextView) profile.findViewById(R.id.txt_player_name)).getText().toString());
        assertTrue(SyncRun.await(() -> "Season".equals(tabs(profile))));
    }

    /** A player of a match's line-up: his game in that match from the live player feed, then the profile. */
    @Test
    public void lineUpPlayerShowsHisGameInTheMatchFirst() {
        TeamActivity team = TeamScreensTest.openNorthUnited();
        RecyclerView nearest = team.findViewById(R.id.fixture_recycler_view);
        // Waits for the team screen's nearest-fixture list before tapping its first row.
        assertTrue(SyncRun.await(() -> nearest.getAdapter() != null));
        Screens.tap(nearest, 0); // match 101, played
        MatchLiveActivity match = Screens.started(team, MatchLiveActivity.class);
        // Lets the match's live sync through, then waits until the match reports its live data
        // loaded before turning to the line-ups page.
        SyncRun.next(MatchLiveSyncService.class);
        assertTrue(SyncRun.await(() -> match.getMatch().isLiveMatchLoaded()));
        ((ViewPager) match.findViewById(R.id.pager)).setCurrentItem(2); // line-ups
        // A one-element array lets the await lambda keep the view it finds, because a lambda can
        // only capture effectively final locals.
        View[] plate = new View[1];
        // Searches the whole pager on each poll until a row showing the name appears. The
        // assignment inside the condition keeps that row.
        assertTrue(SyncRun.await(() -> (plate[0] = plate(match.findViewById(R.id.pager), "Reed")) != null));
        plate[0].performClick();
        PlayerProfileActivity profile = Screens.started(match, PlayerProfileActivity.class);

        // Both syncs are let through in this order, the profile feed and then the live player
        // feed. Only after both does the profile's pager read "Match, Season".
        SyncRun.next(PlayerProfileSyncService.class);
        SyncRun.next(PlayerProfileLiveSyncService.class);

        assertTrue(SyncRun.await(() -> "Match, Season".equals(tabs(profile))));
    }

    /** A favourite player. */
    @Test
    public void favouritePlayerOpensTheProfile() {
        // Makes player 21 the only favourite, passed to the settings as a HashSet built from a
        // singleton.
        SettingsManager.setFavoritePlayers(SyncRun.app(), new HashSet<>(Collections.singleton("21")));
        HomeActivity home = Screens.home(FavoritesFragment.class);
        RecyclerView favourites = home.findViewById(R.id.recycler_view_favorites);
        assertTrue(SyncRun.await(() -> favourites.getAdapter() != null));
        FavoritesRecyclerAdapter rows = (FavoritesRecyclerAdapter) favourites.getAdapter();
        // The favourites list mixes kinds of rows, so this walks positions until it reaches the
        // first row whose item is a Player.
        int row = 0;
        while (!(rows.getItem(row) instanceof Player)) row++;
        // Scrolls that row into the list. The await that follows has a condition that is never met
        // and is used only to let the list lay the row out before findViewByPosition looks it up.
        favourites.scrollToPosition(row);
        SyncRun.await(() -> false);
        favourites.getLayoutManager().findViewByPosition(row).performClick();

        // The profile opened from the favourite carries the same player id.
        assertEquals("21", Screens.started(home, PlayerProfileActivity.class).getPlayer().getId());
    }

    /** The profile's tab titles. */
    private static String tabs(PlayerProfileActivity profile) {
        // Joins the pager's page titles with commas; for example, pages titled Match and Season
        // give "Match, Season". With no adapter yet it returns an empty string, so a waiting check
        // keeps polling.
        ViewPager pager = profile.findViewById(R.id.pager);
        StringBuilder titles = new StringBuilder();
        // The adapter is checked on every pass because the pager may not have one yet when this is
        // polled.
        for (int i = 0; pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
            titles.append(i > 0 ? ", " : "").append(pager.getAdapter().getPageTitle(i));
        }
        return titles.toString();
    }

    /** The line-up plate (the view that takes the tap) showing this name. */
    private static View plate(View view, String name) {
        // A hit is a TextView with the player_name id whose text contains the name. From there it
        // climbs through the parents to the first view with a click listener, the one that takes
        // the tap.
        if (view instanceof TextView && view.getId() == R.id.player_name && ((TextView) view).getText().toString().contains(name)) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            return view;
        }
        // Otherwise it searches the children depth-first and returns the first hit, or null when
        // nothing below matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = plate(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }
}
