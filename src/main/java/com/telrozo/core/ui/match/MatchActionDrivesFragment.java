/*
 * Keeps no data of its own: every redraw reads the match from the host, which must implement
 * MatchContainer, and replaces the list adapter with a new one. Data can be drawn at three points:
 * when the activity is created if it is already loaded, on resume if it loaded while the fragment
 * was paused, and on a MatchLiveLoadedEvent while the fragment is resumed.
 */
package com.telrozo.core.ui.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.util.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The live "drives" tab: each drive of the host's match as a header in its team's colour,
 * followed by its events. Rebuilt from the match on every live load.
 */
public class MatchActionDrivesFragment extends BaseFragment {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_stats, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, R.string.match_title_drives, 2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the host does not implement MatchContainer.
        Match match = ((MatchContainer) getActivity()).getMatch();
        // Until the live part has loaded, the card stays as inflated and the list stays empty.
        if (match.isLiveMatchLoaded()) {
            updateView(match);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            SMApplicationCore.getInstance().trackScreen("Live Match/Drives");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so a paused fragment is never redrawn by an event.
        EventBus.getDefault().register(this);
        // Data that finished loading while paused is drawn here, as its event was not delivered.
        Match match = ((MatchContainer) getActivity()).getMatch();
        if (match.isLiveMatchLoaded()) {
            updateView(match);
        }
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchLiveLoadedEvent(final MatchLiveLoadedEvent event) {
        // The event's contents are not used; the host's match is read again.
        updateView(((MatchContainer) getActivity()).getMatch());
    }

    private void updateView(Match match) {
        // The card exists only when the tablet wrapper added one; otherwise there is nothing to
        // reveal.
        View cardView = getView().findViewById(R.id.card_view);
        if (cardView != null) cardView.setVisibility(View.VISIBLE);
        // Data already loaded at start can be drawn by both onActivityCreated and onResume, which
        // builds the adapter twice with the same result.
        recyclerView.setAdapter(new MatchActionDrivesListAdapter(match.getLiveMatch().getActionTimelineDrives()));
    }
}
