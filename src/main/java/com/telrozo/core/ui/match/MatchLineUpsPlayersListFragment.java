/*
 * Lists the lineups of a live match in a vertical RecyclerView. Data always comes from the live
 * side of the host's MatchContainer. The adapter is created by the first updateView that succeeds,
 * from the on-field items, both benches, the players map and the match. Later calls from
 * onActivityCreated, onResume or a MatchLiveLoadedEvent only notify that adapter and do not hand
 * it the newly fetched match.
 */
package com.telrozo.core.ui.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.util.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Shows the team line up for a particular match.
 */

public class MatchLineUpsPlayersListFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    protected int headerHeight;

    private Match match;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_match_line_ups_players_list, container, false);
        ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        // The card wrapper is always given pager position 1, whatever page holds this fragment.
        return UIUtils.inflateCardViewWrapperIfTablet(container, rootView, R.string.match_title_lineups_list, 1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        match = ((MatchContainer) getActivity()).getMatch();

        if (match.isLiveMatchLoaded()) {
            updateView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Tracked every time the page becomes visible, under the live-match screen name only.
            SMApplicationCore.getInstance().trackScreen("Live Match/Field/Lineup List");
        }
    }

    @Override
    public void onResume() {
        // Registration is paired with onPause, so load events only redraw a resumed fragment; data
        // that finished loading while paused is drawn here.
        EventBus.getDefault().register(this);
        match = ((MatchContainer) getActivity()).getMatch();
        if (match.isLiveMatchLoaded()) {
            updateView();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchLiveLoadedEvent(final MatchLiveLoadedEvent event) {
        // Redraws without checking isLiveMatchLoaded. A missing live match then fails inside the
        // adapter-building try block and is only logged.
        match = ((MatchContainer) getActivity()).getMatch();
        updateView();
    }

    protected void updateView() {
        // Once an adapter exists, updates are limited to a data-changed notification.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        } else {
            View cardView = getView().findViewById(R.id.card_view);
            if(cardView!= null) cardView.setVisibility(View.VISIBLE);


            // Any exception while building is logged and leaves the adapter unset, so the next
            // updateView tries again from the current match.
            try {
                recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
                // The argument order puts the away substitutes before the home substitutes.
                MatchLineUpsPlayersListAdapter adapter = new MatchLineUpsPlayersListAdapter(
                        match.getLiveMatch().getLineUpsListOnFieldItems(),
                        match.getLiveMatch().getLineUpsListSubstituteAway(),
                        match.getLiveMatch().getLineUpsListSubstituteHome(),
                        match.getLiveMatch().getPlayers(),
                        match
                );
                recyclerView.setAdapter(adapter);
            } catch (Exception e)   {
                Timber.e(e);
            }
        }
    }
}
