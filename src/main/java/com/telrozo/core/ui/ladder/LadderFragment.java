/*
 * Shows one tab of a ladder as a sectioned RecyclerView list. newInstance copies the tab, all
 * rows, the legend, the chosen sort and the tab index into the fragment arguments. The view is
 * built from those arguments once the activity is created, so the fragment needs nothing else to
 * rebuild itself. When a tab has clickable rows, a tap on a row resolves it through the adapter
 * and opens that team's screen.
 */
package com.telrozo.core.ui.ladder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Ladder;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.LadderColumn;
import com.telrozo.core.data.types.LadderRow;
import com.telrozo.core.data.types.LadderSort;
import com.telrozo.core.data.types.LadderTab;
import com.telrozo.core.ui.BaseFragmentV4;
import com.telrozo.core.ui.RecyclerItemClickListener;
import com.telrozo.core.ui.team.TeamActivity;
import com.telrozo.core.util.Utils;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

public class LadderFragment extends BaseFragmentV4 implements RecyclerItemClickListener.OnItemClickListener {

    /**
     * Creates a new fragment showing the given tab of the ladder, sorted by the given sort index.
     */
    public static Fragment newInstance(Ladder ladder, int tabIndex, int sortIndex) {
        Bundle args = new Bundle();
        args.putParcelable("ladder_tab", (Parcelable) ladder.getTabList().get(tabIndex));
        args.putParcelableArrayList("ladder_rows", (ArrayList) ladder.getRowList());
        args.putParcelableArrayList("ladder_legend", (ArrayList) ladder.getLegendList());

        args.putParcelable("ladder_sort", ladder.getLadderSortByIndex(sortIndex));
        args.putInt("tab_index", tabIndex);

        LadderFragment fragment = new LadderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bound by ButterKnife in onCreateView and not usable before it.
     */
    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    //---------------------------------------------------------------------------------------------
    // Implements Fragment
    //---------------------------------------------------------------------------------------------


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ladder2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is set up here and not in onCreateView because the activity's loading view
        // is reached through getActivity().
        setupViews();
    }



    //---------------------------------------------------------------------------------------------
    // Private
    //---------------------------------------------------------------------------------------------


    private void setupViews() {
        setupListAdapter();
        View loading = getActivity().findViewById(R.id.loading);
        // Hides the host activity's spinner; a host without a view with that id is left alone.
        if (loading != null) loading.setVisibility(View.GONE);
    }


    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Odds impressions and screen views are logged once each time this tab becomes
            // visible, and the screen name includes the tab title.
            LadderTab ladderTab = getArguments().getParcelable("ladder_tab");
            if (ladderTab != null) {
                // If the first column of the tab is an odds column, track odds impression
                if (!Utils.isEmpty(ladderTab.getLadderColumn())
                        && ((LadderColumn) ladderTab.getLadderColumn().get(0)).isOddsKey()) {
                    AnalyticsBuilder.trackOddsImpression("Ladder");
                }
                SMApplicationCore.getInstance().trackScreen("Ladder/" + ladderTab.getTitle());
                SMApplicationCore.getInstance().trackFBScreen(getActivity(), "Ladder/" + ladderTab.getTitle());
                AnalyticsBuilder.trackFBScreenViewEvent("Ladder/" + ladderTab.getTitle());
            }
        }

    }


    private void setupListAdapter() {
        LadderTab ladderTab = getArguments().getParcelable("ladder_tab");
        ArrayList<LadderRow> ladderRows = getArguments().getParcelableArrayList("ladder_rows");
        LadderSort sort = getArguments().getParcelable("ladder_sort");
        ArrayList legend = getArguments().getParcelableArrayList("ladder_legend");
        int tabIdx = getArguments().getInt("tab_index");
        // ladderTab is assumed present here, unlike in setUserVisibleHint, which checks it for
        // null.
        boolean isRowClickable = ladderTab.isRowClickable();
        // With no sort found for the index, no layout manager or adapter is set, and the list
        // stays empty.
        if (sort != null) {
            recyclerView.setNestedScrollingEnabled(false);
            // Row heights vary across section headers, so a fixed size is not declared.
            recyclerView.setHasFixedSize(false);

            // A superslim LayoutManager, which lays out the sectioned list.
            recyclerView.setLayoutManager(new LayoutManager(getActivity()));
            recyclerView.setAdapter(new LadderRecyclerViewAdapter(getActivity(), ladderTab, sort, ladderRows, legend, tabIdx, isRowClickable));
            if (isRowClickable) {
                // Without this listener, rows cannot be tapped, so onItemClick is reached only for
                // clickable tabs.
                recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView, this));
            }
        }
    }


    //---------------------------------------------------------------------------------------------
    // RecyclerItemClickListener.OnItemClickListener methods
    //---------------------------------------------------------------------------------------------


    @Override public void onItemClick(RecyclerView parent, View view, int position) {
        LadderRecyclerViewAdapter adapter = (LadderRecyclerViewAdapter)recyclerView.getAdapter();
        // The touched position is mapped through the adapter's getItemPosition before the row is
        // fetched, so the position of a header or other list item is not used directly as a row
        // index.
        LadderRow ladderRow = adapter.getItem(adapter.getItemPosition(position));
        startTeamActivity(getActivity(), ladderRow);
    }


    /**
     * Static so other screens can open a team from a ladder row. Nothing happens for a null row or
     * a team id that getTeamById does not know.
     */
    static public void startTeamActivity(Context ctx, LadderRow ladderRow) {
        if (ladderRow != null) {
            Intent intent = new Intent(ctx, TeamActivity.class);
            Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(ladderRow.getTeamId()));
            if (team != null) {
                intent.putExtra("team", (Parcelable) team);
                ctx.startActivity(intent);

                // The analytics event is sent only after the activity has actually been started
                // for a known team.
                Bundle extras = new Bundle();
                extras.putString(AnalyticsBuilder.smParam_tap_location_key, "ladder");
                extras.putString(AnalyticsBuilder.smParam_name, team.getTwoLineNameInOneLine());
                SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_team_view, extras);
            }
        }
    }
}
