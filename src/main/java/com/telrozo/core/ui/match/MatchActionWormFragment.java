/*
 * Shows a match's play-by-play commentary as a list, rebuilt from the host activity's match when
 * the view is first created, on resume, and whenever live data is loaded. Each rebuild makes a new
 * list adapter but keeps the scroll place. It also sets up a small worm chart from one of two
 * stubs, chosen by the soccer resource flag; the stub is inflated once and then reused. Scrolling
 * the list passes its first visible row and row counts to that mini worm, which either tracks the
 * place in the list or slides in and out as the list header leaves or returns. The host activity
 * must implement MatchContainer and be a MatchLiveActivity.
 */
package com.telrozo.core.ui.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.DividerItemDecoration;
import com.telrozo.core.util.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchActionWormFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.worm_mini_view)
    ViewStub wormMiniViewStub;
    @BindView(R.id.worm_mini_view2)
    ViewStub wormMiniViewStub2;
    /**
     * Both are null until updateView inflates the matching stub; the scroll listener that uses
     * them is also added there, earlier in the same call.
     */
    MatchActionWormView wormMiniView;
    MatchActionWormView2 wormMiniView2;
    /**
     * Height in pixels by which the non-soccer mini worm is moved up to hide it.
     */
    private int miniWormHeight;
    private boolean isSoccer, isTablet;
    private Match match;
    private MatchActionWormListAdapter adapter;
    /**
     * Kept so that the next updateView can remove it before adding its replacement.
     */
    private RecyclerView.OnScrollListener scrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_action_worm, container, false);
        // Views must be bound before setupRecyclerView, which uses recyclerView.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        super.onCreateView(inflater, container, savedInstanceState);
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, R.string.match_title_commentary, 2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        miniWormHeight = getResources().getDimensionPixelSize(R.dimen.worm_mini_height);
        isSoccer = getResources().getBoolean(R.bool.is_soccer);
        isTablet = getResources().getBoolean(R.bool.tablet);
        // The host activity must implement MatchContainer; the flags above have to be set before
        // updateView, which branches on isSoccer.
        match = ((MatchContainer)getActivity()).getMatch();
        if (match.isLiveMatchLoaded())
            updateView(match);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the fragment becomes visible the screen is reported for tracking; becoming
        // hidden does nothing.
        if (isVisibleToUser) {
            SMApplicationCore.getInstance().trackScreen("Live Match/Action");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration runs from onResume to onPause only, so a live-data event that arrives while
        // paused is missed; the view is redrawn here from current data instead.
        EventBus.getDefault().register(this);
        match = ((MatchContainer)getActivity()).getMatch();
        if (match.isLiveMatchLoaded())
            updateView(match);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchLiveLoadedEvent(final MatchLiveLoadedEvent event) {
        // Delivered on the main thread, so views can be changed directly; the match is fetched
        // again from the activity rather than taken from the event.
        match = ((MatchContainer)getActivity()).getMatch();
        updateView(match);
    }


    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.divider_shape));
    }

    /**
     * First row that is fully on screen, used to restore the place after the adapter is replaced.
     */
    private int getRecyclerViewScrollPosition() {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    protected void updateView(Match match) {

        // The card_view wrapper is made visible only if the layout has one; when none is found
        // this step is skipped.
        View wrapper = getView().findViewById(R.id.card_view);
        if (wrapper != null) {
            wrapper.setVisibility(View.VISIBLE);
        }
        MatchLiveActivity activity = (MatchLiveActivity) getActivity();

        // Without both teams the list is not rebuilt, but any card wrapper has already been made
        // visible above.
        if (activity.getTeamHome() == null || activity.getTeamAway() == null) {
            return;
        }

        String home = activity.getTeamHome().getAbbreviation();
        String away = activity.getTeamAway().getAbbreviation();
        // Read before the new adapter replaces the old one, so a refresh does not jump back to the
        // top.
        int pos = getRecyclerViewScrollPosition();
        adapter = new MatchActionWormListAdapter(getActivity(), match, home, away);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
        recyclerView.setAdapter(adapter);

        // The previous listener is removed before a new one is added, so onScroll runs once for
        // each scroll however many updates there have been.
        if (scrollListener != null)
            recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onScroll();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        if (isSoccer) {
            // A ViewStub loses its parent once inflated, so it is inflated only on the first
            // update and later updates reuse the stored view.
            if (wormMiniViewStub2.getParent() != null)
                wormMiniView2 = (MatchActionWormView2) wormMiniViewStub2.inflate();
            wormMiniView2.setVisibility(View.VISIBLE);
            wormMiniView2.init(this.match);
        } else {
            if (wormMiniViewStub.getParent() != null)
                wormMiniView = (MatchActionWormView) wormMiniViewStub.inflate();
            wormMiniView.setupWormView(this.match,getResources().getDimensionPixelSize(R.dimen.worm_mini_height), MatchActionWormView.getWormWidth(getActivity()), recyclerView);
        }
    }

    public void onScroll() {
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        onScrollPhone(firstVisibleItem, visibleItemCount, totalItemCount);
    }


    private void onScrollPhone(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (isSoccer) {
            // In soccer the indicator gets the first visible row plus one, or -111 once the last
            // row is on screen. For example, with 20 rows, first 15 and 5 visible: 16 + 5 - 1 = 20
            // ≥ 20, so -111 is passed.
            int scrollPos = firstVisibleItem + 1;
            if (scrollPos + visibleItemCount - 1 >= totalItemCount)
                scrollPos = -111;
            wormMiniView2.updateIndicatorPosition(scrollPos);
        } else {
            // For other sports, once the visible rows reach the second-to-last row the position is
            // forced to the last one. For example, with 20 rows, first 14 and 5 visible: 19 ≥ 19,
            // so 19 is sent.
            if (firstVisibleItem + visibleItemCount >= totalItemCount - 1)
                firstVisibleItem = totalItemCount - 1;
            wormMiniView.setListProperties(firstVisibleItem, 0);

            // Row 0 is the adapter's header. Once any later row is first on screen, the mini worm
            // is placed one height above and animated down into place over 150 ms; back at the top
            // it slides up by its own height.
            if (firstVisibleItem > 0) {
                wormMiniView.animate().translationY(-miniWormHeight).setDuration(0);
                wormMiniView.animate().setInterpolator(new AccelerateInterpolator()).translationY(0).setDuration(150);
                wormMiniView.setVisibility(View.VISIBLE);
            } else {
                wormMiniView.animate().translationY(-miniWormHeight).setDuration(150);
            }
        }
    }

}
