/*
 * Shows the user's favourite teams, each with one chosen match, above a list of teams the user can
 * browse and add. On each resume the fragment registers on the EventBus and starts or restarts a
 * loader that queries matches where the user's own team or any favourite team is home or away. The
 * loader callback passes the rows to setupFavouriteMatchView, which keeps one match per team and
 * calls loadFavorites to fill and attach the favourites adapter. The browse list is attached once,
 * then reloaded when the search screen returns or a FavoritesUpdatedEvent arrives. A
 * SelectedTeamsUpdatedEvent refreshes the favourite teams and reruns the match query, and
 * onPrepareOptionsMenu decides from the adapter's teams and players whether the edit item shows.
 */
package com.telrozo.core.ui.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Match;
import com.telrozo.core.event.FavoritesUpdatedEvent;
import com.telrozo.core.event.SelectedTeamsUpdatedEvent;
import com.telrozo.core.ui.BaseLifecycleFragment;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.ui.ads.BannerViewFactory;
import com.telrozo.core.ui.ads.BaseBannerView;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Of the SideMenuFragment methods overridden below, setupActionBarMode does the work and
 * setActionBarOptions is empty.
 */
public class FavoritesFragment extends BaseLifecycleFragment implements SideMenuFragment {

    @BindView(R.id.text_title)
    TextView txtPrimaryTitle;
    @BindView(R.id.recycler_view_favorites)
    RecyclerView rvFavorites;
    @BindView(R.id.recycler_view_primary_teams)
    RecyclerView rvPrimary;
    @BindView(R.id.empty_footer)
    TextView emptyFooter;
    @BindView(R.id.app_strip)
    ViewGroup appStrip;

