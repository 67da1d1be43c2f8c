/*
 * Shows each tip result as one grid cell: the adapter binds one TipsHeaderFlagData per position,
 * handing the cell's image view and the team id to TeamImageManager2.loadSmall and painting the
 * cell's background by whether the tip was right.
 */
package com.telrozo.core.ui.tips.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrozo.core.R;
import com.telrozo.core.image.TeamImageManager2;

import java.util.List;

/**
 * The tips summary grid: the flag of each tipped team on the colour of its result (won or lost).
 */
public class TipsHeaderItemAdapter extends RecyclerView.Adapter<TipsHeaderItemAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, so later changes to the caller's list show only after the
     * adapter is notified.
     */
    private final List<TipsHeaderFlagData> flags;

    public TipsHeaderItemAdapter(List<TipsHeaderFlagData> flags) {
        this.flags = flags;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called against it.
        return flags == null ? 0 : flags.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Attach is false because the RecyclerView adds the view itself; the parent still supplies
        // the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_header_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TipsHeaderFlagData flag = flags.get(position);
        TeamImageManager2.getInstance().loadSmall(holder.imgFlag, flag.getTeamId());
        holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                flag.isCorrectTip() ? R.color.tips_streak_won : R.color.tips_streak_loss));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgFlag;

        ViewHolder(View itemView) {
            super(itemView);
            // The tips_header_item layout must hold img_flag; the view is looked up once per
            // holder, not on every bind.
            imgFlag = itemView.findViewById(R.id.img_flag);
        }
    }
}
