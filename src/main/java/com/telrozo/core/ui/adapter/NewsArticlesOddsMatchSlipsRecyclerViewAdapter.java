/*
 * Shows odds match slips as RecyclerView rows, pairing each slip by position with a Match to fill
 * home, away and draw odds, team names, an optional ad image, kickoff time, venue with date, live
 * status and team images. The constructor takes the slips and a team map; setMatchesData must
 * supply the matches before any row is bound, with at least as many entries as there are slips.
 * onCreateViewHolder inflates the row and ButterKnife binds its views; onBindViewHolder fills them
 * on each bind. Tapping an odds box or the ad image opens the URL stored in that view's tag with
 * an ACTION_VIEW intent.
 */
package com.telrozo.core.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.BaseRecyclerAdapter;
import com.telrozo.core.util.ImageUtils;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class NewsArticlesOddsMatchSlipsRecyclerViewAdapter extends RecyclerView.Adapter implements BaseRecyclerAdapter {
    /**
     * Slips to show; their size alone sets the item count.
     */
    private List<VisualStatStyles.OddsMatchSlip> oddsMatchSlipList;
    /**
     * Matches aligned index by index with the slips; null until setMatchesData is called.
     */
    private List<Match> matchesDataList;
    /**
     * Teams keyed by the string form of a match's home or away id; may be null, in which case the
     * slip's own titles are shown.
     */
    private ArrayMap<String, Team> teams;
    /**
     * Used to start the browser intents and to read strings, drawables and colours.
     */
    private Context context;

    public NewsArticlesOddsMatchSlipsRecyclerViewAdapter(Context context,
                                                         List<VisualStatStyles.OddsMatchSlip> oddsMatchSlipList,
                                                         ArrayMap<String, Team> teams) {
        this.context = context;
        this.oddsMatchSlipList = oddsMatchSlipList;
        this.teams = teams;
    }

    @Override
    public VisualStatStyles.OddsMatchSlip getItem(int position) {
        return oddsMatchSlipList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sm_news_article_feed_item_odds_match_slip, parent, false);
        return new OddsMatchSlipViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VisualStatStyles.OddsMatchSlip oddsMatchSlip = oddsMatchSlipList.get(position);
        // The match is read at the same position as the slip, so a shorter or unset match list
        // makes this line throw.
        Match match = matchesDataList.get(position);

        // A null slip leaves the holder showing whatever the previous bind put there.
        if (oddsMatchSlip == null)
            return;

        // One colour string from the slip paints all three odds boxes; parseColor throws on a
        // string it cannot read, for example anything without the leading '#' form such as
        // "1A7F3C".
        int color = Color.parseColor(oddsMatchSlip.getColor());

        // Home and away odds test only for null, so an empty string still shows an empty box;
        // INVISIBLE keeps the box's space in the layout.
        if(oddsMatchSlip.getLeftOdds() != null){
            ((OddsMatchSlipViewHolder) holder).homeOdds.setText(oddsMatchSlip.getLeftOdds());
            ((OddsMatchSlipViewHolder) holder).homeOdds.setVisibility(View.VISIBLE);
            ((OddsMatchSlipViewHolder) holder).homeOdds.setTag(oddsMatchSlip.getLeftOddsURL());
            ((OddsMatchSlipViewHolder) holder).homeOdds.setBackgroundColor(color);
            ((OddsMatchSlipViewHolder) holder).homeOdds.setOnClickListener((View v)-> {
                // The URL is read from the tag at click time, so the listener follows whatever URL
                // the latest bind stored on this view.
                String url = (String) v.getTag();
                if(TextUtils.isEmpty(url)) return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                });
        } else {
            ((OddsMatchSlipViewHolder) holder).homeOdds.setVisibility(View.INVISIBLE);
        }


        if(oddsMatchSlip.getRightOdds() !=null) {
            ((OddsMatchSlipViewHolder) holder).awayOdds.setText(oddsMatchSlip.getRightOdds());
            ((OddsMatchSlipViewHolder) holder).awayOdds.setVisibility(View.VISIBLE);
            ((OddsMatchSlipViewHolder) holder).awayOdds.setTag(oddsMatchSlip.getRightOddsURL());
            ((OddsMatchSlipViewHolder) holder).awayOdds.setBackgroundColor(color);
            ((OddsMatchSlipViewHolder) holder).awayOdds.setOnClickListener((View v)-> {
                String url = (String) v.getTag();
                if(TextUtils.isEmpty(url)) return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            });
        } else {
            ((OddsMatchSlipViewHolder) holder).awayOdds.setVisibility(View.INVISIBLE);
        }

        // Unlike home and away, draw odds are hidden for an empty string as well as for null.
        if(!TextUtils.isEmpty(oddsMatchSlip.getDrawOdds())) {
            ((OddsMatchSlipViewHolder) holder).drawOdds.setText(oddsMatchSlip.getDrawOdds());
            ((OddsMatchSlipViewHolder) holder).drawOdds.setVisibility(View.VISIBLE);
            ((OddsMatchSlipViewHolder) holder).drawOdds.setTag(oddsMatchSlip.getDrawOddsURL());
            ((OddsMatchSlipViewHolder) holder).drawOdds.setBackgroundColor(color);
            ((OddsMatchSlipViewHolder) holder).drawOdds.setOnClickListener((View v)-> {
                String url = (String) v.getTag();
                // Every click handler skips an empty URL.
                if(TextUtils.isEmpty(url)) return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            });
        } else {
            ((OddsMatchSlipViewHolder) holder).drawOdds.setVisibility(View.INVISIBLE);
        }

        if(oddsMatchSlip.getLeftOddsTitle() != null) {
            // Team lookup uses the match's home id as text, e.g. id 42 looks up key "42"; no match
            // for the key falls back to the slip's left title.
            Team homeTeam = teams != null ? teams.get(String.valueOf(match.getH())) : null;
            ((OddsMatchSlipViewHolder) holder).homeOddsTitle.setVisibility(View.VISIBLE);
            if (homeTeam != null) {
                // Names longer than 19 characters, e.g. one of 20, are drawn at 11sp so they fit
                // the title box.
                if (homeTeam.getTwoLineName().length() > 19) {
                    ((OddsMatchSlipViewHolder) holder).homeOddsTitle.setTextSize(11.0f);
                }
                ((OddsMatchSlipViewHolder) holder).homeOddsTitle.setText(homeTeam.getTwoLineName());
            } else {
                ((OddsMatchSlipViewHolder) holder).homeOddsTitle.setText(oddsMatchSlip.getLeftOddsTitle());
            }
            ((OddsMatchSlipViewHolder) holder).homeOddsTitle.setTag(oddsMatchSlip.getLeftOddsURL());
        } else {
            ((OddsMatchSlipViewHolder) holder).homeOddsTitle.setVisibility(View.INVISIBLE);
        }

        if(oddsMatchSlip.getRightOddsTitle() != null) {
            // Same lookup as the home side, using the away id and falling back to the slip's right
            // title.
            Team awayTeam = teams != null ? teams.get(String.valueOf(match.getA())) : null;
            ((OddsMatchSlipViewHolder) holder).awayOddsTitle.setVisibility(View.VISIBLE);
            if (awayTeam != null) {
                if (awayTeam.getTwoLineName().length() > 19) {
                    ((OddsMatchSlipViewHolder) holder).awayOddsTitle.setTextSize(11.0f);
                }
                ((OddsMatchSlipViewHolder) holder).awayOddsTitle.setText(awayTeam.getTwoLineName());
            } else {
                ((OddsMatchSlipViewHolder) holder).awayOddsTitle.setText(oddsMatchSlip.getRightOddsTitle());
            }
            ((OddsMatchSlipViewHolder) holder).awayOddsTitle.setTag(oddsMatchSlip.getRightOddsURL());
        }  else {
            ((OddsMatchSlipViewHolder) holder).awayOddsTitle.setVisibility(View.INVISIBLE);
        }

        // The draw title carries the draw URL as its tag but gets no click listener here.
        if(!android.text.TextUtils.isEmpty(oddsMatchSlip.getDrawOddsTitle())){
            ((OddsMatchSlipViewHolder) holder).drawOddsTitle.setText(oddsMatchSlip.getDrawOddsTitle());
            ((OddsMatchSlipViewHolder) holder).drawOddsTitle.setVisibility(View.VISIBLE);
            ((OddsMatchSlipViewHolder) holder).drawOddsTitle.setTag(oddsMatchSlip.getDrawOddsURL());
        } else {
            ((OddsMatchSlipViewHolder) holder).drawOddsTitle.setVisibility(View.INVISIBLE);
        }

        // The image goes into the second ad container when the slip has a draw title and the first
        // one otherwise; the hide branch below only touches the first container.
        if (oddsMatchSlip.getImage() != null) {
            // Load the image in the container.
            ImageView imageView = ((ImageView) holder.itemView.findViewById(
                    !TextUtils.isEmpty(oddsMatchSlip.getDrawOddsTitle()) ?
                            R.id.news_article_ad_image2 : R.id.news_article_ad_image));
            imageView.setVisibility(View.VISIBLE);

            // The image name is turned into a sized URL; when that yields an empty string nothing
            // is loaded, but the view is still shown and clickable.
            String imageUrl = ImageUtils.createVersionedImageUrl(imageView.getContext(), oddsMatchSlip.getImage(), "300x90");
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.get().load(imageUrl).into(imageView);
            }
            imageView.setVisibility(View.VISIBLE);
            // The click target is getImageUrl, which is separate from getImage, the picture
            // source.
            imageView.setTag(oddsMatchSlip.getImageUrl());
            imageView.setOnClickListener((View v)-> {
                String url = (String) v.getTag();
                if(TextUtils.isEmpty(url)) return;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            });

        } else {
            ((ImageView) holder.itemView.findViewById(
                    R.id.news_article_ad_image)).setVisibility(View.INVISIBLE);
        }


        // time match from match
        if(match.getDate() != null){
            // Time in the device locale's short style, e.g. "19:30" or "7:30 PM".
            DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT);
            String timeText =  df.format(match.getDateTime());
            ((OddsMatchSlipViewHolder) holder).title.setText(timeText);
            ((OddsMatchSlipViewHolder) holder).title.setVisibility(View.VISIBLE);
        } else {
            ((OddsMatchSlipViewHolder) holder).title.setVisibility(View.INVISIBLE);
        }

        if(match.getVenue() != null) {
            // Pattern gives full weekday, day of month, short month name and four-digit year in
            // the default locale, inserted with the venue name into the venue string resource.
            SimpleDateFormat df = new SimpleDateFormat("EEEE d MMM yyyy");
            ((OddsMatchSlipViewHolder) holder).venue.setText(context.getResources().getString(R.string.match_slip_venue_date, match.getVenue().getName(), df.format(match.getDateTime())));
        } else {
            ((OddsMatchSlipViewHolder) holder).venue.setVisibility(View.INVISIBLE);
        }

        if(match != null){
            ((OddsMatchSlipViewHolder) holder).status.setText(match.getCs());
            // A status colour code of "green", in any letter case, gets the live background with
            // white text; any other code gets the plain background with light text, and no code
            // leaves both as they were.
            if(match.getQs().cc != null) {
                ((OddsMatchSlipViewHolder) holder).status.setBackground(match.getQs().cc.equalsIgnoreCase("green") ?
                        context.getResources().getDrawable(R.drawable.news_article_odds_live_match_bg) : context.getResources().getDrawable(R.drawable.news_article_odds_match_bg));
                ((OddsMatchSlipViewHolder) holder).status.setTextColor(
                        match.getQs().cc.equalsIgnoreCase("green") ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.light_text));
            }
        //load images
            TeamImageManager2.getInstance().loadMedium(((OddsMatchSlipViewHolder) holder).imgLeftTeam, match.getH());
            // Team images are loaded by the same home and away ids used for the name lookup.
            TeamImageManager2.getInstance().loadMedium(((OddsMatchSlipViewHolder) holder).imgRightTeam, match.getA());
        } else {
            ((OddsMatchSlipViewHolder) holder).status.setVisibility(View.INVISIBLE);
            ((OddsMatchSlipViewHolder) holder).imgLeftTeam.setVisibility(View.INVISIBLE);
            ((OddsMatchSlipViewHolder) holder).imgRightTeam.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces the match list without notifying the adapter, so callers must trigger a rebind
     * themselves.
     */
    public void setMatchesData(List<Match> matchesDataList) {
        this.matchesDataList = matchesDataList;
    }

    @Override
    public int getItemCount() {
        return oddsMatchSlipList.size();
    }

    public static class OddsMatchSlipViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.news_article_home_odds)
        TextView homeOdds;
        @BindView(R.id.news_article_away_odds)
        TextView awayOdds;
        @BindView(R.id.news_article_draw_odds)
        TextView drawOdds;
        @BindView(R.id.news_article_home_odds_title)
        TextView homeOddsTitle;
        @BindView(R.id.news_article_away_odds_title)
        TextView awayOddsTitle;
        @BindView(R.id.news_article_draw_odds_title)
        TextView drawOddsTitle;
        @BindView(R.id.news_article_match_time)
        TextView title;
        @BindView(R.id.news_article_match_venue)
        TextView venue;
        @BindView(R.id.news_article_match_status)
        TextView status;
        @BindView(R.id.news_article_img_home_flag)
        ImageView imgLeftTeam;
        @BindView(R.id.news_article_img_away_flag)
        ImageView imgRightTeam;

        public OddsMatchSlipViewHolder(View v) {
            super(v);

            // BUtterKnife to bind all the views
            ButterKnife.bind(this, v);
        }
    }
}
