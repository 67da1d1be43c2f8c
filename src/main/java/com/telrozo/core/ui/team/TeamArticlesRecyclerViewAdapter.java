/*
 * Shows a list of news articles as rows with a headline, a relative time, a play icon for YouTube
 * items and an image loaded through Picasso. The list is handed once to the constructor and read
 * by position in getItem, getItemCount and onBindViewHolder. Each row's views are bound by
 * ButterKnife inside ArticlesViewHolder.
 */
package com.telrozo.core.ui.team;

import android.content.Context;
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
import com.telrozo.core.ui.BaseRecyclerAdapter;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

public class TeamArticlesRecyclerViewAdapter extends RecyclerView.Adapter implements BaseRecyclerAdapter {

    private List<NewsItem> articles;

    /**
     * A null list is rejected here so the other methods can read articles without checks; the list
     * is stored as given, not copied.
     */
    public TeamArticlesRecyclerViewAdapter(List<NewsItem> articles) {
        if (articles == null)
            throw new RuntimeException("Articles list can't be null");
        this.articles = articles;
    }

    @Override
    public NewsItem getItem(int position) {
        return articles.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.team_article_item, parent, false);
        return new ArticlesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsItem _item = articles.get(position);
        ArticlesViewHolder _holder = ((ArticlesViewHolder) holder);
        _holder.txtArticleTitle.setText(_item.getHeadline());
        // The word ago is removed from the relative time, so a result such as "5 minutes ago" is
        // shown as "5 minutes " with its trailing space.
        _holder.txtArticleTime.setText(DateUtils.getTimeSince(new Date(_item.getDateTime())).replace("ago", ""));
        // Visibility is set on every bind in both directions because holders are recycled between
        // items.
        _holder.imgYoutubePlay.setVisibility(_item.isYouTube() ? View.VISIBLE : View.GONE);



        // Items without an image URL get a versioned URL built from their placeholder at 704x656;
        // the others go through loadImage at 800x360. Any exception from building the URL or
        // starting the load leaves the bundled placeholder drawable in the view.
        try {
            if (TextUtils.isEmpty(_item.getImageUrl())) {
                Context context = ((ArticlesViewHolder) holder).imageView.getContext();
                String imageUrl = ImageUtils.createVersionedImageUrl(context, _item
                        .getImagePlaceholder(), "704x656");
                Picasso.get().load(imageUrl).placeholder(R.drawable.news_article_placeholder_bak).into(((ArticlesViewHolder) holder).imageView);
            } else {
                loadImage(((ArticlesViewHolder) holder).imageView, _item
                        .getImageUrl(), R.drawable.news_article_placeholder_bak);
            }
        } catch (Exception e){
            _holder.imageView.setImageResource(R.drawable.news_article_placeholder_bak);
        }

    }

    /**
     * Fills the URL's size template with 800x360 and shows resourceId while Picasso loads; an
     * empty URL sets resourceId directly and makes no request.
     */
    private void loadImage(ImageView imageView, String imageUrl, int resourceId) throws Exception {
        if (!TextUtils.isEmpty(imageUrl)) {
            imageUrl = ImageUtils.createUrlByTemplate(imageUrl, "800x360");
            Picasso.get().load(imageUrl).placeholder(resourceId).into(imageView);
        } else {
            imageView.setImageResource(resourceId);
        }
    }


    @Override
    public int getItemCount() {
        return articles.size();
    }

    public static class ArticlesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.news_article_image)
        ImageView imageView;

        @BindView(R.id.youtube_play_button)
        ImageView imgYoutubePlay;

        @BindView(R.id.txt_article_title)
        TextView txtArticleTitle;

        @BindView(R.id.txt_article_time)
        TextView txtArticleTime;

        public ArticlesViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
