/*
 * Shows a list of NewsItem tweets in a RecyclerView, one row per item with headline, sub-headline,
 * abstract text and an image. Rows use a single layout, narrowed to a fixed width on phones.
 * Images load through Picasso, with a placeholder for missing or failing URLs.
 */
package com.telrozo.core.ui.team;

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
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TeamTwitterRecyclerViewAdapter extends RecyclerView.Adapter {
    private List<NewsItem> tweets;

    /**
     * A null list is rejected up front, since item counting and binding call into it without
     * checks.
     */
    public TeamTwitterRecyclerViewAdapter(List<NewsItem> tweets) {
        if(tweets == null) {
            throw new RuntimeException("Tweets list can't be null");
        }
        this.tweets = tweets;
    }

    /**
     * Used by click handlers to map a tapped position back to its tweet; a position outside the
     * list throws.
     */
    public NewsItem getItem(int position) {
        return tweets.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_twitter_item, parent, false);
        // On phones each row is set to 300dp converted to pixels; on tablets the width from the
        // layout file is kept.
        if (!parent.getContext().getResources().getBoolean(R.bool.tablet)) {
            (itemView.getLayoutParams()).width = UIUtils.getPixelsForDip(parent.getContext(), 300);
        }
        return new TwitterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsItem tweet = tweets.get(position);
        // Every holder comes from onCreateViewHolder, so this cast holds.
        TwitterViewHolder viewHolder = ((TwitterViewHolder) holder);
        viewHolder.txtHeadline.setText(tweet.getHeadline());
        viewHolder.txtSubHeadline.setText(tweet.getSubHeadline());
        viewHolder.txtText.setText(tweet.getAbstractText());
        loadImage(viewHolder.imgAvatar, tweet.getImageUrl(), R.drawable.news_normal_small_placeholder);
    }

    /**
     * Null or empty URLs show the placeholder directly. Otherwise the URL goes through the 800x360
     * template, and Picasso shows the placeholder while loading. Any exception while building the
     * request also falls back to the placeholder.
     */
    private void loadImage(ImageView imageView, String url, int placeHolder) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Picasso.get().load(ImageUtils.createUrlByTemplate(url, "800x360")).placeholder(placeHolder).into(imageView);
            } else {
                imageView.setImageResource(placeHolder);
            }
        } catch (Exception e) {
            imageView.setImageResource(placeHolder);
        }
    }

    @Override
    public int getItemCount() {
        return tweets.size();
    }

    /**
     * Holds one row's views, filled by ButterKnife in the constructor.
     */
    public static class TwitterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_twitter_avatar)
        ImageView imgAvatar;
        @BindView(R.id.txt_twitter_headline)
        TextView txtHeadline;
        @BindView(R.id.txt_twitter_sub_headline)
        TextView txtSubHeadline;
        @BindView(R.id.txt_twitter_text)
        TextView txtText;


        public TwitterViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