    /**
     * Banner from BannerViewFactory, or null when the factory returns none, in which case the
     * strip container is hidden.
     */
    private BaseBannerView appStripView;
    /**
     * Read from a boolean resource; when true, the edit item is also offered when the user has
     * favourite players but no favourite teams.
     */
    private boolean playerSearch;
    /**
     * Created in onActivityCreated only if still null, so it survives view recreation; it is
     * attached to rvFavorites by loadFavorites, so rvFavorites has no adapter until the first
     * match load finishes.
     */
    private FavoritesRecyclerAdapter favouritesAdapter;
    /**
     * One entry per team that has a chosen match, built by setupFavouriteMatchView; null until the
     * first load finishes.
     */
    private List<FavouriteTeamsData> favTeamIdAndMatch;
    /**
     * Non-null after the first load, after which loads restart loader 0 instead of initialising
     * it.
     */
    private Loader loaderMatch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favorites, container, false);
        // Fills the @BindView fields from the inflated layout; onActivityCreated and later methods
        // rely on them being set.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SMApplicationCore.getInstance().trackScreen("Favourites");
        SMApplicationCore.getInstance().trackFBScreen(getActivity(), "Favourites");
        AnalyticsBuilder.trackFBScreenViewEvent("Favourites");

        setHasOptionsMenu(true);
        setupActionBarMode();

        playerSearch = getActivity().getResources().getBoolean(R.bool.player_search_enabled);

        // The favourites list gets its layout manager here, but its adapter only once the match
        // load has finished.
        setupRecyclerView(rvFavorites);
        if (favouritesAdapter == null)
            favouritesAdapter = new FavoritesRecyclerAdapter(getActivity(), false);
        // For a college app with no favouriting teams configured, the browse list and its title
        // are hidden and the empty footer is shown; rvPrimary still gets an adapter in onResume
        // but stays hidden.
        if (SMApplicationCore.getInstance().getAppModule().isCollege() && (Utils.isEmpty(SMApplicationCore.getInstance().getFavouritingTeams()))) {
            txtPrimaryTitle.setVisibility(View.GONE);
            rvPrimary.setVisibility(View.GONE);
            emptyFooter.setVisibility(View.VISIBLE);
        } else {
            setupViews();
            setupRecyclerView(rvPrimary);
        }

        setupAppStripView();
    }


    /**
     * Builds the banner for the favorites strip, adds its view to the strip container and starts
     * the ad load.
     */
    private void setupAppStripView() {
        appStripView = BannerViewFactory.create(getActivity(), getString(R.string.favorites_strip));
        if (appStripView == null) {
            appStrip.setVisibility(View.GONE);
            return;
        }

        appStrip.setVisibility(View.VISIBLE);
        appStrip.addView(appStripView.getView());
        appStripView.loadAd();
    }

    /**
     * Registering here pairs with the unregister in onPause, so events arrive only while the
     * fragment is resumed; each resume reruns the match query against the current settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        invalidateMenu();
        loadFavouritesTeamMatches();
        loadPrimary();
    }



    /**
     * Closes any edit action mode on the favourites list when the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        stopEditMode();
    }

    /**
     * The adapter receives the team-match pairs and the footer is hidden when the user has saved
     * favourite teams, or when an own team is set and at least one pair was found; otherwise the
     * adapter keeps what it had. With favourites {"12"} and no matches found, the pairs are an
     * empty list but the footer is still hidden.
     */
    private void loadFavorites() {
        if (SettingsManager.getFavoriteTeams(getActivity()).size() > 0 || (!TextUtils.isEmpty(SettingsManager.getMyTeamId(getActivity())) && !Utils.isEmpty(favTeamIdAndMatch))) {
            favouritesAdapter.setIdAndMatch(favTeamIdAndMatch);
            emptyFooter.setVisibility(View.GONE);
        }
        // The adapter is set again on every load and its loadData is then called with the
        // activity.
        rvFavorites.setAdapter(favouritesAdapter);
        RecyclerView.Adapter adapter = rvFavorites.getAdapter();
        if (adapter != null) {
            ((FavoritesRecyclerAdapter) adapter).loadData(getActivity());
        }
    }


    /**
     * Builds one entry per team id in mainList, holding that team's matches where it is away
     * (getA) or home (getH), sorted by date time. Each team then keeps only the match
     * DateUtils.getNearestDateMatch picks; teams with no matches are dropped. With empty data,
     * favTeamIdAndMatch becomes an empty list.
     */
    private void setupFavouriteMatchView(List<String> mainList, List<Match> data) {

        if (data.size() > 0) {
            List<FavouriteTeamsData> mainTeamMatches = new ArrayList<>();
            for (int i = 0; i < mainList.size(); i++) {
                List<Match> match = new ArrayList<>();
                FavouriteTeamsData fav = new FavouriteTeamsData();
                fav.setId(mainList.get(i));
                for (int k = 0; k < data.size(); k++) {
                    // Ids are compared case-insensitively with getA() and getH() turned into
                    // strings, so id "7" matches a match whose home value is 7.
                    if (mainList.get(i).equalsIgnoreCase(data.get(k).getA() + "") || (mainList.get(i).equalsIgnoreCase(data.get(k).getH() + ""))) {

                        match.add(data.get(k));
                    }
                }

                // Sorts ascending by getDateTime; any exception during the comparison makes the
                // two matches compare as equal.
                Collections.sort(match, (Match match2, Match match1) -> {
                    try {

                        return match2.getDateTime().compareTo(match1.getDateTime());
                    } catch (Exception ignored) {

                    }
                    return 0;
                });

                fav.setMatches(match);
                mainTeamMatches.add(fav);

            }
            List<FavouriteTeamsData> nearestFavouriteMatches = new ArrayList<>();
            // mainTeamMatches is read with the same index k as mainList, which holds because the
            // first loop adds exactly one entry per id, in order.
            for (int k = 0; k < mainList.size(); k++) {


                if (!Utils.isEmpty(mainTeamMatches.get(k).getMatches())) {
                    Match myMatch = DateUtils.getNearestDateMatch(mainTeamMatches.get(k).getMatches());

                    if (myMatch != null) {
                        // The new entry pairs the team id with the single match
                        // getNearestDateMatch chose.
                        nearestFavouriteMatches.add(new FavouriteTeamsData(mainList.get(k), myMatch));
                    }
                }
            }
            favTeamIdAndMatch = nearestFavouriteMatches;
        } else {
            favTeamIdAndMatch = new ArrayList<>();
        }

        // Called in both branches, so the favourites adapter is attached even when no match was
        // found.
        loadFavorites();

    }

    /**
     * Each call builds a fresh callback, whose constructor takes a snapshot of the current own
     * team and favourite ids, so a restart queries the latest settings.
     */
    private void loadFavouritesTeamMatches() {
        if (loaderMatch == null)
            loaderMatch = getLoaderManager().initLoader(0, null, new MatchesCursorLoaderCallback());
        else
            getLoaderManager().restartLoader(0, null, new MatchesCursorLoaderCallback());
    }

    /**
     * The browse adapter is created once; later refreshes go through its loadData from
     * onActivityResult or onFavoritesUpdatedEvent.
     */
    private void loadPrimary() {
        if (rvPrimary.getAdapter() == null)
            rvPrimary.setAdapter(new PrimaryRecyclerAdapter(getActivity()));
    }

    /**
     * The host must be a HomeActivity for the tab layout call, and an AppCompatActivity for
     * getActionBar, or the casts fail.
     */
    @Override
    public void setupActionBarMode() {
        ActionBar ab = getActionBar();
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ab.setTitle(R.string.favorites);

        ((HomeActivity) getActivity()).setupTabLayout(null, false, false);
    }

    @Override
    public void setActionBarOptions(CharSequence mTitle) {

    }

    private ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_favorites, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Both ids are tested independently and true is returned for every item, marking each
     * selection as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_search == item.getItemId()) {
            startSearchActivity();
        }
        if (R.id.action_edit == item.getItemId()) {
            startEditMode();
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Edit shows when the adapter has teams; with no teams it shows only if player search
            // is on and players exist.
            if (item.getItemId() == R.id.action_edit) {

                if (Utils.isEmpty(favouritesAdapter.getTeams())) {

                    if (playerSearch && !Utils.isEmpty(favouritesAdapter.getPlayers())) {
                        item.setVisible(true);
                    } else
                        item.setVisible(false);

                    // With no teams, a college app without favouriting teams also shows the empty
                    // footer here.
                    if (SMApplicationCore.getInstance().getAppModule().isCollege() && (Utils.isEmpty(SMApplicationCore.getInstance().getFavouritingTeams()))) {
                        emptyFooter.setVisibility(View.VISIBLE);
                    }
                } else {
                    item.setVisible(true);
                }


            }
        }
    }


    private void setupViews() {
        txtPrimaryTitle.setText(R.string.browse_teams);
    }

    private void setupRecyclerView(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    }

    private void startSearchActivity() {
        // Request code 201 is what onActivityResult checks to reload the browse list.
        startActivityForResult(new Intent(getActivity(), FavoritesSearchActivity.class), 201);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code and data are ignored, so any return from search reloads the browse adapter
        // and its saved favourite ids.
        if (requestCode == 201) {
            RecyclerView.Adapter adapter = rvPrimary.getAdapter();
            if (adapter != null) {
                ((PrimaryRecyclerAdapter) adapter).loadData(getActivity());
            }
        }
    }


    /**
     * Expects loadFavorites to have attached the adapter already.
     */
    private void startEditMode() {
        ((FavoritesRecyclerAdapter) rvFavorites.getAdapter()).startActionMode(getActivity());
    }

    private void stopEditMode() {
        FavoritesRecyclerAdapter adapter = (FavoritesRecyclerAdapter) rvFavorites.getAdapter();
        if (adapter != null) {
            adapter.stopActionMode();
        }
    }

    /**
     * PrimaryRecyclerAdapter.addSelectedItem posts this event; the adapter's teams are refreshed,
     * the match query rerun and the menu rebuilt so the edit item follows the new teams.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedTeamsUpdatedEvent(SelectedTeamsUpdatedEvent event) {
        FavoritesRecyclerAdapter adapter = (FavoritesRecyclerAdapter) rvFavorites.getAdapter();
        if (adapter != null) {
            adapter.updateTeams(getActivity());
        }
        loadFavouritesTeamMatches();
        invalidateMenu();
    }

    /**
     * Casts rvPrimary's adapter, which loadPrimary sets on resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoritesUpdatedEvent(FavoritesUpdatedEvent event) {
        invalidateMenu();
        ((PrimaryRecyclerAdapter) rvPrimary.getAdapter()).loadData(getActivity());
    }

    private void invalidateMenu() {
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Inner class so it can read the fragment's activity and call setupFavouriteMatchView.
     * mainList holds the own team first, if set, then the favourite teams in set order.
     */
    class MatchesCursorLoaderCallback implements LoaderManager.LoaderCallbacks<List<Match>> {
        List<String> mainList = new ArrayList<>();

        public MatchesCursorLoaderCallback() {
            Set<String> favoriteTeams = SettingsManager.getFavoriteTeams(getActivity());
            String myTeam = SettingsManager.getMyTeamId(getActivity());

            if (!TextUtils.isEmpty(myTeam))
                mainList.add(myTeam);

            // A team that is both the own team and a favourite appears twice, giving two entries
            // in the result.
            mainList.addAll(favoriteTeams);
        }

        /**
         * Ids go into the clause unquoted, so ids [5, 9] give a IN (5, 9) OR h IN (5, 9); each row
         * is turned into a Match by TRANSFORM_CURSOR.
         */
        @Override
        public Loader<List<Match>> onCreateLoader(int id, Bundle args) {

            // list's toString without brackets gives a comma-separated id list for the IN clause
            return CursorLoaderBuilder
                    .forUri(Match.Db.CONTENT_URI)
                    .projection(Match.PROJECTION_FIXTURE)
                    .where(("a IN (" + mainList.toString().replaceAll("\\[|\\]", "") + ") OR h IN (" + mainList.toString().replaceAll("\\[|\\]", "") + ")"))
                    .transformRow(Match.TRANSFORM_CURSOR)
                    .build(getContext());
        }

        /**
         * Passes the same id snapshot the query used, so the grouping lines up with the ids
         * queried.
         */
        @Override
        public void onLoadFinished(Loader<List<Match>> loader, List<Match> data) {
            setupFavouriteMatchView(mainList, data);
        }

        @Override
        public void onLoaderReset(Loader<List<Match>> loader) {

        }
    }
}
