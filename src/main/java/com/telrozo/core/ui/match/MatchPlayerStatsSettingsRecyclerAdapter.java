/*
 * Shows a list of stats-table columns as RecyclerView rows, either the user's chosen columns or
 * the ones still available to pick. Each row's action panel carries its position as a String tag.
 * A tap turns that tag back into an index and posts a MatchStatsEditEvent. removeItem and addItem
 * change the same list in place and redraw every row. removeItem refuses to go below two rows, and
 * addItem drops the eighth row before appending to a full list of eight.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.event.MatchStatsEditEvent;
import com.telrozo.core.ui.BaseRecyclerAdapter;
import com.telrozo.core.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class MatchPlayerStatsSettingsRecyclerAdapter extends RecyclerView.Adapter<MatchPlayerStatsSettingsRecyclerAdapter.ItemViewHolder> implements BaseRecyclerAdapter<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> {

    private List<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> columns;
    /**
     * Picks the mode: true gives the chosen-columns list with a remove icon and a reorder handle,
     * and false gives the available list with an add icon and no handle.
     */
    private boolean isMyColumns = true;

    public MatchPlayerStatsSettingsRecyclerAdapter(List<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> columns, boolean myColumns) {
        super();
        // A null list leaves columns null; isMyColumns always takes the myColumns passed.
        this.isMyColumns = myColumns;
        if (columns == null) return;
        this.columns = columns;
    }

    public void reload(List<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> columns) {
        this.columns = columns;
        notifyDataSetChanged();
    }

    public List getColumns() {
        return this.columns;
    }

    @Override
    public int getItemCount() {
        return Utils.isEmpty(columns) ? 0 : columns.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.match_player_stats_settings_item, parent, false));
        // Only the available-columns list makes the reorder panel non-clickable.
        if (!isMyColumns) holder.panelReorder.setClickable(false);
        holder.panelAction.setOnClickListener(view -> fireActionEvent(view));
        return holder;
    }

    private void fireActionEvent(View v) {
        // The tag is the String position written in onBindViewHolder, and every list change
        // rebinds all rows, so the tag matches the row's current index.
        int selectedPosition = Integer.parseInt((String)v.getTag());
        // 402 removes a column from "my columns", 401 adds one
        int action = isMyColumns ? 402 : 401;
        EventBus.getDefault().post(new MatchStatsEditEvent(selectedPosition, action));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        LiveMatchOld.LiveMatchLineUpsStatsTableColumn column = getItem(position);
        holder.txtTitle.setText(column.getDescription());
        holder.panelAction.setTag(String.valueOf(position));
        // The action icon is hidden whenever the list has two rows or fewer. For example, 2
        // columns show no icon, and 3 columns show it on every row.
        holder.imgActionIcon.setVisibility(getItemCount() > 2 ? View.VISIBLE : View.GONE);
        holder.imgReorder.setVisibility(!isMyColumns ? View.GONE : View.VISIBLE);
        holder.imgActionIcon.setImageResource(isMyColumns ? R.drawable.ic_remove_circle_24px : R.drawable.ic_add_circle_24px);
    }

    @Override
    public LiveMatchOld.LiveMatchLineUpsStatsTableColumn getItem(int position) {
        // Returns null past the end or for a null list instead of throwing.
        return (columns != null && columns.size() > position) ? columns.get(position)  : null;
    }

    public void removeItem(Context ctx, int selectedPosition) {
        // Two columns is the floor: at exactly 2 a toast is shown and nothing is removed.
        if (getItemCount() == 2) {
            Toast.makeText(ctx, R.string.limit_2, Toast.LENGTH_SHORT).show();
            return;
        }

        columns.remove(selectedPosition);
        notifyDataSetChanged();
    }

    public void addItem(Context ctx, LiveMatchOld.LiveMatchLineUpsStatsTableColumn column) {
        // At eight columns the last one (index 7) is dropped first, so after the append the count
        // is eight again with the new column last.
        if (getItemCount() == 8) {
            columns.remove(7);
        }

        columns.add(column);
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_title)
        TextView txtTitle;

        @BindView(R.id.panel_action)
        LinearLayout panelAction;

        @BindView(R.id.img_action_icon)
        ImageView imgActionIcon;

        @BindView(R.id.img_reorder)
        ImageView imgReorder;

        @BindView(R.id.panel_reorder)
        LinearLayout panelReorder;


        public ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
