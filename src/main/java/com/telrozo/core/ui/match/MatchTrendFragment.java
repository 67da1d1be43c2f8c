/*
 * Shows a live match's trend table as a vertical list, one feed-item view per table entry, drawn
 * in per-team colours. The hosting activity must implement MatchContainer; the match is taken from
 * it once the activity exists and again on each MatchLiveLoadedEvent, which arrives only between
 * onResume and onPause. updateView builds the adapter the first time and swaps in a fresh one
 * after that. The adapter reads the fragment's match field directly, so rows show whichever match
 * was fetched last. An ad row stores its id in adsKey, which the lifecycle methods use to resume,
 * pause and destroy that banner.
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

public class MatchTrendFragment extends BaseFragment {

    private Match match;
    private Context context;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private String adsKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container must be non-null here, since its context is read at once and kept for
        // colour and resource lookups in updateView.
        context = container.getContext();
        View root = inflater.inflate(R.layout.fragment_match_stats, container, false);
        ButterKnife.bind(this, root);
        // Views are bound into root before the superclass runs, so the bound fields point into
        // root whatever UIUtils later wraps around it.
        super.onCreateView(inflater, container, savedInstanceState);

        return UIUtils.inflateCardViewWrapperIfTablet(container, root, R.string.match_title_trends, 2);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the hosting activity does not implement MatchContainer.
        MatchContainer container = (MatchContainer) getActivity();

        match = container.getMatch();

        // If live data is not loaded yet, the list stays empty until a MatchLiveLoadedEvent
        // triggers updateView.
        if (match.isLiveMatchLoaded())
            updateView();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        if (visible) {
            // Only the change to visible is tracked; becoming hidden does nothing.
            SMApplicationCore.getInstance().trackScreen("Live Match/Trends");
        }
    }

    @Override
    public void onResume() {
        // Registering here and unregistering in onPause means events posted while the fragment is
        // paused are never delivered to it.
        EventBus.getDefault().register(this);
        super.onResume();
        // adsKey stays null until an ad row has been created, and it is passed on as it is.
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

    /**
     * Delivered on the main thread because it replaces the RecyclerView adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchLiveLoadedEvent(final MatchLiveLoadedEvent event) {
        MatchContainer container = (MatchContainer) getActivity();

        match = container.getMatch();
        updateView();
    }

    /**
     * On first call this builds the adapter; on later calls it replaces it with a new one using the
     * same colours, so team colours are fixed at first build.
     */
    protected void updateView() {

        // An existing adapter marks a rebuild; because rows are only filled when their holders are
        // created, a new adapter is the way fresh data reaches the screen.
        if (recyclerView.getAdapter() != null) {
            StatsAdapter oldAdapter = (StatsAdapter) recyclerView.getAdapter();
            // The new adapter builds its ad row again, so the old row's banner is torn down first.
            FeedItemDisplayFragment.getInstance().destroyAdView(adsKey);
            // The colours from the first build are reused, so the night-mode and team lookups
            // below run once only, and the layout manager from that build is kept.
            recyclerView.setAdapter(new StatsAdapter(oldAdapter.leftColor, oldAdapter.rightColor));
            return;
        }

        // The card view may be absent from the inflated layout, so it is only shown when found.
        View cardView = getView().findViewById(R.id.card_view);
        if (cardView != null)
            cardView.setVisibility(View.VISIBLE);

        // Teams are looked up by the string form of the match's two ids; a team that is not found
        // leaves its side's colour null.
        Team teamHome = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getH()));
        Team teamAway = SMApplicationCore.getInstance().getTeamById(String.valueOf(match.getA()));

        String colourHome = null, colourAway = null;

        // In night mode the two sides get the app colour and the fixed #5E97FF. With
        // flip_home_away_teams false, home gets #5E97FF and away gets the app colour; with it
        // true, the two are swapped.
        if (UIUtils.isNightModeOn(context)) {
            String mainColour = UIUtils.getAppSpecificColor(context);
            if (teamHome != null) {
                colourHome = mainColour;
                if (!context.getResources().getBoolean(R.bool.flip_home_away_teams))
                    colourHome = "#5E97FF";
            }
            if (teamHome != null) {
                colourAway = "#5E97FF";
                if (!context.getResources().getBoolean(R.bool.flip_home_away_teams))
                    colourAway = mainColour;
            }
        } else {
            // In day mode each side uses its own team's secondary colour.
            if (teamHome != null)
                colourHome = teamHome.getTeamSecondaryColor();
            if (teamAway != null)
                colourAway = teamAway.getTeamSecondaryColor();
        }

        // The layout manager is set only on the first build, since rebuilds return early above.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new StatsAdapter(colourHome, colourAway));
    }

    /**
     * Builds one view per trend-table row when that row is created and binds nothing afterwards.
     * The table is read through the outer fragment's match on every call, and the two colour
     * fields are kept so a rebuilt adapter can copy them.
     */
    public class StatsAdapter extends RecyclerView.Adapter {

        private String leftColor;
        private String rightColor;

        public StatsAdapter(final String leftColor, final String rightColor) {
            this.leftColor = leftColor;
            this.rightColor = rightColor;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(View view) {
                super(view);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so no view is recycled into another row, and
            // onCreateViewHolder can find its item from the type: row 3 gets view type 3, which
            // gives getItem(3).
            return position;
        }

        @Override
        public int getItemCount() {
            // A null match gives zero rows; otherwise the live match and its trend table must be
            // non-null.
            if (match == null)
                return 0;
            return match.getLiveMatch().getTrendTable().size();
        }

        public Object getItem(int position) {
            return match.getLiveMatch().getTrendTable().get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            VisualStatStyles.BaseFeedItem item = (VisualStatStyles.BaseFeedItem) getItem(viewType);
            if (item.getType() == FeedItemDisplayFragment.FeedItemType.AD) {
                // When more than one ad row exists, the key of the last one created is the one
                // kept.
                adsKey = ((VisualStatStyles.AdItem) item).getAdItemId();
            }
            // viewType == 0 flags the first row. The last argument is "pre match" when getMs()
            // equals "s" ignoring case, and "live match" otherwise.
            View v = FeedItemDisplayFragment.getInstance().getViewForFeedItem(getActivity(), parent, item, null, false,
                    SMApplicationCore.getScreenWidth(), true, viewType == 0, leftColor, rightColor,
                    match.getMs().equalsIgnoreCase("s") ? "pre match" : "live match");
            // An empty TextView stands in when no view is returned, so the holder always has a
            // view.
            if (v == null)
                v = new TextView(parent.getContext());
            v.setDrawingCacheEnabled(true);
            return new ItemViewHolder(v);
        }

        /**
         * Left empty because each row's content is set when its view is created; a changed row
         * shows up only after the adapter is replaced.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, matching the one-type-per-row scheme.
            return position;
        }

    }

}
