/*
 * Shows a set of ladders one at a time in a tabbed pager, with a competition picker, a sort
 * submenu and an optional banner ad. On a fresh start it reads the ladder and sort indexes from
 * SettingsManager and starts LadderSyncService; after recreation it reads them from the saved
 * Bundle. loadData observes the activity-scoped LadderViewModel, and once it reports loaded,
 * updateLadder stores the list and setupActionBar picks a ladder, which changeLadder persists and
 * shows through setupViewPager and setupTitle. selectedIndex, sortIndex and ladderList are shared
 * by the picker, menu and pager code, and changeLadder indexes the list, so data must be loaded
 * before a ladder is chosen.
 */
package com.telrozo.core.ui.ladder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Competition;
import com.telrozo.core.data.Ladder;
import com.telrozo.core.data.types.LadderSort;
import com.telrozo.core.service.LadderSyncService;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.LockableViewPager;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.ui.ads.BannerViewFactory;
import com.telrozo.core.ui.ads.BaseBannerView;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the competition list that HomeActivity shows; options-menu
 * callbacks arrive because onCreate enables them.
 */
public class LadderPagerFragment extends BaseFragmentV4 implements SideMenuFragment, RecyclerItemClickListener.OnItemClickListener {

    @BindView(R.id.pager)
    LockableViewPager pager;
    @BindView(R.id.banner)
    ViewGroup bannerPanel;
    @BindView(R.id.loading)
    View progressView;

    @BindDrawable(R.drawable.filter_menu)
    Drawable openIcon;
    @BindDrawable(R.drawable.ic_close_white_24dp)
    Drawable closeIcon;

    LadderViewModel viewModel;
    /**
     * Stays null until the view model reports loaded; selectedIndex indexes into it and is kept in
     * range by updateLadder and validatedIndex.
     */
    private List<Ladder> ladderList;
    private BaseBannerView adView;
    private int selectedIndex = 0;
    /**
     * Serves both as the position in the current ladder's sort list and as the menu item id given
     * in onCreateOptionsMenu, which is how onOptionsItemSelected maps a tap back to a sort.
     */
    private int sortIndex = 0;
    /**
     * True while resumed (set in onActivityCreated and onResume, cleared in onPause); competition
     * clicks are ignored while false, and setupActionBar then re-picks the ladder by stored
     * competition id.
     */
    private boolean isClickedFromLadder;
    private View collapseView;
    private View collapseStub;

