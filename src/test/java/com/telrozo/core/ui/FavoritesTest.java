/*
 * Drives favourites through the home screen, using HomeTest's helpers to sync, open the home
 * screen, pick drawer rows and read the toolbar menu. The configured national teams fill the
 * primary list. A search screen opened for a result then adds one team and one player. The home
 * screen gets the result back and shows them in its favourites list with the team's next fixture.
 * Deleting the team through long-click selection leaves only the player in SettingsManager.
 */
package com.telrozo.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.ui.favorites.FavoritesSearchActivity;
import com.telrozo.core.util.SettingsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

import english.premier.live.AppTestRunner;

/** Favourites from the drawer: a team and a player added through the search screen, shown with the team's next match, one removed. */
@RunWith(AppTestRunner.class)
public class FavoritesTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * findViewByPosition returns null for a position that is not laid out, so this is only called
     * once the row is shown.
     */
    private static String text(RecyclerView list, int position, int view) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(view)).getText().toString();
    }

    @Test
    public void teamAndPlayerAddedBySearchAreListedWithTheNextMatchAndOneIsRemoved() throws Exception {
        // The settings and competition synced and loaded, as in HomeTest.
        HomeTest.synced();
        // The teams to favourite as configured, one of them not loaded: the list shows the loaded one.
        SMApplicationCore.getInstance().setFavouritingNationalTeams(Arrays.asList(999, 2));
        HomeActivity home = HomeTest.home();
        // Row 9 is the Favorites option, going by HomeTest's list of drawer options.
        HomeTest.pick(home, 9);
        RecyclerView primary = home.findViewById(R.id.recycler_view_primary_teams);
        // Of ids 999 and 2 only team 2 is loaded, so one row remains: South City.
        assertEquals(1, primary.getAdapter().getItemCount());
        assertEquals("South City", text(primary, 0, R.id.txt_title));
        // True only when the toolbar menu handled the search action.
        assertTrue(HomeTest.menu(home).performIdentifierAction(R.id.action_search, 0));
        // The home screen starts the search for a result; the recorded intent is later used to
        // hand the result back.
        ShadowActivity.IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(FavoritesSearchActivity.class.getName(), search.intent.getComponent().getClassName());

        // Built from the very intent the home screen started, so it sees the same extras.
        ActivityController<FavoritesSearchActivity> searching = Robolectric.buildActivity(FavoritesSearchActivity.class, search.intent).setup();
        SearchView term = (SearchView) HomeTest.menu(searching.get()).findItem(R.id.action_search).getActionView();
        RecyclerView results = searching.get().findViewById(R.id.recycler_view);
        // false sets the text without submitting; the results change on text alone, and the idle
        // runs what the change posted.
        term.setQuery("east", false);
        shadowOf(Looper.getMainLooper()).idle();
        // the teams' header, then East Rovers
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("East Rovers", text(results, 1, R.id.txt_title));
        // The add button of row 1 (East Rovers) stores it as a favourite.
        results.getLayoutManager().findViewByPosition(1).findViewById(R.id.btn_add).performClick();
        term.setQuery("carl", false);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is again the first result, now under the players' header.
        assertEquals("Carl Hart", text(results, 1, R.id.txt_title));
        results.getLayoutManager().findViewByPosition(1).findViewById(R.id.btn_add).performClick();
        term.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty query clears the list entirely, headers included.
        assertEquals(0, results.getAdapter().getItemCount());
        // The search screen is finished before the result reaches the home screen, as Android
        // would finish it.
        searching.pause().stop().destroy();
        // Matched to the search request by its intent; RESULT_OK with no data.
        shadowOf(home).receiveResult(search.intent, Activity.RESULT_OK, null);

        // The list fills only after the result, and row 1's favourite_item turns visible only once
        // its details are bound. The wait below polls for both before any text is read.
        RecyclerView favorites = home.findViewById(R.id.recycler_view_favorites);
        // teams' header, East Rovers, the ad footer, players' header, Carl Hart
        assertTrue(SplashTest.await(() -> favorites.getAdapter() != null && favorites.getAdapter().getItemCount() == 5
                && favorites.getLayoutManager().findViewByPosition(1) != null
                && favorites.getLayoutManager().findViewByPosition(1).findViewById(R.id.favourite_item).getVisibility() == View.VISIBLE));
        assertEquals("East Rovers", text(favorites, 1, R.id.txt_title));
        // East Rovers' next match: away at South City
        assertEquals("SOU", text(favorites, 1, R.id.txt_favourite_team_fixture_home));
        // East Rovers play away, so their abbreviation is in the away slot.
        assertEquals("EAS", text(favorites, 1, R.id.txt_favourite_team_fixture_away));
        // Position 4, after the ad footer and the players' header.
        assertEquals("Carl Hart", text(favorites, 4, R.id.txt_title));

        // A long click on East Rovers selects the row; the delete action then removes the
        // selection.
        favorites.getLayoutManager().findViewByPosition(1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.action_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptySet(), SettingsManager.getFavoriteTeams(app));
        // Only the player's id "21" remains.
        assertEquals(Collections.singleton("21"), SettingsManager.getFavoritePlayers(app));
    }
}
