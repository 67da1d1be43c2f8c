/*
 * Lists stream sources in a RecyclerView, showing each one's title, description, round image and
 * team logo, plus either a checkbox for picking sources or an unfollow label. The selection is a
 * set of id strings seeded from SettingsManager when the adapter is built. Checkbox clicks only
 * edit that in-memory set, which callers read through getSelectedList. Unfollow removes an id,
 * saves the set back and posts an OneStreamPlayersSelectedEvent. In checkbox mode a full copy of
 * the list is kept so that notifyDataSetChanged(String) can filter the shown rows by title.
 */
package com.telrozo.core.ui.onestream;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArraySet;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.data.OneStreamSource;
import com.telrozo.core.event.OneStreamPlayersSelectedEvent;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.util.CircleImageTransform;
import com.telrozo.core.util.SettingsManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

class PlayerListRecyclerAdapter extends RecyclerView.Adapter<PlayerListRecyclerAdapter.PlayerListViewHolder> {

    /**
     * This is the caller's own list object, and filtering clears and refills it in place, so the
     * caller sees the same changes.
     */
    private List<OneStreamSource> items;
    /**
     * Unfiltered snapshot, taken only when hasCheckbox is true; otherwise it stays null.
     */
    private List<OneStreamSource> itemsFull;
    /**
     * Ids are held in the String.valueOf form that getPlayerId produces, so lookups compare like
     * with like.
     */
    private Set<String> selectedList;
    private boolean hasCheckbox;

    public PlayerListRecyclerAdapter(Context ctx, List<OneStreamSource> items) {
        this(ctx, items, true);
    }

    public PlayerListRecyclerAdapter(Context ctx, List<OneStreamSource> items, boolean hasCheckBox) {
        this.items = items;
        // A new ArraySet is built from the stored set, so edits here do not change the object
        // SettingsManager returned.
        selectedList = new ArraySet<>(SettingsManager.getOneStreamSourceSet(ctx));
        hasCheckbox = hasCheckBox;
        if (hasCheckbox) {
            itemsFull = new ArrayList<>(items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public OneStreamSource getItem(int position) {
        // A position at or past the end yields null instead of throwing.
        if (items != null && items.size() > position) {
            return items.get(position);
        }

        return null;
    }

    private String getPlayerId(int position) {
        OneStreamSource item = getItem(position);

        if (item == null) {
            return null;
        }

        return String.valueOf(item.getId());
    }

    @Override
    public PlayerListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_stream_player_list_item, parent, false);
        PlayerListViewHolder viewHolder = new PlayerListViewHolder(view);

        // Visibility is set once per holder, because hasCheckbox is assigned only in the
        // constructor; only one of the two controls is made visible.
        setupView(viewHolder);
        return viewHolder;
    }

    private void setupView(PlayerListViewHolder holder) {
        if (hasCheckbox) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.txtUnfollow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(PlayerListViewHolder holder, int position) {
        Context ctx = holder.itemView.getContext();
        OneStreamSource item = getItem(position);

        holder.txtNameNumber.setText(item.getTitle());
        holder.txtTeam.setText(item.getDescription());

        Picasso.get()
                .load(item.getImage())
                .transform(new CircleImageTransform(false))
                .placeholder(R.drawable.placeholder_player_head_to_head_100)
                .into(holder.imgItem);

        TeamImageManager2.getInstance().loadSmall(holder.imgTeam, item.getTeamId());

        // Recycled holders keep their previous row's checked state, so it is reset from the set on
        // every bind.
        holder.checkBox.setChecked(selectedList.contains(getPlayerId(position)));
        holder.checkBox.setOnClickListener((view) ->
                onPlayerSelected(view, position));

        // A tap anywhere on the row toggles the checkbox through performClick, which also runs
        // onPlayerSelected; in unfollow mode a row tap does nothing.
        holder.itemView.setOnClickListener((view) -> {
            if (hasCheckbox) {
                holder.checkBox.performClick();
            }
        });

        holder.txtUnfollow.setOnClickListener((view) ->
                unFollow(ctx, position));
    }

    private void unFollow(Context ctx, int position) {
        // Unlike a checkbox change, unfollow saves at once and notifies others through the event
        // bus; the shown list itself is left unchanged.
        selectedList.remove(getPlayerId(position));
        SettingsManager.setOneStreamSourceSet(ctx, selectedList);
        EventBus.getDefault().post(new OneStreamPlayersSelectedEvent());
    }

    /**
     * The checkbox toggles before its click listener runs, so isChecked already holds the new
     * state: checked adds the id and unchecked removes it. Nothing is saved here.
     */
    public void onPlayerSelected(View view, int position) {
        CheckBox checkBox = (CheckBox) view;

        if (checkBox.isChecked()) {
            selectedList.add(getPlayerId(position));
        } else {
            selectedList.remove(getPlayerId(position));
        }
    }

    public void notifyDataSetChanged(String query) {
        items.clear();

        // A null or empty query restores every item from the snapshot.
        if (TextUtils.isEmpty(query)) {
            items.addAll(itemsFull);
            notifyDataSetChanged();
            return;
        }

        for (OneStreamSource item : itemsFull) {
            String text = item.getTitle();

            // Matching is a case-insensitive substring test on the title, so "ann" matches
            // "Joanna"; items with an empty title never match a non-empty query.
            if (!TextUtils.isEmpty(text) && text.toLowerCase().contains(query.toLowerCase())) {
                items.add(item);
            }
        }

        notifyDataSetChanged();
    }

    public Set<String> getSelectedList() {
        return selectedList;
    }

    public static class PlayerListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_player)
        ImageView imgItem;
        @BindView(R.id.img_team)
        ImageView imgTeam;
        @BindView(R.id.check_box)
        CheckBox checkBox;
        @BindView(R.id.player_name_number)
        TextView txtNameNumber;
        @BindView(R.id.txt_team)
        TextView txtTeam;
        @BindView(R.id.txt_unfollow)
        TextView txtUnfollow;

        public PlayerListViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
