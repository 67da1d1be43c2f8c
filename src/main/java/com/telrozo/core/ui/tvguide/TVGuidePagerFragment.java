/*
 * Shows the TV guide as tabbed pages for the user's TV region, or a prompt to pick a region when
 * none is set. onActivityCreated registers on EventBus, installs an empty adapter and starts a
 * loader. In the background the loader parses the guide row, then queries the Match rows whose ids
 * the guide lists for the current region and attaches them to the guide. When loading finishes
 * with non-empty JSON, the old-format guide is kept in tvGuide and exposed through getTvGuide, the
 * real adapter and tabs are built, and TVGuideLoadedEvent is posted. A region chosen in the dialog
 * is saved, and the loader is forced to run again.
 */
package com.telrozo.core.ui.tvguide;

import android.database.Cursor;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.google.common.base.Function;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.TVGuide;
import com.telrozo.core.data.types.TVGuideMatch;
import com.telrozo.core.data.types.TVGuideOld;
import com.telrozo.core.data.types.TVGuideRegion;
import com.telrozo.core.event.TVGuideLoadedEvent;
import com.telrozo.core.event.TVRegionSelectedEvent;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.ui.settings.TVRegionDialogFragment;
import com.telrozo.core.ui.settings.TVRegionSelectionListener;
import com.telrozo.core.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class TVGuidePagerFragment extends BaseFragmentV4 implements SideMenuFragment, TVGuideContainer, TVRegionSelectionListener {

    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * Null until a load finishes with non-empty JSON; startTVRegionSelection does nothing while it
     * is null.
     */
    private TVGuideOld tvGuide;
    private boolean busRegistered = false;

    /**
     * Set when the loader is created and read in onLoadFinished to log how long the load took.
     */
    long startTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootview = inflater.inflate(R.layout.fragment_tv_guide, container, false);
        ButterKnife.bind(this, rootview);
        // Passing true shows the loading spinner and hides the tabs, but only when a region is
        // set.
        setupProgressView(rootview, true);

        return rootview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no region set, the tabs are replaced by the empty view whose button opens region
        // selection; setupProgressView leaves this state alone because it also checks for a
        // region.
        if (SMApplicationCore.getTVRegion() == null){
            view.findViewById(R.id.tv_guide_tabs).setVisibility(View.GONE);
            view.findViewById(R.id.empty_tv_guide).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btnGoToSettings).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTVRegionSelection();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("TV Guide");
        }

        EventBus.getDefault().register(this);
        busRegistered = true;
        setupActionBarMode();


        // Gives the pager an adapter before any data exists, so it has one until onLoadFinished
        // replaces it.
        setupViewPagerEmptyAdapter();


        // initLoader reuses a loader that already has this id and only creates one otherwise.
        getActivity().getSupportLoaderManager().initLoader(Constants.TVGUIDE_LOADER, null, new TVGuideCursorLoaderCallback());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!busRegistered) {
            EventBus.getDefault().register(this);
        }

        // onActivityCreated runs before the first onResume, so the loader already exists there
        // too, and every resume, the first included, restarts it with a fresh callback.
        Loader l = getActivity().getSupportLoaderManager().getLoader(Constants.TVGUIDE_LOADER);
        if(l != null)
            getActivity().getSupportLoaderManager().restartLoader(Constants.TVGUIDE_LOADER, null, new TVGuideCursorLoaderCallback());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events are received only between resume and pause.
        EventBus.getDefault().unregister(this);
        busRegistered = false;
    }

    private void setupViewPager() {
        Timber.d("@@ setupViewPager " + getView());
        // The view may be gone by the time the loader delivers, so nothing is built then.
        if (getView() == null) return;

        TVGuideFragmentAdapter adapter = new TVGuideFragmentAdapter(getActivity(), getChildFragmentManager());
        pager.setAdapter(adapter);
        // Keeping as many offscreen pages as the adapter has keeps every tab alive, so switching
        // tabs does not rebuild pages.
        pager.setOffscreenPageLimit(adapter.getCount());

        ((HomeActivity) getActivity()).setupTabLayout(pager, true, true);

    }

    @Override
    public void setActionBarOptions(CharSequence mTitle) {

    }

    @Override
    public void setupActionBarMode() {
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        bar.setTitle(R.string.tv_guide);
    }

    class TVGuideCursorLoaderCallback implements LoaderManager.LoaderCallbacks<TVGuide> {
        @Override
        public Loader<TVGuide> onCreateLoader(int id, Bundle args) {

            startTime = SystemClock.elapsedRealtime();

           Function<Cursor, TVGuide> transform = new Function<Cursor, TVGuide>() {
                @Override
                public TVGuide apply(Cursor guideCursor) {

                    // With no guide row, the cursor is closed here and an empty TVGuide is
                    // returned.
                    if (!guideCursor.moveToFirst()) {
                        guideCursor.close();
                        return new TVGuide();
                    }
                    final TVGuide result = TVGuide.parseCursor(guideCursor);

                    TVGuideOld oldTVGuide = result.getTVGuideOld();
                    // The region is read at load time, so forceLoad after a region change picks up
                    // the new region.
                    ArrayList<TVGuideMatch> tmp = oldTVGuide.getMatches().get(SMApplicationCore.getTVRegion());
                    // If the guide lists no matches for this region, the guide is returned without
                    // match data.
                    if(tmp==null){
                        return result;
                    }
                    Iterator<TVGuideMatch> it = tmp.iterator();

                    StringBuffer queryVal = new StringBuffer();
                    // the selection is built as a chain of OR clauses, one per match id
                    int i=0;
                    // For match ids 12 and 34 this builds the selection "id=12 OR id=34".
                    while (it.hasNext())
                    {
                        TVGuideMatch item = it.next();
                        if(i>0)
                            queryVal.append(" OR ");
                        queryVal.append("id=").append(item.getId());
                        i++;
                    }


                    // The content resolver comes from the activity, so a detached or finishing
                    // activity yields an empty guide instead of a query.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return new TVGuide();
                    }
                    Cursor cu = getActivity().getContentResolver().query(Match.Db.CONTENT_URI, new String[]{
                            "id",
                            "a",
                            "h"
                    }, queryVal.toString(), null, null);


                    HashMap<String, Match> map = new HashMap<String, Match>();

                    // Rows are keyed by their id string; if two rows share an id, the later one
                    // replaces the earlier.
                    while (cu.moveToNext())
                    {
                        Match match = new Match();
                        String id = cu.getString(cu.getColumnIndex("id"));
                        match.setId(id);
                        match.setA(cu.getInt(cu.getColumnIndex("a")));
                        match.setH(cu.getInt(cu.getColumnIndex("h")));
                        map.put(id, match);
                    }
                    //put the match data in the guide
                    oldTVGuide.setMatchDict(map);
                    cu.close();
                    guideCursor.close();

                    return result;
                }
            };

            return CursorLoaderBuilder.forUri(TVGuide.Db.CONTENT_URI)
                    .projection(
                            "id",
                            "json"
                    )
                    .transform(transform)
                    .build(getActivity());


        }

        @Override
        public void onLoadFinished(Loader<TVGuide> loader, TVGuide data) {

            // The fragment may have left its activity or lost its view while the load was running.
            if (getActivity() == null || getActivity().isFinishing() || getView() == null) return;

            Timber.d("@9@ tvguide loader time = " + (SystemClock.elapsedRealtime() - startTime));

            // The spinner is hidden even when the JSON is empty; in that case the empty adapter
            // stays in place.
            setupProgressView(getView(), false);

            if (!TextUtils.isEmpty(data.getJson())) {
                tvGuide = data.getTVGuideOld();
                setupViewPager();

                EventBus.getDefault().post(new TVGuideLoadedEvent());
            }
        }

        @Override
        public void onLoaderReset(Loader<TVGuide> loader) {

        }
    }

    private void setupProgressView(View parent, boolean isVisible) {
        // Without a region this does nothing, so the empty view set up in onViewCreated stays
        // visible.
        if(SMApplicationCore.getTVRegion() != null) {
            (parent.findViewById(R.id.tv_guide_tabs)).setVisibility(isVisible ? View.GONE : View.VISIBLE);
            (parent.findViewById(R.id.tvguide_loading)).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void setupViewPagerEmptyAdapter() {
        pager.setAdapter(new TVGuideFragmentAdapter(getActivity(), getChildFragmentManager()));
    }

    @Override
    public TVGuideOld getTvGuide() {
        return tvGuide;
    }

    private void startTVRegionSelection() {

        // sanity check
        if (tvGuide == null) {
            // The dialog lists the regions from the loaded guide, so it opens only after a guide
            // has been loaded.
            return;
        }

        final TVRegionDialogFragment fragment = TVRegionDialogFragment.newInstance(new ArrayList<>(tvGuide.getRegions().values()));
        // The target fragment lets the dialog report its choice back to this fragment.
        fragment.setTargetFragment(this, 0);
        fragment.show(getActivity().getSupportFragmentManager(), "dialog2");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTVRegionSelectedEvent(final TVRegionSelectedEvent event) {
        TVGuideRegion item = event.getItem();
        SMApplicationCore.setTVRegion(getActivity(),item.getId(),item.getName());
        // Reloads through the loader that already exists, and that load reads the newly saved
        // region.
        getActivity().getSupportLoaderManager().getLoader(Constants.TVGUIDE_LOADER).forceLoad();
        // Switches from the empty view back to the tabs now that a region is set.
        getView().findViewById(R.id.tv_guide_tabs).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.empty_tv_guide).setVisibility(View.GONE);
    }

    @Override
    public void onTVGuideRegionSelected(TVGuideRegion region) {

    }
}
