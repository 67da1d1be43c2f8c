/*
 * Builds the drawer's collections screen from the featured items in the database. On activity
 * creation it tracks the screen (first creation only), sets up the action bar, starts
 * CollectionsSyncService and observes loadAllFeatured. Each update rebuilds every section. A
 * section's horizontal list gets its adapter from a second query, over the item's collection ids
 * or, failing those, its media ids. Row taps come back through RecyclerItemClickListener to
 * onItemClick, which plays the media or opens the collection.
 */
package com.telrozo.core.ui.collections;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.CollectionItem;
import com.telrozo.core.data.FeaturedItem;
import com.telrozo.core.data.MediaItem;
import com.telrozo.core.db.AppDatabase;
import com.telrozo.core.service.CollectionsSyncService;
import com.telrozo.core.ui.BaseLifecycleFragment;
import com.telrozo.core.ui.BaseRecyclerAdapter;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.SideMenuFragment;
import com.telrozo.core.util.Utils;

import java.util.List;

/**
 * The drawer's collections screen: one section per featured group of the collections feed, each a
 * title and a horizontal row of its collections (or of its media when it lists no collections).
 * "See all" opens the grid of every collection; a tap opens a collection or plays a media item.
 */
public class CollectionsFragment extends BaseLifecycleFragment implements SideMenuFragment, RecyclerItemClickListener.OnItemClickListener {

    private ViewGroup sectionsContainer;
    private View progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_collections, container, false);
        sectionsContainer = v.findViewById(R.id.container);
        progressView = v.findViewById(R.id.loading);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // savedInstanceState is null only on first creation, so recreating the activity, for
        // example on rotation, does not track the screen again.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("Collections");
            SMApplicationCore.getInstance().trackFBScreen(getActivity(), "Collections");
            AnalyticsBuilder.trackFBScreenViewEvent("Podcasts");
        }
        setupActionBarMode();
        // The sync service is started on every activity creation, including recreation. Its
        // results reach the screen only through the database observer below.
        getActivity().startService(new Intent(getActivity(), CollectionsSyncService.class));
        // Observing with the view's lifecycle owner stops updates once the fragment's view is
        // destroyed, so setupSections never touches views that are gone.
        getDb().getFeaturedDao().loadAllFeatured().observe(getViewLifecycleOwner(), this::setupSections);
    }

    private AppDatabase getDb() {
        return SMApplicationCore.getInstance().getDatabase();
    }

    @Override
    public void setupActionBarMode() {
        // The casts assume the host is an AppCompatActivity and a HomeActivity; any other host
        // throws ClassCastException.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setTitle(R.string.collections);
        ((HomeActivity) getActivity()).setupTabLayout(null, false, false);
    }

    @Override
    public void setActionBarOptions(CharSequence title) {
    }

    private void setupSections(List<FeaturedItem> featured) {
        // The progress view is hidden on the first update, even when that update is empty.
        progressView.setVisibility(View.GONE);
        // Old sections are cleared first so that each update replaces the sections instead of
        // adding to them.
        sectionsContainer.removeAllViews();
        // A null or empty list leaves the screen blank, with no sections.
        if (Utils.isEmpty(featured)) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (FeaturedItem item : featured) {
            View section = inflater.inflate(R.layout.collections_section, sectionsContainer, false);
            ((TextView) section.findViewById(R.id.text)).setText(item.getTitle());
            section.findViewById(R.id.txt_see_all).setOnClickListener(v -> startCollectionGrid());

            RecyclerView rv = section.findViewById(R.id.recycler_view);
            rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rv.setNestedScrollingEnabled(false);
            // Every section's list gets its own touch listener, and all of them report to this
            // fragment's onItemClick.
            rv.addOnItemTouchListener(new RecyclerItemClickListener(rv, this));
            sectionsContainer.addView(section);

            // Collections take priority: an item with both collection ids and media ids shows only
            // its collections. A media section hides "see all", since the grid it opens lists only
            // collections.
            if (!Utils.isEmpty(item.getCollectionIdList())) {
                getDb().getCollectionDao().loadCollectionByIds(item.getCollectionIdList())
                        .observe(getViewLifecycleOwner(), list -> rv.setAdapter(new CollectionsRecyclerAdapter(list, false)));
            } else if (!Utils.isEmpty(item.getMediaIdList())) {
                section.findViewById(R.id.txt_see_all).setVisibility(View.GONE);
                getDb().getMediaDao().loadMediaByIds(item.getMediaIdList())
                        .observe(getViewLifecycleOwner(), list -> rv.setAdapter(new MediaListRecyclerAdapter(list, false)));
            }
        }
    }

    private void startCollectionGrid() {
        Intent intent = new Intent(getActivity(), ContainerActivity.class);
        intent.putExtra("group_type", "collection_grid");
        startActivity(intent);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // A row exists only after one of the adapters above is set, so getAdapter is non-null
        // here. Both of those adapters implement BaseRecyclerAdapter.
        Object obj = ((BaseRecyclerAdapter) parent.getAdapter()).getItem(position);
        if (obj instanceof MediaItem) {
            MediaItem.startMedia(getActivity(), (MediaItem) obj, view);
            Bundle bundle = new Bundle();
            bundle.putString(AnalyticsBuilder.smParam_title_key, ((MediaItem) obj).getTitle());
            bundle.putString(AnalyticsBuilder.smParam_tap_location_key, "podcasts");
            SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_podcast_play, bundle);
        } else if (obj instanceof CollectionItem) {
            // Collections open in CollectionGridFragment.startCollectionList. Items of any other
            // type are ignored.
            CollectionGridFragment.startCollectionList(getActivity(), (CollectionItem) obj);
        }
    }
}
