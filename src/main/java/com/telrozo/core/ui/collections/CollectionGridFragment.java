/*
 * Shows every stored collection in a two-column grid. The grid is driven by a database LiveData
 * query that rebuilds the list on each emission. A tap opens the detail screen through
 * startCollectionList, which other screens also use to open a collection.
 */
package com.telrozo.core.ui.collections;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.CollectionItem;
import com.telrozo.core.ui.BaseLifecycleFragment;
import com.telrozo.core.ui.GridDividerDecoration;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.util.Utils;

import java.util.List;

public class CollectionGridFragment extends BaseLifecycleFragment implements RecyclerItemClickListener.OnItemClickListener
{
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler_view)
    RecyclerView rv;

    /**
     * Kept across calls to loadData so the same query is reused instead of starting a new one each
     * time.
     */
    private LiveData<List<CollectionItem>> data;


    public static Fragment newInstance()
    {
        return new CollectionGridFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_collection_grid, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setupActionBarToolbar();
        loadData();
        setupHeader();
    }

    private void loadData()
    {
        // The first call creates the query. Later calls only re-attach to it.
        if (data == null)
            data = SMApplicationCore.getInstance().getDatabase().getCollectionDao().loadAllCollections();

        // Removing earlier observers first stops a second onActivityCreated from registering a
        // duplicate observer, which would rebuild the grid twice per emission.
        data.removeObservers(this);
        data.observe(this, collectionItems -> setupRecyclerView(collectionItems));

    }

    protected void setupActionBarToolbar()
    {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * An empty or null emission leaves the grid as it was instead of clearing it.
     */
    private void setupRecyclerView(List<CollectionItem> list)
    {
        if (Utils.isEmpty(list)) {
            return;
        }

        // The two-column layout manager is replaced on every emission.
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The decoration and touch listener are added only once per view, so repeated emissions
        // do not stack them.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new GridDividerDecoration(getActivity()));
            rv.addOnItemTouchListener(new RecyclerItemClickListener(rv, this));
        }
        // Each emission installs a fresh adapter holding the whole list.
        rv.setAdapter(new CollectionGridAdapter(list));
    }

    private void setupHeader()
    {
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position)
    {
        // The cast relies on setupRecyclerView always installing a CollectionGridAdapter on rv.
        CollectionItem item = ((CollectionGridAdapter) parent.getAdapter()).getItem(position);
        startCollectionList(getActivity(), item);
    }


    /**
     * Opens the detail screen in ContainerActivity. "group_type" selects the collection list, and
     * CollectionListFragment reads "collection_item" back from the activity intent.
     */
    public static void startCollectionList(Context ctx, CollectionItem item)
    {
        Intent i = new Intent(ctx, ContainerActivity.class);
        i.putExtra("group_type", "collection_list");
        i.putExtra("collection_item", item);
        ctx.startActivity(i);
    }

}
