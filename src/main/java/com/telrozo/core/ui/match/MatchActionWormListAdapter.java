/*
 * Feeds the commentary list. Row 0 is a header: a full-size worm chart, or a blank spacer for
 * soccer. Each later row is one timeline event's commentary. The constructor counts events per
 * period from the match's live timeline, and binding uses those counts to map a row back to a
 * period and an event, fills in text and icons, and, when the event is linked, draws a small field
 * with a dot placed from its goal-map position. Tapping that field opens MatchActionFieldActivity
 * for the event id held in its tag. Rows are recycled, so each bind resets what an earlier event
 * left behind.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.image.TeamImageManager;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.ShotDotView;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.MarkDownParse;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.versioned.imagemanager.SVGImageManager;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

public class MatchActionWormListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * View types: WORM for position 0 only, COMM for every other position.
     */
    private static final int WORM = 0,
            COMM = WORM + 1;
    Drawable shotMap;
    /**
     * Sum of events over all periods; it stays 0 when the match has no timeline periods, which
     * leaves only the header row.
     */
    int numberOfEvents = 0;
    ColorDrawable transparentBg = new ColorDrawable(Color.TRANSPARENT);
    boolean isSoccer = false;
    int wormWidth = 0;
    private String teamHomeShortName, teamAwayShortName;
    private Match match;
    int shotAreaPaddingX;
    int shotAreaPaddingY;
    /**
     * Event count of each period, in period order. It is null when there are no periods, but then
     * only the header row exists and it is never bound.
     */
    int[] periodLengths;

    public MatchActionWormListAdapter(Context ctx, Match match, String teamHomeShortName, String teamAwayShortName) {
        this.match = match;
        this.teamHomeShortName = teamHomeShortName;
        this.teamAwayShortName = teamAwayShortName;
        wormWidth = MatchActionWormView.getWormWidth(ctx);
        // isSoccer and the shot padding are set only inside this branch, so without periods they
        // keep their defaults.
        if (match.getLiveMatch() != null && match.getLiveMatch().getActionTimeLinePeriods() != null && match.getLiveMatch().getActionTimeLinePeriods().size() != 0) {

            for (LiveMatchOld.LiveMatchActionTimeLinePeriod period : match.getLiveMatch().getActionTimeLinePeriods()) {
                numberOfEvents += period.getEvents().size();
            }

            periodLengths = new int[match.getLiveMatch().getActionTimeLinePeriods().size()];
            for (int i = 0; i < match.getLiveMatch().getActionTimeLinePeriods().size(); i++) {
                // The new array starts at zero, so += stores each period's event count.
                periodLengths[i] += match.getLiveMatch().getActionTimeLinePeriods().get(i).getEvents().size();
            }

            shotAreaPaddingX = ctx.getResources().getDimensionPixelSize(R.dimen.match_shotsm_mini_area_padding_x);
            shotAreaPaddingY = ctx.getResources().getDimensionPixelSize(R.dimen.match_shotsm_mini_area_padding_y);

            isSoccer = ctx.getResources().getBoolean(R.bool.is_soccer);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header at position 0.
        return numberOfEvents + 1;
    }


    private View createHeader(ViewGroup parent) {
        if (isSoccer) {
            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_stub, parent, false);
            // The soccer header is a blank view as tall as the mini soccer worm minus 2 dp.
            header.getLayoutParams().height = parent.getContext().getResources().getDimensionPixelSize(R.dimen.worm_mini2_height) - UIUtils.getPixelsForDip(parent.getContext(), 2);
            return header;
        } else {
            View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_action_worm_view, parent, false);
            MatchActionWormView wormView = header.findViewById(R.id.match_action_worm_view);
            // Full-size worm built at worm_height; the RecyclerView argument, which the fragment's
            // mini worm receives, is null here.
            wormView.setupWormView(match, header.getResources().getDimensionPixelSize(R.dimen.worm_height), MatchActionWormView.getWormWidth(header.getContext()), null);
            return header;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == WORM) {
            View headerView = createHeader(parent);
            return new HeaderViewHolder(headerView);
        } else {
            ItemViewHolder itemViewHolder = new ItemViewHolder(createItemView(parent));
            Context context = itemViewHolder.teamIcon.getContext();
            SVGImageManager.Size size = SVGImageManager.getSize(SVGImageManager.SMALL);
            // Starts from the small SVG size, but width and height are replaced below by the team
            // image sizes, so only the margins set here are kept.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size.getWidth(), size.getHeight());
            layoutParams.setMargins(0, UIUtils.getPixelsForDip(context, 8), 0, 0);
            // Soccer adds 2 dp side margins to the 8 dp top margin.
            if (isSoccer)
                layoutParams.setMargins(UIUtils.getPixelsForDip(context, 2), UIUtils.getPixelsForDip(context, 8), UIUtils.getPixelsForDip(context, 2), 0);

            layoutParams.width = TeamImageManager.getWidth(context, TeamImageManager.SMALL, isSoccer);
            layoutParams.height = TeamImageManager.getHeight(context, TeamImageManager.SMALL, isSoccer);
            itemViewHolder.teamIcon.setLayoutParams(layoutParams);
            return itemViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The header is fully built in createHeader, so only commentary rows need binding.
        if (viewType == COMM) {
            bindItemViewHolder((ItemViewHolder) holder, position);
        }
    }

    private void bindItemViewHolder(ItemViewHolder holder, int position) {
        Context context = holder.teamIcon.getContext();

        // Rows list the periods from the last one, each period's events in reverse order
        int position2 = position - 1;
        // Worked example with two periods of 3 and 2 events. Position 1 gives position2 0, which
        // falls in period 1 (pos 2), offset 2 - 0 - 1 = 1. Position 4 gives position2 3, which
        // passes period 1 (previousChunk 2) and falls in period 0 (pos 5), offset 3 - 1 - 1 = 1.
        int pos = 0;
        int periodIndex = 0;
        int previousChunk = 0;
        int offset = 0;
        outer:
        for (int i = periodLengths.length - 1; i >= 0; i--) {
            pos += periodLengths[i];
            if (position2 < pos) {
                offset = periodLengths[i] - (position2 - previousChunk) - 1;
                periodIndex = i;
                break outer;
            }
            previousChunk += periodLengths[i];
        }

        LiveMatchOld.LiveMatchActionTimeLinePeriodEvent eventItem = match.getLiveMatch().getActionTimeLinePeriods().get(periodIndex).getEvents().get(offset);
        LiveMatchOld.LiveMatchActionTimeLinePeriodEventCommentary commentary = eventItem.getCommentary();

        String html = commentary.getText();
        // When home and away are flipped app-wide, the text goes through UIUtils.swapLeftToRight
        // before markdown is turned into HTML and then into styled text.
        if (SMApplicationCore.getInstance().isFlipHomeAwayTeams())
            html = UIUtils.swapLeftToRight(html);
        holder.commentaryTextView.setText(Html.fromHtml(MarkDownParse.formatAsHTML(html)));

        String text = commentary.getSubText();
        holder.commentarySubText.setText(text);

        String image = commentary.getImage();


        Integer teamId = commentary.getTeamId();
        // A row without a team clears the icon, so a recycled holder does not keep the previous
        // event's image.
        if (teamId != null) {
            TeamImageManager2.getInstance().loadSmall(holder.teamIcon, teamId);
        } else holder.teamIcon.setImageDrawable(null);

        // Without an image, any pending Picasso load for this view is cancelled before the icon is
        // cleared, so a late load for an earlier event cannot fill the recycled icon.
        if (!TextUtils.isEmpty(image)) {
            Picasso.get().load(ImageUtils.createVersionedImageUrl(context, image, "72x72")).into(holder.commentIcon);
        } else {
            Picasso.get().cancelRequest(holder.commentIcon);
            holder.commentIcon.setImageDrawable(null);
        }

        int eventId = eventItem.getEventId();
        setupField(holder, eventId);
    }




    private View createItemView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.match_action_worm_list_item, parent, false);
    }

    private void setupField(ItemViewHolder holder, int eventId) {
        try {
            // onClick reads the tag back as an Integer; the listener is set even when the area
            // ends up hidden.
            holder.shotFieldArea.setTag(eventId);
            holder.shotFieldArea.setOnClickListener(this);

            // Dots from an earlier bind of this recycled holder are removed first.
            holder.shotContainer.removeAllViews();


            LiveMatchOld.Event event = null;
            // An id of -1 means no linked event, and the field is then hidden.
            if (eventId != -1) event = match.getLiveMatch().getEvents().get(eventId);

            if (event != null) {
                holder.shotFieldArea.setVisibility(View.VISIBLE);
                if (isSoccer) {
                    setupSoccerImageField(holder, event, holder.shotContainer);
                    holder.shotFieldArea.setBackgroundDrawable(transparentBg);
                } else
                    setupImageField(holder, event, holder.shotContainer);
                // Drawable area inside the container's fixed layout size, with padding removed on
                // both sides.
                int width = holder.shotContainer.getLayoutParams().width - shotAreaPaddingX * 2;
                int height = holder.shotContainer.getLayoutParams().height - shotAreaPaddingY * 2;

                LiveMatchOld.Event.ShotReplay shotReplay = event.getShortReplays().get(event.getShortReplays().size() - 1);
                ShotDotView dotView = new ShotDotView(holder.shotContainer.getContext(), shotReplay.getDotColor(), "smallDot");
                holder.shotContainer.addView(dotView);
                // Measured up front, bounded by the screen size, so its measured width and height
                // can centre it before layout.
                dotView.measure(View.MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenHeight(), View.MeasureSpec.AT_MOST));
                Object xo = event.getGoalMap().getPosition().get(0);
                Object yo = event.getGoalMap().getPosition().get(1);
                // Positions may arrive as Integer or Double and both become Double; any other type
                // throws and is caught below.
                Double x = xo instanceof Integer ? (Double) ((Integer) xo).doubleValue() : (Double) xo;
                Double y = yo instanceof Integer ? (Double) ((Integer) yo).doubleValue() : (Double) yo;

                // Other sports mirror the point to (1 - x, 1 - y) unless the event belongs to the
                // home team; soccer always keeps the raw values.
                double miniEventDotXPos = isSoccer ? x : 1 - x;
                double miniEventDotYPos = isSoccer ? y : 1 - y;
                if (isSoccer || match.getH() == event.getTeamId()) miniEventDotXPos = x;
                if (isSoccer || match.getH() == event.getTeamId()) miniEventDotYPos = y;
                // The cast requires shotContainer to be an AbsoluteLayout; the params object is
                // changed in place after addView.
                AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) dotView.getLayoutParams();
                // Scaled to pixels, centred on the point, shifted by the padding, then clamped
                // into the container. For example, with width 200, padding 4, dot 12 and x 1.0:
                // 200 - 6 + 4 = 198, which is above the limit 200 + 8 - 12 = 196, so x becomes
                // 196.
                p.x = (int) (miniEventDotXPos * width - dotView.getMeasuredWidth() * 0.5) + shotAreaPaddingX;
                p.y = (int) (miniEventDotYPos * height - dotView.getMeasuredHeight() * 0.5) + shotAreaPaddingY;
                if (p.x < 0) p.x = 0;
                if (p.x > width + shotAreaPaddingX * 2 - dotView.getMeasuredWidth())
                    p.x = width + shotAreaPaddingX * 2 - dotView.getMeasuredWidth();

                if (p.y < 0) p.y = 0;
                if (p.y > height + shotAreaPaddingY * 2 - dotView.getMeasuredHeight())
                    p.y = height + shotAreaPaddingY * 2 - dotView.getMeasuredHeight();
            } else {
                holder.shotFieldArea.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Timber.e(e, "Cant' setup field");
        }

    }

    private void setupImageField(ItemViewHolder holder, LiveMatchOld.Event event, ViewGroup shotContainer) {
        // Loaded on first use and shared by every later non-soccer row.
        if (shotMap == null)
            shotMap = ContextCompat.getDrawable(holder.imgShotField.getContext(), R.drawable.shot_map_minimal);
        holder.imgShotField.setImageDrawable(shotMap);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) shotContainer.getLayoutParams();
        // Away-team events flip the field image and pin the dot container to the top; all other
        // events keep it upright and at the bottom.
        if (match.getA() == event.getTeamId()) {
            holder.imgShotField.setRotationX(180);
            p.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            holder.imgShotField.setRotationX(0);
            p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        shotContainer.setLayoutParams(p);
    }

    private void setupSoccerImageField(ItemViewHolder holder, LiveMatchOld.Event event, ViewGroup shotContainer) {
        // Soccer uses the goal-map background and shows the optional short-play image.
        holder.imgShotField.setImageResource(R.drawable.player_profile_goal_map_background);
        holder.imgShortPlay.setVisibility(View.VISIBLE);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comm_item_body)
        TextView commentaryTextView;
        @BindView(R.id.comm_item_clock)
        TextView commentarySubText;
        @BindView(R.id.comm_item_team_image)
        ImageView teamIcon;
        @BindView(R.id.comm_item_icon)
        ImageView commentIcon;
        @BindView(R.id.shot_field_area)
        ViewGroup shotFieldArea;
        @BindView(R.id.shot_container)
        ViewGroup shotContainer;
        @BindView(R.id.img_shot_field)
        ImageView imgShotField;
        @Nullable @BindView(R.id.img_short_play)
        ImageView imgShortPlay;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }


    }

    /**
     * Holds the header row; it declares no bound views.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }


    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return WORM;
        else return COMM;
    }

    @Override
    public void onClick(View view) {
        Intent matchActionFieldActivity = new Intent(view.getContext(), MatchActionFieldActivity.class);
        // The event id comes from the tag set in setupField; the whole match is passed along, with
        // has_title set to false.
        matchActionFieldActivity.putExtra("match_event_id", ((Integer) view.getTag()).intValue());
        matchActionFieldActivity.putExtra("match", match);
        matchActionFieldActivity.putExtra("has_title", false);
        view.getContext().startActivity(matchActionFieldActivity);
    }


}
