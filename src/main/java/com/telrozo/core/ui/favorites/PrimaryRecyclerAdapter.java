/*
 * Lists teams the user can add as favourites, with a plus control on teams not yet chosen.
 * loadData reads the saved favourite ids and picks the team list: the app's primary teams when no
 * favouriting team ids are configured, otherwise the teams for those ids sorted by name. Tapping
 * the plus plays an animation, saves the id into the favourite set, posts
 * SelectedTeamsUpdatedEvent and logs an analytics event, while tapping a row opens that team's
 * screen. Rows use FavoritesRecyclerAdapter's item holder with the subtitle hidden.
 */
package com.telrozo.core.ui.favorites;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.SelectedTeamsUpdatedEvent;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.util.NavigationUtil;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class PrimaryRecyclerAdapter extends RecyclerView.Adapter<FavoritesRecyclerAdapter.ItemViewHolder> {

    /**
     * Set returned by SettingsManager; addSelectedItem adds to it and writes it back.
     */
    private Set<String> selectedTeams;
    private List<Team> teams;
    /**
     * Set only in the branch of loadData that uses configured favouriting team ids.
     */
    private List<Integer> prefTeams;


    public PrimaryRecyclerAdapter(Context ctx) {
        loadData(ctx);
    }

    /**
     * Safe to call again: it rereads the favourite ids and team list and redraws every row.
     */
    public void loadData(Context ctx) {

        selectedTeams = SettingsManager.getFavoriteTeams(ctx);

        if (Utils.isEmpty(SMApplicationCore.getInstance().getFavouritingTeams())) {
            teams = SMApplicationCore.getInstance().getPrimaryTeams();

        } else {
            prefTeams = SMApplicationCore.getInstance().getFavouritingTeams();

            teams = new ArrayList<>();
            for (Integer id : prefTeams) {
                Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(id));
                // Ids whose team is not loaded are skipped; a null entry would fail in the name sort
                // and in binding.
                if (team != null) {
                    teams.add(team);
                }
            }
            // String.compareTo is case-sensitive, so names starting with uppercase letters sort
            // before lowercase ones.
            Collections.sort(teams, (Team t1, Team t2) -> t1.getName().compareTo(t2.getName()));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null team list, such as a null primary team list, shows as empty.
        return teams != null ? teams.size() : 0;
    }

    @Override
    public FavoritesRecyclerAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FavoritesRecyclerAdapter.ItemViewHolder holder = new FavoritesRecyclerAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.favorites_search_team_item, parent, false));
        holder.subTitle.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(FavoritesRecyclerAdapter.ItemViewHolder holder, int position) {
        Team team = teams.get(position);

        holder.title.setText(team.getName());

        // Listeners are set on every bind so a recycled holder acts on the team it now shows.
        holder.btnAdd.setOnClickListener(view -> addSelectedItem(holder, team));
        holder.itemView.setOnClickListener(view -> onClickItem(holder, team));

        setupAddButtonState(holder, team.getId());

        // Team ids must be numeric strings, as Integer.parseInt throws NumberFormatException
        // otherwise.
        TeamImageManager2.getInstance().loadMedium(holder.image, Integer.parseInt(team.getId()));
    }

    private void setupAddButtonState(FavoritesRecyclerAdapter.ItemViewHolder holder, String teamId) {

        // A team counts as selected when saved as a favourite or when it is the user's own team;
        // with own team "3" and favourites {"8"}, rows 3 and 8 both hide the plus and have an
        // unclickable button.
        boolean isMe = teamId.equals(SettingsManager.getMyTeamId(holder.itemView.getContext()));
        boolean isSelected = selectedTeams.contains(teamId) || isMe;

        if (!isSelected) {
            holder.imgAdd.setImageResource(R.drawable.plus_animation);
        } else {
            holder.btnAdd.setClickable(false);
        }

        holder.imgAdd.setVisibility(isSelected ? View.GONE : View.VISIBLE);
    }

    /**
     * The row is not rebound here; the animation shows the change, and adding an id already in the
     * set leaves it unchanged before it is saved.
     */
    private void addSelectedItem(FavoritesRecyclerAdapter.ItemViewHolder holder, Team item) {
        FavoritesRecyclerAdapter.playCheckedAnimation(holder);
        selectedTeams.add(item.getId());
        SettingsManager.setFavoriteTeams(holder.itemView.getContext(), selectedTeams);
        EventBus.getDefault().post(new SelectedTeamsUpdatedEvent());

        Bundle b = new Bundle();
        b.putString(AnalyticsBuilder.smParam_team_name, item.getName());

        SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_team_favourite, b);
    }

    private void onClickItem(FavoritesRecyclerAdapter.ItemViewHolder holder, Team item) {
        NavigationUtil.startTeamActivity(holder.itemView.getContext(), item.getId(), "favourite");
    }
}