    //**********************************
    //          Lifecycle
    //**********************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager_with_loading, container, false);
        // The spinner shows at once; it is hidden only when the view model reports loaded data.
        view.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState == null) {
            // no saved state: restore from settings and start syncing.
            selectedIndex = SettingsManager.getLadderIndex(getActivity());
            sortIndex = SettingsManager.getLadderSortIndex(getActivity());
            startSyncService();
        } else {
            selectedIndex = savedInstanceState.getInt("selectedIndex");
            sortIndex = savedInstanceState.getInt("sortIndex");
        }

        // Set so setupActionBar keeps the restored selectedIndex unless HomeActivity reports the
        // user came from a fixture.
        isClickedFromLadder = true;
        // A placeholder adapter over an empty Ladder gives the pager an adapter before real data
        // arrives.
        setupViewPagerEmptyAdapter();
        setupAdView();
        // Runs last so the pager and banner exist before the observers can fire and rebuild them.
        loadData();
    }

    protected void updateProgressView(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void startSyncService() {
        Intent intent = new Intent(getActivity(), LadderSyncService.class);
        getContext().startService(intent);
    }

    @SuppressWarnings("ConstantConditions")
    private void loadData() {

        updateProgressView(true);

        // Scoped to the activity, so the loaded list and flag outlive this fragment's view.
        viewModel = ViewModelProviders.of(getActivity()).get(LadderViewModel.class);

        LiveData<List<Ladder>> dataItems = viewModel.loadLadderItems();
        // Observers are bound to the view lifecycle, so the ones from a destroyed view stop before
        // loadData registers new ones.
        dataItems.observe(getViewLifecycleOwner(), items -> {
            // The flag is true only for a non-empty list, so an empty or null result keeps the
            // spinner up and no ladder is shown.
            viewModel.setLadderLoaded(!Utils.isEmpty(items));
        });

        viewModel.isLoaded().observe(getViewLifecycleOwner(), isLoaded -> {
            // data is loaded.
            if (isLoaded) {
                updateProgressView(false);
                updateLadder(viewModel.getLadderItems());
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read back in onActivityCreated.
        outState.putInt("selectedIndex", selectedIndex);
        outState.putInt("sortIndex", sortIndex);
    }

    @Override
    public void setActionBarOptions(CharSequence title) {
        ((HomeActivity) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        ((HomeActivity) getActivity()).setTitle("");
    }

    private void setupViewPagerEmptyAdapter() {
        try {
            // Uses the child fragment manager for the placeholder, as setupViewPager does.
            pager.setAdapter(new LadderFragmentPagerAdapter(getChildFragmentManager(),
                    new Ladder(), 0));
        } catch (Exception e) {

        }
    }

    private void setupAdView() {

        adView = BannerViewFactory.create(getActivity(), "ladder");

        // The banner is attached only when the factory returns a view and banner_parent exists;
        // otherwise the panel keeps its layout visibility.
        if (adView != null && adView.getView() != null) {
            ViewGroup parent = bannerPanel.findViewById(R.id.banner_parent);
            View botSep = bannerPanel.findViewById(R.id.bottom_separator);

            if (parent != null) {
                parent.removeAllViews();
                parent.addView(adView.getView());
                bannerPanel.setVisibility(View.VISIBLE);
                botSep.setVisibility(View.VISIBLE);
                adView.loadAd();
            }
        }
    }

    private void setupActionBar() {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        setupActionBarMode();

        // When not resumed or when HomeActivity reports a fixture click, the ladder is chosen by
        // case-insensitive match on the stored competition id. The last match wins and no match
        // leaves selectedIndex as is; ids A, B, a with stored a give index 2.
        if (!isClickedFromLadder || (((HomeActivity) getActivity()).isClickedFromFixture())) {
            for (int i = 0; i < ladderList.size(); i++) {
                if (ladderList.get(i).getCompetitionId().equalsIgnoreCase(SettingsManager.getCompetitionId(getActivity())))
                    selectedIndex = i;
            }
        }

        // Passes false so a programmatic selection sends no analytics event.
        changeLadder(selectedIndex, false);

        setupCompetitionRecyclerView();
    }

    private void setupCompetitionRecyclerView() {

        if (Utils.isEmpty(ladderList)) {
            return;
        }

        ((HomeActivity) getActivity()).setupCompetitionRecyclerView(getLadderCompetitions(), this);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (isClickedFromLadder) {
            ((HomeActivity) getActivity()).setFromFixture(false);
            // The picker position maps straight to a ladder index, since getLadderCompetitions
            // keeps list order; -1 becomes 0.
            changeLadder(validatedIndex(position), true);
            SMApplicationCore.getInstance().trackEvent("Ladder Competition Changed");
            playBackdropAnimation(null);
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void setupActionBarMode() {
        ActionBar toolbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        toolbar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        toolbar.setTitle("");
    }

    /**
     * Clamps to the list: -1 gives 0, an index at or past the size gives the last index, anything
     * else passes through; with 4 ladders, 7 gives 3.
     */
    private int validatedIndex(int index) {

        if (index == -1) {
            return 0;
        }

        if (index >= ladderList.size()) {
            return ladderList.size() - 1;
        }

        return index;
    }

    private void setupViewPager() {
        if (pager != null) {
            // Re-clamped because the value may come from settings or saved state written for a
            // different list.
            selectedIndex = validatedIndex(selectedIndex);
            pager.setOffscreenPageLimit(0);
            // A new adapter is built on each call, so a ladder or sort change rebuilds all pages
            // with the current sortIndex.
            pager.setAdapter(new LadderFragmentPagerAdapter(getChildFragmentManager(),
                    ladderList.get(selectedIndex), sortIndex));
            // Set up tabs for the pager.
            ((HomeActivity) getActivity()).setupTabLayout(pager, false, false);
            try {
                // Hides the tab strip for a single-tab ladder; an exception while reading the tab
                // list is swallowed and the tabs stay as set up.
                if (ladderList.get(selectedIndex).getTabList().size() == 1) {
                    ((HomeActivity) getActivity()).hideTabLayout();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns null for an empty list; otherwise one Competition per ladder, in the same order.
     */
    private List<Competition> getLadderCompetitions() {

        if (Utils.isEmpty(ladderList)) {
            return null;
        }

        List<Competition> competitions = new ArrayList<>();

        for (Ladder ladder : ladderList) {
            competitions.add(Competition.create(ladder.getCompetitionId(), ladder.getTitle()));
        }

        return competitions;
    }

    private void changeLadder(int selectedIndex, boolean selectedByUser) {

        // Persists the index and competition id before rebuilding, so the id lookup in
        // setupActionBar and the next fresh start see the new choice; the menu is invalidated last
        // to rebuild the sort submenu for the new ladder.
        if (getActivity() != null && !getActivity().isFinishing()) {
            this.selectedIndex = selectedIndex;
            ((HomeActivity) getActivity()).setFromLadder(true);
            SettingsManager.setLadderIndex(getActivity(), selectedIndex);
            SettingsManager.setLadderIndexCompetitionId(getActivity(), ladderList.get(selectedIndex).getCompetitionId());
            setupViewPager();
            setupTitle(selectedIndex, selectedByUser);
            getActivity().invalidateOptionsMenu();
        }
    }

    private void setupTitle(int selectedIndex, boolean selectedByUser) {
        getActivity().setTitle(ladderList.get(selectedIndex).getTitle());
        // Only a user choice is reported, tagged with the ladder title and tap location.
        if (selectedByUser) {
            Bundle params = new Bundle();
            params.putString(AnalyticsBuilder.smParam_tap_location_key, "ladder");
            params.putString(AnalyticsBuilder.smParam_competition, ladderList.get(selectedIndex).getTitle());
            SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_competition_change, params);
        }
    }

    private void updateLadder(List<Ladder> ladders) {
        this.ladderList = ladders;
        // Resets an index that no longer fits, for example a saved 5 with 3 ladders becomes 0.
        if (ladders != null && selectedIndex >= ladders.size()) {
            selectedIndex = 0;
        }
        setupActionBar();
    }

    //**********************************
    //      Option Menu
    //**********************************

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflating and setting the icon before the empty check keeps the filter button visible
        // while data is loading.
        inflater.inflate(R.menu.fragment_ladder, menu);
        menu.findItem(R.id.action_filter).setIcon(openIcon);

        if (Utils.isEmpty(ladderList)) {
            return;
        }

        MenuItem ladderFilterItem = menu.findItem(R.id.ladder_filter);
        SubMenu subMenu = ladderFilterItem.getSubMenu();

        if (ladderFilterItem != null) {
            subMenu.clearHeader();
        }

        // Sort options come from the currently selected ladder, so they change with the ladder.
        List<LadderSort> ladderSortList = ladderList.get(selectedIndex).getSortList();
        if (Utils.isEmpty(ladderSortList)) {
            return;
        }

        // If only one sort item, then don't show it
        if (ladderSortList.size() == 1) {
            menu.removeItem(R.id.ladder_filter);
            return;
        }

        // Item id and order both equal the list index, which lets onOptionsItemSelected store
        // getItemId as sortIndex; the current sort is pre-checked.
        for (int i = 0; i < ladderSortList.size(); i++) {
            MenuItem item = subMenu.add(0, i, i, ladderSortList.get(i).getTitle());
            if (sortIndex == i) {
                item.setChecked(true);
            }
        }

        subMenu.setGroupEnabled(0, true);
        // Exclusive checking makes the group behave as radio buttons, with one sort checked.
        subMenu.setGroupCheckable(0, true, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_filter toggles the backdrop, tapping ladder_filter only opens its submenu, and
        // any other id is a sort entry.
        if (item.getItemId() == R.id.action_filter) {
            playBackdropAnimation(item);
            return true;
        } else if (item.getItemId() == R.id.ladder_filter) {

        } else {
            // Rebuilds only on a real change; the new index is persisted so a fresh start uses it.
            if (sortIndex != item.getItemId()) {
                sortIndex = item.getItemId();
                item.setChecked(true);
                SettingsManager.setLadderSortIndex(getActivity(), sortIndex);
                setupViewPager();
            }
        }

        return true;
    }

    /**
     * Called with null from a competition click, so updateFilterMenuIcon receives null there.
     */
    private void playBackdropAnimation(MenuItem item) {
        HomeActivity activity = (HomeActivity) getActivity();
        activity.playBackdropAnimation();
        activity.updateFilterMenuIcon(item);
    }

    //**********************************
    //      Lifecycle
    //**********************************

    @Override
    public void onResume() {
        super.onResume();
        isClickedFromLadder = true;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isClickedFromLadder = false;
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The ad lives until the fragment itself is destroyed, not just its view.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
}
