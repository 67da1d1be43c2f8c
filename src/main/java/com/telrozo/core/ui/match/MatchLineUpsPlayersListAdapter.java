/*
 * Flattens its inputs once, in the constructor, into a single rows list of three kinds: on-field
 * items, one Integer marker for the substitutes header, and int pairs of home and away substitute
 * ids. getItemViewType tells the kinds apart by their Java type, and onBindViewHolder looks each
 * id up in the players SparseArray to build the name text.
 */
package com.telrozo.core.ui.match;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrozo.core.R;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;

import java.util.ArrayList;
import java.util.List;

/**
 * The line-ups as a list: the players on the field side by side (home left, away right) with
 * the position label between them in its colour and each player's stat value, then a
 * substitutes header and the substitutes of both teams side by side.
 */
public class MatchLineUpsPlayersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ROW = 0;
    private static final int TYPE_HEADER = 1;

    /**
     * Maps a player id to a player; when it is null every name comes out empty.
     */
    private final SparseArray<LiveMatchOld.LiveMatchTeamPlayer> players;
    private final List<Object> rows = new ArrayList<>();

    public MatchLineUpsPlayersListAdapter(ArrayList<LiveMatchOld.SMLineUpsListOnFieldItem> onField,
                                          ArrayList<Integer> substitutesAway,
                                          ArrayList<Integer> substitutesHome,
                                          SparseArray<LiveMatchOld.LiveMatchTeamPlayer> players,
                                          Match match) {
        this.players = players;
        if (onField != null) {
            rows.addAll(onField);
        }
        int homeCount = substitutesHome == null ? 0 : substitutesHome.size();
        int awayCount = substitutesAway == null ? 0 : substitutesAway.size();
        // With no substitutes on either side there is no header either.
        if (homeCount + awayCount > 0) {
            // TYPE_HEADER is autoboxed to an Integer, and it is the type, not the value, that
            // marks the header row.
            rows.add(TYPE_HEADER);
            // Pairs run to the length of the longer list, and the shorter side is padded with 0.
            // Example: 3 home and 1 away give [h0, a0], [h1, 0], [h2, 0].
            for (int i = 0; i < Math.max(homeCount, awayCount); i++) {
                // A padded 0 goes through getName like any id, so it shows "" unless the map holds
                // a player under key 0.
                rows.add(new int[]{i < homeCount ? substitutesHome.get(i) : 0, i < awayCount ? substitutesAway.get(i) : 0});
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the header marker is an Integer; on-field items and int[] pairs are both row types.
        return rows.get(position) instanceof Integer ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.match_lineups_players_list_header : R.layout.match_lineups_players_list_item;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // The header layout has nothing to fill in.
            return;
        }
        // Views are looked up on every bind instead of being kept in the holder.
        View view = holder.itemView;
        TextView homeName = view.findViewById(R.id.txt_home_name);
        TextView homeValue = view.findViewById(R.id.txt_home_value);
        TextView awayName = view.findViewById(R.id.txt_away_name);
        TextView awayValue = view.findViewById(R.id.txt_away_value);
        TextView positionLabel = view.findViewById(R.id.txt_position);

        Object row = rows.get(position);
        if (row instanceof LiveMatchOld.SMLineUpsListOnFieldItem) {
            LiveMatchOld.SMLineUpsListOnFieldItem item = (LiveMatchOld.SMLineUpsListOnFieldItem) row;
            homeName.setText(getName(item.getHomePlayerId()));
            awayName.setText(getName(item.getAwayPlayerId()));
            homeValue.setText(item.getHomeStatValue());
            awayValue.setText(item.getAwayStatValue());
            positionLabel.setText(item.getPositionLabel());
            positionLabel.setVisibility(View.VISIBLE);
            // The colour is parsed again on every bind; parseColor turns bad input into
            // transparent.
            positionLabel.setBackgroundColor(parseColor(item.getPositionColor()));
        } else {
            int[] ids = (int[]) row;
            homeName.setText(getName(ids[0]));
            awayName.setText(getName(ids[1]));
            // Substitute rows clear the values and hide the label because a reused holder may
            // still show an on-field row. INVISIBLE keeps the label's space, so the names stay in
            // line with the rows above.
            homeValue.setText(null);
            awayValue.setText(null);
            positionLabel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * "7 Smith" for a known player with a number, the name alone without one, empty for no one.
     */
    private String getName(int playerId) {
        LiveMatchOld.LiveMatchTeamPlayer player = players == null ? null : players.get(playerId);
        if (player == null) {
            return "";
        }
        Integer number = player.getNumber();
        // A number of 0 or below counts as none, and the null check comes before unboxing.
        return number != null && number > 0 ? number + " " + player.getName() : player.getName();
    }

    private static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        try {
            // A missing '#' is added, so "FF0000" and "#FF0000" give the same colour; any other
            // bad text falls back to transparent.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
