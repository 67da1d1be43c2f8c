/*
 * Draws the player stats only when the host's match has live data loaded: at activity creation, on
 * each resume and on every MatchLiveLoadedEvent while resumed. Each draw builds a new
 * MatchPlayerStatItemAdapter from the match and both team abbreviations. It copies the previous
 * adapter's team mode and sort column, fills the new adapter with generatePlayerList and sets it
 * on the recycler view. The host activity must implement both MatchContainer and TeamContainer.
 */
package com.telrozo.core.ui.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.util.UIUtils;
import com.tonicartos.superslim.LayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The live player stats table of the host's match: a header to pick the team (both, home, away)
 * and the sort column, one row per player (favourites first), and a footer. Refreshed on every
 * live load, keeping the chosen team and sort.
 */
public class MatchPlayerStatsFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private MatchPlayerStatItemAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_stats, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LayoutManager(getActivity()));
        // The returned wrapper becomes the root, and updateView allows R.id.card_view to be absent
        // from it.
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, R.string.match_title_player_stats, 2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the host activity does not implement MatchContainer, this cast throws
        // ClassCastException.
        Match match = ((MatchContainer) getActivity()).getMatch();
        if (match.isLiveMatchLoaded()) {
            updateView(match);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            SMApplicationCore.getInstance().trackScreen("Live Match/Player Stats");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Data that finished loading while paused is drawn here, as its event was not delivered.
        Match match = ((MatchContainer) getActivity()).getMatch();
        if (match.isLiveMatchLoaded()) {
            updateView(match);
        }
    }

    @Override
    public void onPause() {
        // This pairs with the register in onResume, since EventBus throws if a subscriber is
        // registered twice.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchLiveLoadedEvent(final MatchLiveLoadedEvent event) {
        updateView(((MatchContainer) getActivity()).getMatch());
    }

    /**
     * A new match copy needs a new adapter (it holds the match); the team and sort choice move
     * over to it.
     */
    private void updateView(Match match) {
        // getView() is set here because every caller runs after onCreateView.
        View cardView = getView().findViewById(R.id.card_view);
        if (cardView != null) cardView.setVisibility(View.VISIBLE);

        // A host activity that is not a TeamContainer fails this cast.
        TeamContainer teams = (TeamContainer) getActivity();
        MatchPlayerStatItemAdapter newAdapter = new MatchPlayerStatItemAdapter(match,
                getAbbreviation(teams.getTeamHome()), getAbbreviation(teams.getTeamAway()));
        // adapter is null on the first draw, so the new adapter keeps its own default team mode
        // and sort column.
        if (adapter != null) {
            newAdapter.setTeamMode(adapter.getTeamMode());
            newAdapter.setCurrentSortColumn(adapter.getCurrentSortColumn());
        }
        adapter = newAdapter;
        // The list is generated after the team mode and sort column have been carried over.
        adapter.generatePlayerList(match, getActivity());
        recyclerView.setAdapter(adapter);
    }

    private static String getAbbreviation(Team team) {
        // A missing team gives an empty abbreviation instead of null.
        return team != null ? team.getAbbreviation() : "";
    }
}
