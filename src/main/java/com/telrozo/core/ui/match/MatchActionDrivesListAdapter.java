/*
 * Turns a list of drives into one flat RecyclerView list in which each drive's header row is
 * followed by its event rows. The constructor builds that list once. getItemViewType tells headers
 * from events by the item's class, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends each row to the header or event binder. Header rows take their colour and
 * nickname from the team that the application instance looks up by the drive's team id, and their
 * logo from TeamImageManager2.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MatchActionDrivesListAdapter extends RecyclerView.Adapter {

    /**
     * Header entries are LiveMatchActionTimeLineDrive copies and event entries are whatever
     * getEvents returns; only the constructor adds to this list.
     */
    private List<Object> items = new ArrayList<>();

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public MatchActionDrivesListAdapter(List<LiveMatchOld.LiveMatchActionTimeLineDrive> drives) {
        // When Utils.isEmpty reports the drives empty, no rows are added and getItemCount is zero.
        if (!Utils.isEmpty(drives)) {
            for (LiveMatchOld.LiveMatchActionTimeLineDrive drive : drives) {
                // The header is a new drive with null as its first argument and the same team id,
                // title, details and sub details. For example, drives with three and two events
                // give H,E,E,E,H,E,E, which is seven rows.
                this.items.add(new LiveMatchOld.LiveMatchActionTimeLineDrive(null, drive.getTeamId(), drive.getTitle(), drive.getDetails(), drive.getSubDetails()));
                this.items.addAll(drive.getEvents());
            }
        }
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a drive counts as an event row, and bindItemViewHolder casts it to
        // LiveMatchActionTimeLineDriveEvent.
        if (getItem(position) instanceof LiveMatchOld.LiveMatchActionTimeLineDrive) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    private void bindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // Any failure, such as a team lookup that yields null or a colour string that
        // Color.parseColor cannot read, is only logged. Binding stops at the failing step, so
        // later fields keep the values from the row's previous use.
        try {
            LiveMatchOld.LiveMatchActionTimeLineDrive item = (LiveMatchOld.LiveMatchActionTimeLineDrive) getItem(position);
            Team team = SMApplicationCore.getInstance().getTeamById(String.valueOf(item.getTeamId()));
            holder.topPanel.setBackgroundColor(Color.parseColor(team.getTeamBaseColor()));
            holder.txtTeamName.setText(team.getNickName());
            holder.txtTitle.setText(item.getTitle());
            holder.txtDetails.setText(item.getDetails());
            holder.txtSubDetails.setText(item.getSubDetails());
            TeamImageManager2.getInstance().load(holder.imgTeam, item.getTeamId());
        } catch (Exception ex) {
            Timber.e(ex, "Error in drives ui");
        }
    }

    private void bindItemViewHolder(EventViewHolder holder, int position) {
        Context context = holder.txtText.getContext();
        // Unlike the header binder, nothing here catches errors, so a wrong item type or a null
        // commentary propagates.
        LiveMatchOld.LiveMatchActionTimeLineDriveEventCommentary item = ((LiveMatchOld.LiveMatchActionTimeLineDriveEvent) getItem(position)).getCommentary();

        holder.txtHeaderText.setText(item.getHeaderText());
        holder.txtText.setText(item.getText());
        holder.txtSecondaryText.setText(item.getSecondaryText());

        // With no image any pending request is cancelled and the drawable cleared, so a recycled
        // row never keeps the previous event's picture.
        if (!TextUtils.isEmpty(item.getImage())) {
            // The image is requested in its 72x72 variant through
            // ImageUtils.createVersionedImageUrl.
            Picasso.get().load(ImageUtils.createVersionedImageUrl(context, item.getImage(), "72x72")).into(holder.imgComment);
        } else {
            Picasso.get().cancelRequest(holder.imgComment);
            holder.imgComment.setImageDrawable(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View v;
        // viewType comes from getItemViewType, and any value other than TYPE_HEADER gets the event
        // layout.
        switch (viewType) {
            case TYPE_HEADER:
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                v = inflater.inflate(R.layout.match_action_drives_header, parent, false);
                vh = new HeaderViewHolder(v);
                break;
            default:
                inflater = LayoutInflater.from(parent.getContext());
                v = inflater.inflate(R.layout.match_action_drives_item, parent, false);
                vh = new EventViewHolder(v);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Recomputing the type from the item makes each cast match the holder that
        // onCreateViewHolder built for that type.
        switch (getItemViewType(i)) {
            case TYPE_HEADER:
                bindHeaderViewHolder((HeaderViewHolder) viewHolder, i);
                break;
            default:
                bindItemViewHolder((EventViewHolder) viewHolder, i);
                break;
        }
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it identifies a slot, not the drive or event shown in
        // it.
        return i;
    }

    /**
     * Holds a header row's views; ButterKnife.bind fills the annotated fields from the inflated
     * row.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.top_panel)
        View topPanel;

        @BindView(R.id.img_team)
        ImageView imgTeam;

        @BindView(R.id.txt_team_name)
        TextView txtTeamName;

        @BindView(R.id.txt_title)
        TextView txtTitle;

        @BindView(R.id.txt_details)
        TextView txtDetails;

        @BindView(R.id.txt_sub_details)
        TextView txtSubDetails;


        public HeaderViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

    }

    /**
     * Holds an event row's views, filled the same way by ButterKnife.bind.
     */
    public class EventViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_comment)
        ImageView imgComment;

        @BindView(R.id.txt_header_text)
        TextView txtHeaderText;

        @BindView(R.id.txt_text)
        TextView txtText;

        @BindView(R.id.txt_secondary_text)
        TextView txtSecondaryText;

        public EventViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

    }

}
