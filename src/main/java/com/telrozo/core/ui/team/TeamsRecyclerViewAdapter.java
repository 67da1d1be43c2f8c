/*
 * Feeds a caller-supplied list of teams to a RecyclerView grid. onCreateViewHolder inflates a row
 * and wraps it in TeamsViewHolder, whose constructor binds the row's views. onBindViewHolder then
 * fills the two name lines and asks the image manager for a logo sized by the device's tablet
 * resource flag. The adapter keeps the list reference it was given and reads it on every call.
 */
package com.telrozo.core.ui.team;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.data.Team;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.util.UIUtils;

import java.util.List;

public class TeamsRecyclerViewAdapter extends RecyclerView.Adapter {
    private List<Team> teams;

    public TeamsRecyclerViewAdapter(List<Team> teams) {
        // A null list is rejected up front so getItemCount and binding never meet a null
        // reference.
        if (teams == null) throw new RuntimeException("Teams list can't be null");
        this.teams = teams;
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    public Team getItem(int index) {
        // Indexes at or past the end raise a RuntimeException with this message; other indexes go
        // straight to the list.
        if (index >= teams.size()) throw new RuntimeException("Index out of range");
        return teams.get(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.teams_grid_item, parent, false);
        return new TeamsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Team team = teams.get(position);
        TeamsViewHolder viewHolder = (TeamsViewHolder) holder;
        UIUtils.setupTwoLineTeamName(team, viewHolder.txtName, viewHolder.txtNickname);
        // The tablet boolean resource picks the extra-large logo over the large one; the team id
        // string is parsed as an int, so a non-numeric id throws NumberFormatException.
        if (holder.itemView.getContext().getResources().getBoolean(R.bool.tablet))
            TeamImageManager2.getInstance().loadXLarge(viewHolder.imageView, Integer.parseInt(team.getId()));
        else
            TeamImageManager2.getInstance().loadLarge(viewHolder.imageView, Integer.parseInt(team.getId()));
    }

    public static class TeamsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_team)
        ImageView imageView;
        @BindView(R.id.team_name)
        TextView txtName;
        @BindView(R.id.team_nickname)
        TextView txtNickname;

        public TeamsViewHolder(View itemView) {
            super(itemView);
            // Binding fills imageView, txtName and txtNickname from the row before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
