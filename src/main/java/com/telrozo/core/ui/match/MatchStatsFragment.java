/*
 * Shows a match's live stats table as a vertical list of feed-item views, with each row built by
 * the shared FeedItemDisplayFragment renderer in home and away colours. It takes the match from
 * the hosting activity, which must implement MatchContainer. This happens once after the activity
 * is created, and again on each MatchLiveLoadedEvent received while the fragment is resumed.
 * updateView builds the adapter the first time and swaps in a fresh one afterwards. The key of an
 * ad row, if there is one, is kept so its banner follows the fragment's resume, pause and destroy.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.util.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchStatsFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private Match match;
    private Context context;
    /**
     * Set only when an ad row is created. It stays null until then and is passed on as is to the
     * ad lifecycle calls.
     */
    private String adsKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container must be non-null, since the colour and night-mode lookups use the context
        // taken from it.
        this.context = container.getContext();
        View view = inflater.inflate(R.layout.fragment_match_stats, container, false);
        ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, R.string.match_title_stats, 2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MatchContainer c = (MatchContainer) getActivity();
        this.match = c.getMatch();
        // Until live data is loaded, the list has no adapter, and the first build comes through
        // the event instead.
        if (match.isLiveMatchLoaded()) {
            updateView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The screen is tracked each time this page becomes visible to the user.
        if (isVisibleToUser) {
            SMApplicationCore.getInstance().trackScreen("Live Match/Stats");
        }
    }

    @Override
    public void onResume() {
        // The fragment subscribes only between onResume and onPause. Live updates posted while it
        // is paused are not received, and the view keeps the last data it built.
        EventBus.getDefault().register(this);
        super.onResume();
        FeedItemDisplayFragment.getInstance().resumeAdView(adsKey);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        FeedItemDisplayFragment.getInstance().pauseAdView(adsKey);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        FeedItemDisplayFragment.getInstance().destroyAdView(adsKey);
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchLiveLoadedEvent(final MatchLiveLoadedEvent event) {
        MatchContainer c = (MatchContainer) getActivity();
        this.match = c.getMatch();
        updateView();
    }

    protected void updateView() {
        // After the first build, refreshes replace the adapter with one of the same colours, since
        // rows are built only when created; the colours are chosen once, when the adapter is created.
        if (recyclerView.getAdapter() != null) {
            // A refresh keeps the colours chosen at the first build, so they are not recomputed
            // from the teams.
            StatsAdapter oldAdapter = (StatsAdapter) recyclerView.getAdapter();
            // The new adapter builds its ad row again, so the old row's banner is torn down first.
            FeedItemDisplayFragment.getInstance().destroyAdView(adsKey);
            recyclerView.setAdapter(new StatsAdapter(oldAdapter.leftColor, oldAdapter.rightColor));
        } else {
            View cardViewContainer = getView().findViewById(R.id.card_view);
            if (cardViewContainer != null) {
                cardViewContainer.setVisibility(View.VISIBLE);
            }

            Team homeTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH()));
            Team awayTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA()));
            String homeColor = null;
            String awayColor = null;
            // Night mode uses a fixed blue and the app's primary colour, and flip_home_away_teams
            // swaps which side gets which. With the flag false, home gets "#5E97FF" and away gets
            // the primary colour. A team not found keeps a null colour.
            if (UIUtils.isNightModeOn(context)) {
                String primaryColor = UIUtils.getAppSpecificColor(context);
                if (homeTeam != null) {
                    homeColor = context.getResources().getBoolean(R.bool.flip_home_away_teams) ? primaryColor : "#5E97FF";
                }
                if (awayTeam != null) {
                    awayColor = context.getResources().getBoolean(R.bool.flip_home_away_teams) ? "#5E97FF" : primaryColor;
                }
            } else {
                // Day mode uses each team's secondary colour, and a team that is not found leaves
                // its side null.
                if (homeTeam != null) {
                    homeColor = homeTeam.getTeamSecondaryColor();
                }
                if (awayTeam != null) {
                    awayColor = awayTeam.getTeamSecondaryColor();
                }
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(new StatsAdapter(homeColor, awayColor));
        }
    }

    public class StatsAdapter extends RecyclerView.Adapter {

        private String leftColor;
        private String rightColor;

        public StatsAdapter(String leftColor, String rightColor) {
            this.leftColor = leftColor;
            this.rightColor = rightColor;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each position has its own view type, so viewType is the item position.
            final VisualStatStyles.BaseFeedItem item = (VisualStatStyles.BaseFeedItem) getItem(viewType);
            if (item.getType() == FeedItemDisplayFragment.FeedItemType.AD)
                adsKey = ((VisualStatStyles.AdItem) item).getAdItemId();
            // viewType == 0 marks the first row to the renderer. The two colours are passed as
            // left and right.
            View v = FeedItemDisplayFragment.getInstance().getViewForFeedItem(getActivity(), parent, item, null, false, SMApplicationCore.getScreenWidth(), true, viewType == 0, leftColor, rightColor, null);
            // An empty TextView stands in when the renderer returns no view, so the row count
            // still matches the stats table.
            if(v == null) {
                v = new TextView(parent.getContext());
            }
            v.setDrawingCacheEnabled(true);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // With no match, the list is empty. Otherwise the match must carry live data, since
            // its stats table is read directly.
            if (match == null)
                return 0;

            return match.getLiveMatch().getStatsTable().size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(View v) {
                super(v);
            }
        }

        /**
         * Reads from the fragment's current match on each call, so a new adapter reflects the
         * match most recently taken from the activity.
         */
        public Object getItem(int position) {
            return match.getLiveMatch().getStatsTable().get(position);
        }
    }
}
