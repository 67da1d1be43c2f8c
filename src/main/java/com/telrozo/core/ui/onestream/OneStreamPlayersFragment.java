/*
 * Picker screen that lists all stream sources, with a search filter and a done button. The list
 * comes from an activity-scoped view model and is shown through a list adapter, and the search
 * text is forwarded to that adapter. Done writes the adapter's selection to SettingsManager, posts
 * a selection event for subscribed screens and finishes the activity.
 */
package com.telrozo.core.ui.onestream;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.data.OneStreamSource;
import com.telrozo.core.event.OneStreamPlayersSelectedEvent;
import com.telrozo.core.ui.BaseLifecycleFragment;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.Utils;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class OneStreamPlayersFragment extends BaseLifecycleFragment {

    @BindView(R.id.recycler_view) RecyclerView rv;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.btn_done) Button btnDone;

    private OneStreamPlayerViewModel vModel;
    /**
     * Keeps the last query typed; it is passed to the adapter on every change.
     */
    private String searchText;

    public static Fragment newInstance()
    {
        OneStreamPlayersFragment f = new OneStreamPlayersFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_one_stream_players, container, false);
        ButterKnife.bind(this,layout);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true);
        loadSources();
        setupActionBarToolbar();
        setupViews();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.one_stream_players_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        SearchView.OnQueryTextListener queryTextListenerPeople = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke refilters through the adapter's notifyDataSetChanged(String)
                // overload. Returning false leaves the SearchView free to apply its default
                // handling.
                OneStreamPlayersFragment.this.searchText = newText;
                PlayerListRecyclerAdapter adapter = (PlayerListRecyclerAdapter) rv.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged(OneStreamPlayersFragment.this.searchText);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        };

        // getActionView is null when the menu item has no action view, and then filtering stays
        // off.
        if (searchView != null) {
            searchView.setOnQueryTextListener(queryTextListenerPeople);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    protected void setupActionBarToolbar()
    {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getActivity().setTitle(R.string.select_players);
    }

    private void loadSources()
    {
        // Scoping to the activity lets the view model and its query outlive a recreation of this
        // fragment.
        vModel = ViewModelProviders.of(getActivity()).get(OneStreamPlayerViewModel.class);
        // Observing with this fragment ties the subscription to its lifecycle, and every emission
        // rebuilds the list through setupRecyclerView.
        vModel.loadSources().observe(this, oneStreamSources -> setupRecyclerView(oneStreamSources));
    }

    private void setupViews() {
        btnDone.setOnClickListener(view -> onDoneClick());
    }

    private void onDoneClick() {
        PlayerListRecyclerAdapter adapter = (PlayerListRecyclerAdapter) rv.getAdapter();

        // No adapter exists until a non-empty list has arrived, so done does nothing before then.
        if (adapter == null) {
            return;
        }

        Set<String> set = adapter.getSelectedList();

        // Saving before posting means any subscriber that reloads from SettingsManager on the
        // event reads the new set.
        SettingsManager.setOneStreamSourceSet(getActivity(), set);

        EventBus.getDefault().post(new OneStreamPlayersSelectedEvent());

        getActivity().finish();
    }

    private void setupRecyclerView(List<OneStreamSource> oss)
    {
        // An empty or missing list leaves any previous adapter in place.
        if (Utils.isEmpty(oss))
            return;

        rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rv.setAdapter(new PlayerListRecyclerAdapter(getActivity(), oss));
    }

}
