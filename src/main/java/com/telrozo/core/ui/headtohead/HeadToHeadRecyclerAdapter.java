/*
 * Builds each row's view once, when its holder is created, through FeedItemDisplayFragment.
 * onBindViewHolder does nothing, so the items and colours given to the constructor must not change
 * for the rows to stay correct.
 */
package com.telrozo.core.ui.headtohead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.ui.FeedItemDisplayFragment;

import java.util.ArrayList;

/**
 * The head-to-head stat tables, each drawn as a feed item with the left side in leftColor and the
 * right side in rightColor. Every row has its own view type, as each table has its own shape.
 */
public class HeadToHeadRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<VisualStatStyles.BaseFeedItem> items;
    private final String leftColor;
    private final String rightColor;

    public HeadToHeadRecyclerAdapter(ArrayList<VisualStatStyles.BaseFeedItem> items, String leftColor, String rightColor) {
        this.items = items;
        this.leftColor = leftColor;
        this.rightColor = rightColor;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With the position as the view type no holder is ever reused for another item, and
        // onCreateViewHolder can read its item back through viewType.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = FeedItemDisplayFragment.getInstance().getViewForFeedItem(parent.getContext(), parent,
                items.get(viewType), null, false, SMApplicationCore.getScreenWidth(), true, viewType == 0,
                leftColor, rightColor, null);
        if (view == null) {
            // A feed item that yields no view gets an empty TextView, so a holder is still
            // returned.
            view = new TextView(parent.getContext());
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
