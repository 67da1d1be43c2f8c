/*
 * Adapter that turns a list of top performers into cards for a RecyclerView. Each bind looks up
 * the player by id in the application's player store, loads the player and team images through the
 * image managers, and rebuilds a row of value cells from the performer's values and titles. Images
 * and cells are reset on every bind because the holders are recycled.
 */
package com.telrozo.core.ui.stats;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.image.TeamImageManager2;

import java.util.List;

/**
 * The horizontal strip of top performers: each card shows the player's picture, team flag, name,
 * sub text and his values under their titles.
 */
public class TopPerformersRecyclerViewAdapter extends RecyclerView.Adapter<TopPerformersRecyclerViewAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero, so nothing is bound.
     */
    private final List<VisualStatStyles.PlayerTopPerformer> players;

    public TopPerformersRecyclerViewAdapter(List<VisualStatStyles.PlayerTopPerformer> players) {
        this.players = players;
    }

    /**
     * Returns the id of the performer at the given position; the position must be inside the list.
     */
    public Integer getPerformerId(int position) {
        return players.get(position).getPlayerId();
    }

    @Override
    public int getItemCount() {
        return players == null ? 0 : players.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stats_top_performer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VisualStatStyles.PlayerTopPerformer performer = players.get(position);
        // The id is turned into a string for the app-wide lookup; the result is null when the
        // player is not known, and the name is then left blank.
        Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(performer.getPlayerId()));

        // Clears images first, because a recycled holder would otherwise keep showing the previous
        // card's pictures until the new ones load, or for good when no team flag is loaded.
        holder.imgPlayer.setImageDrawable(null);
        holder.imgTeam.setImageDrawable(null);
        if (player != null) {
            holder.txtName.setText(player.getFullName());
            PlayerImageManager.getInstance().loadThumbnail(holder.imgPlayer, player);
            // Loads a flag only for a team id made only of digits, so parseInt cannot throw: "12"
            // loads team 12, while "" or "ABC" leaves the flag empty.
            if (!TextUtils.isEmpty(player.getTeamId()) && TextUtils.isDigitsOnly(player.getTeamId())) {
                TeamImageManager2.getInstance().loadSmall(holder.imgTeam, Integer.parseInt(player.getTeamId()));
            }
        } else {
            holder.txtName.setText(null);
        }
        holder.txtSubText.setText(performer.getSubText());

        // Removes the cells left from an earlier bind of this recycled holder before the new ones
        // are added.
        holder.values.removeAllViews();
        List<String> values = performer.getValues();
        List<String> titles = performer.getTitles();
        // Values decide the number of cells, and titles may run short: with three values and two
        // titles, the third cell gets a null title.
        for (int i = 0; values != null && i < values.size(); i++) {
            View cell = LayoutInflater.from(holder.values.getContext())
                    .inflate(R.layout.stats_top_performer_value, holder.values, false);
            ((TextView) cell.findViewById(R.id.txt_value)).setText(values.get(i));
            ((TextView) cell.findViewById(R.id.txt_title)).setText(titles != null && i < titles.size() ? titles.get(i) : null);
            holder.values.addView(cell);
        }
    }

    /**
     * Finds the card's views once when the card is inflated, so binds do no view lookups of their
     * own.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgPlayer;
        final ImageView imgTeam;
        final TextView txtName;
        final TextView txtSubText;
        final LinearLayout values;

        ViewHolder(View itemView) {
            super(itemView);
            imgPlayer = itemView.findViewById(R.id.img_player);
            imgTeam = itemView.findViewById(R.id.img_team);
            txtName = itemView.findViewById(R.id.txt_player_name);
            txtSubText = itemView.findViewById(R.id.txt_sub_text);
            values = itemView.findViewById(R.id.values_container);
        }
    }
}
