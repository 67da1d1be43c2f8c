/*
 * Binds MediaItem entries to rows inflated from media_list_item: title, duration, an optional
 * description and a 210x210 image loaded with Picasso. Like the collections adapter, it implements
 * BaseRecyclerAdapter so a tap handler can fetch the item at a position. The list is used by
 * reference, not copied.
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
import com.telrozo.core.data.MediaItem;
import com.telrozo.core.ui.BaseRecyclerAdapter;
import com.telrozo.core.util.ImageUtils;

import java.util.List;

/**
 * Rows of media (podcast episodes, videos): image, title and duration. With showDescription the
 * row also shows the media's description.
 */
public class MediaListRecyclerAdapter extends RecyclerView.Adapter<MediaListRecyclerAdapter.ViewHolder> implements BaseRecyclerAdapter {

    private final List<MediaItem> items;
    /**
     * Fixed for the adapter's lifetime; CollectionsFragment passes false.
     */
    private final boolean showDescription;

    public MediaListRecyclerAdapter(List<MediaItem> items, boolean showDescription) {
        this.items = items;
        this.showDescription = showDescription;
    }

    @Override
    public MediaItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // The duration string is shown as it comes from the item, in the view with id txt_date.
        holder.duration.setText(item.getDuration());
        // Shown only with the flag set and a non-empty description; otherwise the view is GONE.
        boolean description = showDescription && !TextUtils.isEmpty(item.getDescription());
        holder.description.setVisibility(description ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden, so a reused holder never keeps the
        // previous item's description.
        holder.description.setText(item.getDescription());
        // The picture comes from getImage, and Picasso replaces any earlier request for the same
        // ImageView.
        Picasso.get()
                .load(ImageUtils.createVersionedImageUrl(holder.itemView.getContext(), item.getImage(), "210x210"))
                .placeholder(R.drawable.news_normal_small_placeholder)
                .into(holder.image);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView duration;
        final TextView description;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.txt_title);
            // The duration field is bound to the view with id txt_date.
            duration = itemView.findViewById(R.id.txt_date);
            description = itemView.findViewById(R.id.txt_description);
        }
    }
}
