/*
 * Binds CollectionItem entries to cards inflated from collection_item: title, type title, an
 * optional description and a 210x210 thumbnail loaded with Picasso. It implements
 * BaseRecyclerAdapter so a tap handler can fetch the item at a position without knowing the
 * adapter's type. The list is used by reference, not copied.
 */
package com.telrozo.core.ui.collections;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telrozo.core.R;
import com.telrozo.core.data.CollectionItem;
import com.telrozo.core.ui.BaseRecyclerAdapter;
import com.telrozo.core.util.ImageUtils;

import java.util.List;

/**
 * A horizontal row of collection cards (thumbnail, title, type title). With showDescription the
 * card also shows the collection's description.
 */
public class CollectionsRecyclerAdapter extends RecyclerView.Adapter<CollectionsRecyclerAdapter.ViewHolder> implements BaseRecyclerAdapter {

    private final List<CollectionItem> items;
    /**
     * Fixed for the adapter's lifetime; CollectionsFragment passes false, so its rows never show
     * descriptions.
     */
    private final boolean showDescription;

    public CollectionsRecyclerAdapter(List<CollectionItem> items, boolean showDescription) {
        this.items = items;
        this.showDescription = showDescription;
    }

    @Override
    public CollectionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CollectionItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.type.setText(item.getTypeTitle());
        // The description shows only when the flag is set and the text is non-empty. For example,
        // with the flag true and an empty description, the view is GONE.
        boolean description = showDescription && !TextUtils.isEmpty(item.getDescription());
        holder.description.setVisibility(description ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden, so a reused holder never keeps the
        // previous item's description.
        holder.description.setText(item.getDescription());
        // Calling into on a reused holder replaces its earlier Picasso request, and the
        // placeholder shows until the new thumbnail arrives.
        Picasso.get()
                .load(ImageUtils.createVersionedImageUrl(holder.itemView.getContext(), item.getThumbImage(), "210x210"))
                .placeholder(R.drawable.news_normal_small_placeholder)
                .into(holder.image);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView type;
        final TextView description;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.txt_title);
            type = itemView.findViewById(R.id.txt_type);
            description = itemView.findViewById(R.id.txt_description);
        }
    }
}
