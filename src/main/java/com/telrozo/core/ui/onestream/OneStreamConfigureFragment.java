/*
 * Screen listing the stream sources currently selected, with a button that opens a picker to
 * change the selection. On first creation it can seed the selection from a team id given in the
 * arguments. It then starts a sync service and sets up the toolbar and add button. On each resume
 * and each selection event it reloads the sources whose ids are saved in SettingsManager and shows
 * them in a list. That saved id set is the state shared with the team loader and the picker, which
 * writes it and posts the event this screen listens for.
 */
package com.telrozo.core.ui.onestream;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.OneStreamSource;
import com.telrozo.core.event.OneStreamPlayersSelectedEvent;
import com.telrozo.core.service.OneStreamSyncService;
import com.telrozo.core.ui.BaseLifecycleFragment;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OneStreamConfigureFragment extends BaseLifecycleFragment {

    @BindView(R.id.recycler_view) RecyclerView rv;
    @BindView(R.id.fab_add) FloatingActionButton fabAdd;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.loading) View progressView;
    @BindView(R.id.empty_view) View emptyView;
    @BindView(R.id.section_header) View headerView;
    @BindView(R.id.text) TextView txtHeader;

    /**
     * Holds the current database query so that a reload can detach the previous query's observers
     * first; otherwise older queries would keep calling setupRecyclerView.
     */
    private LiveData<List<OneStreamSource>> sources;

    public static Fragment newInstance(Bundle args)
    {
        // A null args becomes an empty Bundle, so getArguments is non-null for instances made
        // here; otherwise the passed Bundle itself is handed to setArguments.
        Bundle copyArgs = args == null ? new Bundle() : args;

        OneStreamConfigureFragment f = new OneStreamConfigureFragment();
        f.setArguments(copyArgs);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_one_stream_configure, container, false);
        ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Team seeding runs only on first creation, so a recreated screen keeps whatever selection
        // has been saved since.
        if (savedInstanceState == null)
            loadTeamPlayersIfAvailable();

        // Runs on every activity creation, including recreation.
        startSyncService();

        setupActionBarToolbar();
        setupViews();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered only between onResume and onPause, so events posted while it
        // is paused are not delivered; the reload below picks up changes made during that time.
        EventBus.getDefault().register(this);
        loadSelectedPlayersList();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void startSyncService() {
        Activity activity = getActivity();
        activity.startService(new Intent(activity, OneStreamSyncService.class));
    }

    private void setupViews() {
        txtHeader.setText(R.string.one_stream_configure_header);
        fabAdd.setOnClickListener(view -> startPlayerSelectActivity());
    }

    private void startPlayerSelectActivity() {
        Intent intent = new Intent(getActivity(), OneStreamPlayersActivity.class);
        getActivity().startActivity(intent);
    }

    protected void setupActionBarToolbar()
    {
       ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getActivity().setTitle(R.string.one_stream_configure);
    }

    private void setupRecyclerView(List<OneStreamSource> items)
    {
        // The empty view and the header are shown in opposite states, and the spinner is hidden on
        // any result. A null list stops before the adapter, so the previous adapter stays in
        // place.
        emptyView.setVisibility(Utils.isEmpty(items) ? View.VISIBLE : View.GONE);
        headerView.setVisibility(Utils.isEmpty(items) ? View.GONE : View.VISIBLE);
        progressView.setVisibility(View.GONE);

        if (items == null) return;

        rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // A new layout manager and adapter are set on every emission, replacing the list rather
        // than updating it.
        rv.setAdapter(new PlayerListRecyclerAdapter(getActivity(), items, false));
    }

    private String getTeamIdArgument() {
        if (getArguments() == null) {
            return null;
        }

        // The team id is stored as a string under "MyTeam" and is parsed as an int below; a
        // non-numeric value makes parseInt throw NumberFormatException.
        return getArguments().getString("MyTeam");
    }

    private void loadTeamPlayersIfAvailable() {
        String teamId = getTeamIdArgument();

        if (TextUtils.isEmpty(teamId)) {
            return;
        }

        // The spinner stays visible until setupRecyclerView hides it.
        progressView.setVisibility(View.VISIBLE);
        // Observing with this fragment keeps the team query live, so each later change to the team
        // rewrites the saved set and reloads. A null team is ignored.
        SMApplicationCore.getInstance().getDatabase().getOneStreamTeamDao().loadTeam(Integer.parseInt(teamId)).observe(this, team -> {
            if (team == null) return;
            SettingsManager.setOneStreamSourceSet(getActivity(), new ArraySet<>(team.getSourceIdList()));
            loadSelectedPlayersList();
        });
    }

    private void loadSelectedPlayersList() {
        if (sources != null) {
            sources.removeObservers(this);
        }

        // Queries the sources whose ids were saved by the picker or the team loader.
        sources = SMApplicationCore.getInstance().getDatabase().getOneStreamSourceDao().loadByIds(SettingsManager.getOneStreamSourceSet(getActivity()));
        sources.observe(this, items -> setupRecyclerView(items));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneStreamPlayersSelectedEvent(OneStreamPlayersSelectedEvent event) {
        loadSelectedPlayersList();
    }
}
