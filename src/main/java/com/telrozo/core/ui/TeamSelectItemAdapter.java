/*
 * RecyclerView adapter over a list of teams, in list or grid form. Each row shows a team image
 * loaded by team id and the team name, and stores the id as the row view's tag, which
 * TeamSelectBottomSheetDialog reads on click.
 */
package com.telrozo.core.ui;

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

import java.util.List;

public class TeamSelectItemAdapter extends RecyclerView.Adapter implements BaseRecyclerAdapter
{
    private List<Team> items;
    /**
     * Chooses both the row layout and the image size: grid uses team_select_grid_item with the
     * large image, list uses sm_settings_menu_teams_item with the medium one.
     */
    boolean isGrid;

    public TeamSelectItemAdapter(List<Team> items, boolean isGrid)
	{
        this.items = items;
        this.isGrid = isGrid;
	}

    public TeamSelectItemAdapter(List<Team> items)
    {
        // Defaults to the list layout.
        this(items, false);
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new TeamSelectItemAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate((isGrid ? R.layout.team_select_grid_item: R.layout.sm_settings_menu_teams_item), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        Team t = items.get(position);

        if (isGrid)
        {
            // Team ids are parsed as integers for the image manager, so a non-numeric id throws
            // NumberFormatException.
            TeamImageManager2.getInstance().loadLarge(((ItemViewHolder) holder).imgFlag, Integer.parseInt(t.getId()));
        }
        else
        {
            TeamImageManager2.getInstance().loadMedium(((ItemViewHolder) holder).imgFlag, Integer.parseInt(t.getId()));
        }

        ((ItemViewHolder)holder).txtTeamName.setText(t.getName());
		
		// The tag holds the id as a String, which the click handler casts back.
		holder.itemView.setTag(t.getId());
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.team_flag)
        ImageView imgFlag;
        @BindView(R.id.team_name)
        TextView txtTeamName;

        public ItemViewHolder(View view)
        {
            super(view);
            // Fills the fields annotated with BindView from this row view.
            ButterKnife.bind(this, view);
        }
    }
}
