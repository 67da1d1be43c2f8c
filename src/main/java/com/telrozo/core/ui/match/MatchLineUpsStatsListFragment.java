/*
 * Draws the line-up stats list only when the host's match has live data loaded. That happens when
 * the activity is created, on each resume and on every MatchLiveLoadedEvent while the fragment is
 * resumed. Each draw builds a new StatsAdapter from the match. The adapter flattens the stats
 * table's groups into header and player rows and binds each player's values against the group's
 * columns. The host activity must implement MatchContainer.
 */
package com.telrozo.core.ui.match;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseFragment;
import com.telrozo.core.util.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The live line-up stats by group (e.g. attack, defence): for each group a header with its title
 * and column titles, then the home team's players and the away team's players, each with their
 * value in every column.
 */
public class MatchLineUpsStatsListFragment extends BaseFragment {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_stats, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The returned wrapper, not view, becomes the fragment's root. updateView later looks for
        // R.id.card_view in it and allows that view to be absent.
        return UIUtils.inflateCardViewWrapperIfTablet(container, view, R.string.match_title_lineup_stats, 2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the host activity does not implement MatchContainer, this cast throws
        // ClassCastException.
        Match match = ((MatchContainer) getActivity()).getMatch();
        // Without live data the list stays empty until a later resume or a MatchLiveLoadedEvent.
        if (match.isLiveMatchLoaded()) {
            updateView(match);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            SMApplicationCore.getInstance().trackScreen("Live Match/Lineup Stats");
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
        // This pairs with the register in onResume. EventBus throws if an already registered
        // subscriber is registered again, so skipping this would break the next resume.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchLiveLoadedEvent(final MatchLiveLoadedEvent event) {
        // The event carries nothing, so the current match is read again from the host.
        updateView(((MatchContainer) getActivity()).getMatch());
    }

    private void updateView(Match match) {
        // getView() is set here because every caller runs after onCreateView: in
        // onActivityCreated, in onResume, or from an event delivered while resumed.
        View cardView = getView().findViewById(R.id.card_view);
        if (cardView != null) cardView.setVisibility(View.VISIBLE);
        // A fresh adapter replaces the old one on every update, so the whole list is rebuilt
        // rather than changed in place.
        recyclerView.setAdapter(new StatsAdapter(match));
    }

    /**
     * Rows are either a group (header) or a player id with the group it is shown in.
     */
    static class StatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_PLAYER = 1;

        private final Match match;
        /**
         * Each row is a two-element array. Element 0 is the group. Element 1 is null for the
         * group's header, or the player id for a player row.
         */
        private final List<Object[]> rows = new ArrayList<>();

        StatsAdapter(Match match) {
            this.match = match;
            LiveMatchOld.LiveMatchLineUpsStatsTableMulti table = match.getLiveMatch().getLineupsStatsTableMulti();
            // A missing table or group list leaves rows empty, so getItemCount returns 0 and
            // nothing is drawn.
            if (table == null || table.getGroups() == null) {
                return;
            }
            for (LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup group : table.getGroups()) {
                // Each group adds its header, then its home players, then its away players. For
                // example, group G1 with home players [7, 9] and away player [4], followed by
                // group G2 with no players, gives these rows: [G1, null], [G1, 7], [G1, 9], [G1,
                // 4], [G2, null].
                rows.add(new Object[]{group, null});
                // Players are looked up by the string form of getH(), then of getA().
                addPlayers(group, group.getPlayers(String.valueOf(match.getH())));
                addPlayers(group, group.getPlayers(String.valueOf(match.getA())));
            }
        }

        private void addPlayers(LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup group, List<Integer> playerIds) {
            // A team with no entry in the group adds no rows.
            if (playerIds == null) return;
            for (Integer playerId : playerIds) {
                rows.add(new Object[]{group, playerId});
            }
        }

        @Override
        public int getItemViewType(int position) {
            // A null second element is the only thing that marks a header row.
            return rows.get(position)[1] == null ? TYPE_HEADER : TYPE_PLAYER;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_HEADER ? R.layout.match_lineups_stats_header : R.layout.match_lineups_stats_item;
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed. Rows
            // are bound through holder.itemView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup group = (LiveMatchOld.LiveMatchLineUpsStatsTableMultiGroup) rows.get(position)[0];
            View view = holder.itemView;
            LinearLayout columns = view.findViewById(R.id.columns);
            // Recycled views still hold cells from their previous binding, so those are removed
            // before new ones are added. Both row layouts must contain R.id.columns.
            columns.removeAllViews();

            if (getItemViewType(position) == TYPE_HEADER) {
                ((TextView) view.findViewById(R.id.txt_title)).setText(group.getTitle());
                // A header row gets one cell per column, holding the column's title.
                for (LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn column : group.getColumns()) {
                    addCell(columns, column.getTitle());
                }
                return;
            }

            // Only player rows reach this point, so element 1 is a non-null Integer.
            int playerId = (Integer) rows.get(position)[1];
            // A player not found in the live match shows "-" as the name and gets no team image.
            LiveMatchOld.LiveMatchTeamPlayer player = match.getLiveMatch().getPlayerById(playerId);
            ((TextView) view.findViewById(R.id.txt_title)).setText(player != null ? player.getFullName() : "-");
            if (player != null && player.getTeamId() != null) {
                TeamImageManager2.getInstance().loadSmall(view.findViewById(R.id.img_team), player.getTeamId());
            }
            LiveMatchOld.LiveMatchLineUpsStatsTableMultiPlayer stats =
                    match.getLiveMatch().getLineupsStatsTableMulti().getPlayers().get(String.valueOf(playerId));
            // A player without stats, or without a value for a column, gets "-" in that cell.
            // Every player row therefore has one cell per column and lines up with the header.
            for (LiveMatchOld.LiveMatchLineUpsStatsTableMultiColumn column : group.getColumns()) {
                String value = stats != null && stats.getValues() != null ? stats.getValues().get(column.getKey()) : null;
                addCell(columns, value != null ? value : "-");
            }
        }

        private static void addCell(LinearLayout columns, String text) {
            TextView cell = (TextView) LayoutInflater.from(columns.getContext())
                    .inflate(R.layout.match_lineups_stats_cell, columns, false);
            cell.setText(text);
            // Width 0 with weight 1 splits the columns layout evenly. With 4 columns, each cell
            // gets a quarter of the width, in header and player rows alike.
            columns.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
