/*
 * Shows the full stats for one browse link as a tabbed pager. newInstance puts the TopBrowse into
 * the arguments. onActivityCreated reads it back, starts StatsFullSyncService with its full-stats
 * id and starts a loader filtered on that id. When a delivery has stats JSON, setupViewPager picks
 * team or player stats by the link's isTeam flag, builds the adapter once, wires the activity's
 * tab bar and hides the loading view. For player links with search enabled, typing posts a
 * PlayerStatsFilterEvent on the EventBus, and selecting a page posts the stored query again.
 */
package com.telrozo.core.ui.stats;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.google.android.material.tabs.TabLayout;
import com.telrozo.core.R;
import com.telrozo.core.data.StatsFull;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.event.PlayerStatsFilterEvent;
import com.telrozo.core.service.StatsFullSyncService;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.ui.team.PlayerStatsPagerAdapter;
import com.telrozo.core.util.Constants;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;

import org.greenrobot.eventbus.EventBus;

public class StatsFullPagerFragment extends BaseFragmentV4 implements SideMenuFragment {



    /**
     * Read from the arguments in onActivityCreated. The sync service, loader, menu and pager all
     * depend on it being set first.
     */
    private VisualStatStyles.TopBrowse statsBrowseData;

    private boolean isTablet = false;
    private boolean enableSearch;
    private SearchView searchView;

    /**
     * Last search text. It is restored when search is reopened and posted again on each page
     * change.
     */
    private String query;
    private PlayerStatsPagerAdapter adapter;

    @BindView(R.id.pager) ViewPager pager;
    @BindView(R.id.loading) LinearLayout loading;
    private StatsFull statsFull;

    /**
     * The TopBrowse is stored as a Serializable under "stats_data", the key onActivityCreated
     * reads.
     */
    public static StatsFullPagerFragment newInstance(VisualStatStyles.TopBrowse statsBrowseData) {
        StatsFullPagerFragment fragment = new StatsFullPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("stats_data", statsBrowseData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager_with_loading, container, false);
        ButterKnife.bind(this, view);
        // Without this call onCreateOptionsMenu is never called, so there would be no search item.
        setHasOptionsMenu(true);
        view.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isTablet = getActivity().getResources().getBoolean(R.bool.tablet);
        enableSearch = getActivity().getResources().getBoolean(R.bool.enable_search);

        // Must come before startSyncService and initLoader, since both use its full-stats id.
        statsBrowseData = (VisualStatStyles.TopBrowse) getArguments().getSerializable("stats_data");
        startSyncService();
        setupActionBarMode();
        getActivity().getSupportLoaderManager().initLoader(Constants.STATS_LOADER, null, new StatsCursorLoaderCallback());
    }

    @Override
    public void setupActionBarMode() {
    }



    private class TextChangeListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextChange(final String newText) {
            query = newText;
            // The text is flattened to ASCII before posting. Returning false leaves the
            // SearchView's default handling in place.
            EventBus.getDefault().post(new PlayerStatsFilterEvent(Utils.flattenToASCII(newText)));
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(final String query) {
            return false;
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
      // Team links and builds with search disabled get no menu, so searchView stays null. The
      // action_search branch of onOptionsItemSelected can only fire when the item was inflated
      // here.
      if(statsBrowseData.isTeam()||!enableSearch) {
          return;
      }

        inflater.inflate(R.menu.fragment_favorites_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

        searchView.setOnQueryTextListener(new TextChangeListener());

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Posts an empty filter to clear it; the stored query is not changed here.
                EventBus.getDefault().post(new PlayerStatsFilterEvent(""));

                return false;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (R.id.action_search == item.getItemId()) {

            startSearchProcess();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Expands the search view and restores the stored query without submitting it.
     */
    private void startSearchProcess() {
        searchView.requestFocus();
        searchView.setIconified(false);
        if (!TextUtils.isEmpty(query)) {
            searchView.setQuery(query, false);
        }
    }


    protected void startSyncService() {
        // The loading view stays visible until setupViewPager finishes with usable stats.
        loading.setVisibility(View.VISIBLE);
        Intent serviceIntent = new Intent(getActivity(), StatsFullSyncService.class);
        serviceIntent.putExtra("stats_full_id", statsBrowseData.getFullStatsId());
        getActivity().startService(serviceIntent);
    }

    class StatsCursorLoaderCallback implements LoaderManager.LoaderCallbacks<StatsFull> {
        @Override
        public Loader<StatsFull> onCreateLoader(int id, Bundle args) {
            // Restricts the cursor to the row whose id equals this link's full-stats id.
            Loader<StatsFull> loader = CursorLoaderBuilder.forUri(StatsFull.Db.CONTENT_URI)
                    .where("id=?", new String[]{statsBrowseData.getFullStatsId()})
                    .transform(StatsFull.WRAP_CURSOR)
                    .build(getActivity());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<StatsFull> loader, StatsFull statsFull) {
            // Assumes statsFull is not null. An empty JSON string changes nothing, so the loading
            // view stays.
            if (!TextUtils.isEmpty(statsFull.getStatsJson())) {
                StatsFullPagerFragment.this.statsFull = statsFull;
                setupViewPager(StatsFullPagerFragment.this.statsFull);

            }
        }

        @Override
        public void onLoaderReset(Loader<StatsFull> loader) {

        }

    }

    private void setupViewPager(StatsFull statsFull) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getView() == null) {
            return;
        }

        if (statsFull != null) {

            //check if there is content for this link type
            if(statsBrowseData.isTeam()) {
                // Returns early if the chosen stats lookup gives null, leaving the pager empty and
                // the loading view visible.
                if (statsFull.getTeamsStats(statsBrowseData.getTeamKeys()) == null) {
                    return;
                }
            }else {
                if (statsFull.getTeamPlayersStats(statsBrowseData.getKeys()) == null) {
                    return;
                }
            }



            // The adapter is built only on the first usable delivery; later deliveries keep the
            // existing pages.
            if (pager.getAdapter() == null) {
                adapter = new PlayerStatsPagerAdapter(getChildFragmentManager(), statsBrowseData.isTeam()?statsBrowseData.getTeamsStatData(): statsBrowseData.getPlayerStatData(),
                        statsBrowseData.isTeam()?statsFull.getTeamsStats(statsBrowseData.getTeamKeys()):statsFull.getTeamPlayersStats(statsBrowseData.getKeys()), isTablet,"stats");

                // Keeps up to four pages on each side of the current one alive.
                pager.setOffscreenPageLimit(4);
                pager.setAdapter(adapter);
            }
            loading.setVisibility(View.GONE);

            // The tab bar belongs to the hosting activity and is found by the R.id.tabs id.
            TabLayout tabs = getActivity().findViewById(R.id.tabs);
            tabs.setupWithViewPager(pager);

            // On tablets the tabs are hidden, and the pager gets 8dp of top and bottom padding and
            // the tablet background.
            if (isTablet) {
                tabs.setVisibility(View.GONE);
                int padding = UIUtils.getPixelsForDip(getActivity(), 8.0f);
                pager.setPadding(0, padding, 0, padding);
                pager.setBackgroundColor(getResources().getColor(R.color.main_tablet_background));
            }

            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Sends the stored query again so that the newly selected page applies the
                    // same filter.
                    if (!TextUtils.isEmpty(query)) {
                        EventBus.getDefault().post(new PlayerStatsFilterEvent(Utils.flattenToASCII(query)));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


        }
    }


    /**
     * Left empty, like setupActionBarMode.
     */
    @Override
    public void setActionBarOptions(CharSequence mTitle) {

    }
}
