/*
 * Turns a list of NewsDisplayItem entries into news feed rows: articles, videos, tweet-style web
 * posts, tag lists, a see-all row, polls, section headers and ad banners. getItemViewType maps
 * each item's type string, and for news also its view type and size, to an int code;
 * onCreateViewHolder inflates the layout for that code, and onBindViewHolder recomputes the code
 * and passes the holder to the matching bind method. The bind methods read the shared items list
 * through getItem, and ad rows also share banner caches keyed by adapter position. Tag taps go out
 * on the default EventBus, and media taps start the image viewer or video activity.
 */
package com.telrozo.core.ui.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.NewsDisplayItem;
import com.telrozo.core.data.NewsDisplayTag;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.PollOption;
import com.telrozo.core.event.NewsTagSelectedEvent;
import com.telrozo.core.ui.BaseRecyclerAdapter;
import com.telrozo.core.ui.ads.BannerViewFactory;
import com.telrozo.core.ui.ads.BaseBannerView;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.versioned.imagemanager.SMImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class DisplayItemRecyclerViewAdapter extends RecyclerView.Adapter implements BaseRecyclerAdapter {

    /**
     * Backing list, replaced by setDisplayItems; when it is null, getItemCount reports 0.
     */
    private List<NewsDisplayItem> items;

    /**
     * Row codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. VIDEO_SMALL is 0, the same number the base adapter returns for an
     * unrecognised type, and FAV_TEAM_MATCH has a code but no layout or bind case of its own.
     */
    private final int VIDEO_SMALL = 0;
    private final int VIDEO_LARGE = 1;
    private final int TAGS = 2;
    private final int SEE_ALL = 3;
    private final int NEWS_SMALL = 4;
    private final int NEWS_LARGE = 5;
    private final int AD_BANNER = 6;
    private final int AD_NATIVE = 7;
    private final int POLL = 8;
    private final int WEB = 9;
    private final int HEADER = 10;
    private final int FAV_TEAM_MATCH = 11;
    private final int AD_MIXED = 12;

    /**
     * Values of NewsDisplayItem.getType() matched in getItemViewType; TYPE_WEB and
     * TYPE_VIDEO_BRIGHTCOVE are compared with a news item's getViewType() instead.
     */
    public static final String TYPE_TAGS = "recommended";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_AD_BANNER = "ad-banner";
    public static final String TYPE_AD_NATIVE = "ad-native";
    public static final String TYPE_AD_MIXED = "ad-mixed";
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_VIDEO_BRIGHTCOVE = "brightcove-video";
    public static final String TYPE_SEE_ALL = "all";
    public static final String TYPE_WEB = "web";
    public static final String TYPE_POLL = "poll";
    public static final String TYPE_HEADER = "header";
    public final static String TYPE_FAV_TEAM_MATCH = "fav-team-match";

    /**
     * Banner view per adapter position, created on the first bind of an ad row and reused
     * afterwards, so the ad is loaded once and the same view moves between recycled holders.
     * setDisplayItems leaves these entries in place.
     */
    private HashMap<Integer, BaseBannerView> bannerViewHash = new HashMap<>();
    /**
     * Per-position flag read by bindViewAdsBanner: a true entry makes that bind call loadAdv, and
     * every completed ad bind then resets the entry to false.
     */
    private HashMap<Integer, Boolean> forceAdsLoadHash = new HashMap<>();
    /**
     * Width in pixels given to tweet media images; set once in the constructor.
     */
    private int screenWidth;

    /**
     * Stored from the constructor or setDisplayItems; the two-argument constructor passes -1.
     */
    private int newsType;

    public DisplayItemRecyclerViewAdapter(Context context, List<NewsDisplayItem> items, int newsType) {
        this.items = items;
        this.newsType = newsType;
        // Screen width minus the pixel value UIUtils gives for 102 dip; if that is 306 px on a
        // 1080 px screen, the result is 774.
        this.screenWidth = SMApplicationCore.getScreenWidth() - UIUtils.getPixelsForDip(context, 102.0F);
    }

    public DisplayItemRecyclerViewAdapter(Context context, List<NewsDisplayItem> items) {
        this(context, items, -1);
    }

    /**
     * Replaces the list and redraws every row through notifyDataSetChanged.
     */
    public void setDisplayItems(List<NewsDisplayItem> items, int newsType) {
        this.items = items;
        this.newsType = newsType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // bindDivider asks for the type of position - 1, which is -1 for the first row; returning
        // -1 here keeps getItem from being called with a negative index.
        if (position < 0) {
            return -1;
        }

        NewsDisplayItem displayItem = getItem(position);

        String type = displayItem.getType();

        // A String switch compares with equals, so matching is case-sensitive; a type that matches
        // no case falls through to the base adapter.
        switch (type) {
            case TYPE_TAGS:
                return TAGS;
            case TYPE_VIDEO:
                return isLarge(displayItem) ? VIDEO_LARGE : VIDEO_SMALL;
            case TYPE_SEE_ALL:
                return SEE_ALL;
            case TYPE_AD_NATIVE:
                return AD_NATIVE;
            case TYPE_AD_MIXED:
                return AD_MIXED;
            case TYPE_NEWS:
                // A news item is routed by its view type first: web becomes WEB, brightcove-video
                // uses the video layouts sized by isLarge, and anything else is a large or small
                // article.
                String viewType = displayItem.getViewType();
                if (TYPE_WEB.equals(viewType)) {
                    return WEB;
                } else if (TYPE_VIDEO_BRIGHTCOVE.equals(viewType)) {
                    return isLarge(displayItem) ? VIDEO_LARGE : VIDEO_SMALL;
                } else if (isLarge(displayItem)) {
                    return NEWS_LARGE;
                } else {
                    return NEWS_SMALL;
                }
            case TYPE_POLL:
                return POLL;
            case TYPE_HEADER:
                return HEADER;
            case TYPE_AD_BANNER:
                return AD_BANNER;
            case TYPE_FAV_TEAM_MATCH:
                return FAV_TEAM_MATCH;
        }
        // The base RecyclerView.Adapter returns 0 here, so rows of unknown type are created and
        // bound as VIDEO_SMALL.
        return super.getItemViewType(position);
    }

    private boolean isLarge(NewsDisplayItem displayItem) {
        // Only the exact string large counts; any other size, including Large, gives the small
        // variant.
        return displayItem.getSize().equals("large");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // NEWS_SMALL and NEWS_LARGE share NewsViewHolder and both video sizes share
        // VideoViewHolder, differing only in layout; native and mixed ads use the same stub layout
        // and the same holder class as banners.
        switch (viewType) {
            case NEWS_SMALL:
                return new NewsViewHolder(inflate(R.layout.sm_news_item_normal_small, parent));
            case NEWS_LARGE:
                return new NewsViewHolder(inflate(R.layout.sm_news_item_normal_featured, parent));
            case VIDEO_SMALL:
                return new VideoViewHolder(inflate(R.layout.display_item_video_small, parent));
            case VIDEO_LARGE:
                return new VideoViewHolder(inflate(R.layout.display_item_video_large, parent));
            case TAGS:
                return new TagsViewHolder(inflate(R.layout.display_item_tags, parent));
            case SEE_ALL:
                return new SeeAllViewHolder(inflate(R.layout.display_item_see_all, parent));
            case AD_NATIVE:
                return new AdViewHolder(inflate(R.layout.ads_fb_native_stub, parent));
            case AD_MIXED:
                return new AdViewHolder(inflate(R.layout.ads_fb_native_stub, parent));
            case AD_BANNER:
                return new AdViewHolder(inflate(R.layout.ads_item_stub2, parent));
            case POLL:
                return new PollViewHolder(inflate(R.layout.news_item_poll, parent));
            case WEB:
                return createTwitterView(parent);
            case HEADER:
                return new HeaderViewHolder(inflate(R.layout.news_section, parent));
        }
        // Codes without a case here, such as FAV_TEAM_MATCH, get an empty stub in an AdViewHolder;
        // its bannerParent lookup is optional, so the stub needs no banner_parent, and
        // onBindViewHolder has no case for them, so they stay empty.
        return new AdViewHolder(inflate(R.layout.empty_stub, parent));
    }

    private View inflate(int layoutId, ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row layout params for the parent's
        // type without adding it; RecyclerView attaches the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NewsDisplayItem displayItem = getItem(position);
        // The code is recomputed from the item instead of read from the holder, so each cast below
        // relies on the item at this position still mapping to the code the holder was created
        // for.
        switch (getItemViewType(position)) {
            case NEWS_SMALL:
                bindViewNewsSmall((NewsViewHolder) holder, displayItem, position);
                break;
            case NEWS_LARGE:
                bindViewNewsStandard((NewsViewHolder) holder, displayItem, position);
                break;
            case WEB:
                bindViewNewsTwitterMedia((TwitterViewHolder) holder, displayItem, position);
                break;
            case VIDEO_SMALL:
            case VIDEO_LARGE:
                bindVideoView((VideoViewHolder) holder, displayItem, position);
                break;
            case TAGS:
                bindTagView((TagsViewHolder) holder, displayItem);
                break;
            case SEE_ALL:
                bindSeeAllView((SeeAllViewHolder) holder, displayItem);
                break;
            case AD_NATIVE:
            case AD_MIXED:
                // Native and mixed ads are bound exactly like banners.
                bindViewAdsBanner((AdViewHolder) holder, displayItem, position);
                break;
            case AD_BANNER:
                bindViewAdsBanner((AdViewHolder) holder, displayItem, position);
                break;
            case POLL:
                bindViewPoll((PollViewHolder) holder, displayItem);
                break;
            case HEADER:
                bindHeaderView((HeaderViewHolder) holder, displayItem);
                break;
        }
    }

    /**
     * Same inflation as inflate, for the tweet-style media layout.
     */
    private RecyclerView.ViewHolder createTwitterView(ViewGroup parent) {
        return new TwitterViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.sm_news_item_twitter_media, parent, false));
    }

    /**
     * Opens the image viewer activity with the id held by the SMImageView, which
     * bindViewNewsTwitterMedia sets to the media URL.
     */
    private void zoomImageFromThumbNew(final SMImageView imageView) {
        Intent intent = new Intent(imageView.getContext(), NewsImageViewerDialogActivity.class);
        intent.putExtra("imageId", imageView.getImageId());
        imageView.getContext().startActivity(intent);
    }

    private void bindHeaderView(HeaderViewHolder holder, NewsDisplayItem item) {
        // An empty or null title or subtitle collapses its view with GONE so it takes no space.
        holder.txtTitle.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        holder.txtSubTitle.setVisibility(TextUtils.isEmpty(item.getSubtitle()) ? View.GONE : View.VISIBLE);

        holder.txtTitle.setText(item.getTitle());
        holder.txtSubTitle.setText(item.getSubtitle());
    }

    private void bindTagView(TagsViewHolder holder, final NewsDisplayItem displayItem) {
        // The holder may be recycled from another tag row, so old tag views are cleared before new
        // ones are added.
        holder.container.removeAllViews();

        List<NewsDisplayTag> tags = displayItem.getOrderedTagList();
        if (tags != null) {
            for (final NewsDisplayTag tag : tags) {
                // Inflated against the container only for its layout params, then added by hand
                // because inflate does not attach it.
                View view = inflate(R.layout.tag_item, holder.container);
                TextView text = view.findViewById(R.id.text);
                text.setText(tag.getTitle());
                holder.container.addView(view);
                // Only the text is clickable; a tap posts the tag converted to a display item for
                // whichever subscriber listens for NewsTagSelectedEvent.
                text.setOnClickListener(view1 -> EventBus.getDefault().post(new NewsTagSelectedEvent(tag.asDisplayItem())));
            }
        }
    }

    private void bindSeeAllView(SeeAllViewHolder holder, NewsDisplayItem displayItem) {
        Context context = holder.itemView.getContext();
        // The item's data is not used; the row always shows the see_all string.
        holder.text.setText(context.getString(R.string.see_all));
    }

    /**
     * Serves both video items and brightcove news; without a NewsItem the method returns and the
     * holder keeps whatever it last showed.
     */
    private void bindVideoView(VideoViewHolder holder, NewsDisplayItem displayItem, int position) {
        NewsItem item = displayItem.getNewsItem();
        if (item == null) {
            return;
        }

        Context context = holder.imgVideo.getContext();
        // getDateTime goes to the Date(long) constructor, so it is read as milliseconds since the
        // epoch; getTimeSince turns it into the relative date shown.
        Date newsDate = new Date(item.getDateTime());

        holder.txtDate.setText(DateUtils.getTimeSince(newsDate));
        holder.txtHeading.setText(item.getHeadline());

        bindDivider(holder.divider, position);

        // load news image
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            // An empty or null URL skips the request; otherwise the placeholder drawable shows
            // until Picasso delivers the image.
            Picasso.get()
                    .load(item.getImageUrl())
                    .placeholder(R.drawable.news_article_placeholder_bak)
                    .into(holder.imgVideo);
        }
    }

    /**
     * Small article row: date, headline, featured badge, divider and a 704x656 article image.
     */
    private void bindViewNewsSmall(NewsViewHolder holder, NewsDisplayItem displayItem, int position) {
        NewsItem item = displayItem.getNewsItem();
        if (item == null) {
            return;
        }

        Date newsDate = new Date(item.getDateTime());
        holder.dateView.setText(DateUtils.getTimeSince(newsDate));
        holder.headlineView.setText(item.getHeadline());

        bindViewFeatured(holder, item);

        bindDivider(holder.divider, position);

        loadNewsImage(holder, item, "704x656");
    }

    private void bindDivider(View divider, int position) {
        if (divider == null) {
            return;
        }
        // Hidden on the first row and on any row right after a header. Example: if position 2 is a
        // header, the row at 3 gets GONE; the row at 0 asks for position -1, gets -1 from
        // getItemViewType, and is hidden by the position check.
        divider.setVisibility(getItemViewType(position - 1) == HEADER || position == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Featured article row: unlike the small row it shows the abstract and the source logo, uses
     * the 800x360 image style and does not touch the divider.
     */
    private void bindViewNewsStandard(NewsViewHolder holder, NewsDisplayItem displayItem, int position) {
        NewsItem item = displayItem.getNewsItem();
        if (item == null) {
            return;
        }

        Date newsDate = new Date(item.getDateTime());

        holder.dateView.setText(DateUtils.getTimeSince(newsDate));
        holder.headlineView.setText(item.getHeadline());
        // The abstract is written only when the inflated layout provides txt_article.
        if (holder.txtArticle != null) {
            holder.txtArticle.setText(item.getAbstractText());
        }

        bindViewFeatured(holder, item);

        loadNewsImage(holder, item, "800x360");
        ImageUtils.loadVersionedImage(holder.imgSource, item.getNewsSourceImage(), "225x75", 0);
    }

    /**
     * Team placeholder items load getImagePlaceholder in the fixed 704x656 style, ignoring the
     * style argument; others load the item URL in the given style. Any exception from either
     * loader is logged and the article image falls back to the placeholder drawable.
     */
    private void loadNewsImage(NewsViewHolder holder, NewsItem item, String style) {
        try {
            if (item.isTeamPlaceholder()) {
                ImageUtils.loadVersionedImage(holder.articleImageView, item.getImagePlaceholder(), "704x656",
                        R.drawable.news_article_placeholder_bak);
            } else {
                ImageUtils.loadNewsImage(holder.articleImageView, item.getImageUrl(), style);
            }
        } catch (Exception e) {
            Timber.e(e, "Can't load image");
            holder.articleImageView.setImageResource(R.drawable.news_article_placeholder_bak);
        }
    }

    private void loadTeamPlaceholder(NewsViewHolder holder, NewsItem item) {
    }

    /**
     * Both badge views are shown or hidden on every bind, so a recycled holder never keeps a badge
     * from an earlier item.
     */
    private void bindViewFeatured(NewsViewHolder holder, NewsItem item) {
        String featuredHeadline = item.getFeaturedHeadline();
        boolean hasFeaturedHeadline = !TextUtils.isEmpty(featuredHeadline);

        holder.txtFeatured.setVisibility(hasFeaturedHeadline ? View.VISIBLE : View.GONE);
        holder.imgFeatured.setVisibility(hasFeaturedHeadline ? View.VISIBLE : View.GONE);
        if (!hasFeaturedHeadline) {
            return;
        }

        holder.txtFeatured.setText(featuredHeadline);

        try {
            // Color.parseColor throws on a string it cannot read; the exception is swallowed, so a
            // bad colour leaves the previous background.
            holder.txtFeatured.setBackgroundColor(Color.parseColor(item.getFeaturedColor()));
        } catch (Exception ignored) {
        }

        String stylePath = item.getFeaturedImage();
        String imageStyle = "480x45";
        // The badge image is always requested in the 480x45 style.
        ImageUtils.loadVersionedImage(holder.imgFeatured, stylePath, imageStyle, 0);
    }

    /**
     * Poll rows rebuild one line per option on every bind, and each line's bar and count share the
     * row by weight according to the option's part of all votes.
     */
    private void bindViewPoll(PollViewHolder holder, NewsDisplayItem item) {
        NewsItem news = item.getNewsItem();

        holder.txtTitle.setText(news.getHeadline());
        holder.txtQuestion.setText(news.getQuestion());
        if (!TextUtils.isEmpty(news.getTintColor())) {
            holder.txtTitle.setBackgroundColor(Color.parseColor(news.getTintColor()));
        }

        // Cleared first because a recycled holder still holds the previous poll's lines.
        holder.pollsContainer.removeAllViews();

        // If every count is 0, total is 0 and each percentage is taken as 0.
        float total = 0;
        for (PollOption option : news.getPollOptions()) {
            total += option.getCount();
        }

        for (PollOption option : news.getPollOptions()) {
            View view = inflate(R.layout.poll_line_view, holder.pollsContainer);

            // Example: counts 30 and 10 give a total of 40, so the options get 0.75 and 0.25;
            // total is a float, so the division is not truncated to 0.
            float percentage = total > 0 ? option.getCount() / total : 0;

            View line = view.findViewById(R.id.left_value_line);
            // Turns "#RRGGBB" into "#50RRGGBB", the same color with alpha 0x50. An empty tint
            // is skipped here, as it is for the title.
            if (!TextUtils.isEmpty(news.getTintColor())) {
                line.setBackgroundColor(Color.parseColor(news.getTintColor().replace("#", "#50")));
            }
            LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) line.getLayoutParams();
            // The bar and the count text split the row by weight: the bar gets 1 - percentage and
            // the count gets percentage, so the 0.75 option has bar weight 0.25 and count weight
            // 0.75.
            lineParams.weight = 1 - percentage;


            TextView text;
            text = view.findViewById(R.id.txt_left_value);
            text.setText(option.getLabel());

            text = view.findViewById(R.id.txt_right_value);
            text.setText(option.getCountString());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) text.getLayoutParams();
            // The params are changed in place before addView, so the weights apply when the line
            // is laid out.
            params.weight = percentage;

            holder.pollsContainer.addView(view);
        }
    }

    /**
     * Rows of all three ad codes come here; without a NewsItem, or when the factory builds no
     * banner from its banner list, the method returns before touching the container.
     */
    private void bindViewAdsBanner(final AdViewHolder holder, NewsDisplayItem displayItem, int position) {
        NewsItem item = displayItem.getNewsItem();
        if (item == null) {
            return;
        }

        // Looked up by adapter position, so a row that scrolls back into view reuses its banner
        // and the ad is not requested again.
        BaseBannerView bannerView = bannerViewHash.get(position);
        if (bannerView == null) {
            bannerView = BannerViewFactory.create(holder.bannerParent.getContext(), item.getBannerList());
            if (bannerView == null) {
                return;
            }
            bannerViewHash.put(position, bannerView);
            // loadAd runs only when a banner is first created and cached.
            bannerView.loadAd();
        }

        // The container takes full width and the height of its content, replacing the params the
        // stub layout gave it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);


        holder.bannerParent.removeAllViews();
        holder.bannerParent.setLayoutParams(params);
        // The banner's placeholder resource becomes the container background, visible wherever the
        // ad view does not cover it.
        holder.bannerParent.setBackgroundResource(bannerView.getPlaceholderResource());
        try {
            // The banner is detached from any other holder's container first; any other addView
            // failure is only logged.
            View bannerChild = bannerView.getView();
            // A View can have only one parent and addView throws if it already has one; the cached
            // banner may still sit in a holder that showed this position earlier.
            if (bannerChild.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerChild.getParent()).removeView(bannerChild);
            }
            holder.bannerParent.addView(bannerChild);
        } catch (Exception e) {
            Timber.e("@@ ads loading failed -- " + e);
        }

        // The null check keeps a missing entry from being unboxed; loadAdv runs only for positions
        // flagged true.
        if (forceAdsLoadHash.get(position) != null && forceAdsLoadHash.get(position)) {
            loadAdv(position);
        }
        forceAdsLoadHash.put(position, false);
    }

    private void bindViewNewsTwitterMedia(TwitterViewHolder holder, NewsDisplayItem displayItem, int position) {

        NewsItem item = displayItem.getNewsItem();
        if (item == null) {
            return;
        }

        // Whether the item has media decides the media view's visibility, its id and size, the
        // image load and the click handler.
        boolean hasMedia = item.getMedia() != null;
        // With media, stylePath is the media URL, used both as the viewer image id and for
        // Picasso; without media it falls back to the item link and is not used further.
        String stylePath = hasMedia ? item.getMedia().getUrl() : item.getLink();
        Date newsDate = new Date(item.getDateTime());

        holder.mediaImageView.setVisibility(hasMedia ? View.VISIBLE : View.GONE);
        if (hasMedia) {
            holder.mediaImageView.setImageId(stylePath);
        }
        holder.imgPlayButton.setVisibility(item.hasMediaVideo() ? View.VISIBLE : View.GONE);
        holder.dateView.setText(DateUtils.getTimeSince(newsDate));
        // The text slot shows the abstract, the name slot the headline and the sub-name slot the
        // sub-headline.
        holder.headlineView.setText(item.getAbstractText());
        holder.nameView.setText(item.getHeadline());
        holder.subNameView.setText(item.getSubHeadline());

        ImageUtils.loadVersionedImage(holder.imgSource, item.getNewsSourceImage(), "225x75", 0);
        ImageUtils.loadNewsImage(holder.twitterThumbnailView, item.getImageUrl(), R.drawable.news_normal_small_placeholder);

        bindDivider(holder.divider, position);

        // Rows without media stop here, after the divider is set, with the media view left GONE.
        if (!hasMedia) {
            return;
        }

        // size the media view to the screen width and load the media image
        holder.mediaImageView.getLayoutParams().width = screenWidth;
        // The height keeps the media's ratio at screenWidth: for width 774 and ratio 0.5625,
        // 0.5625 × 774 = 435.375, which the cast truncates to 435.
        holder.mediaImageView.getLayoutParams().height = (int) (item.getMedia().getRatio() * screenWidth);
        Picasso.get()
                .load(stylePath)
                .placeholder(R.drawable.news_twitter_media_placeholder)
                .into(holder.mediaImageView);

        // Set on every media bind, so a recycled holder's listener is replaced; hasMediaVideo is
        // checked at tap time, with video opening the video dialog activity and anything else
        // opening the image viewer for this view.
        holder.mediaImageView.setOnClickListener(v1 -> {
            if (item.hasMediaVideo()) {
                startTwitterVideo(holder.itemView.getContext(), item.getMedia());
            } else {
                zoomImageFromThumbNew((SMImageView) v1);
            }
        });
    }

    /**
     * Passes the Media object itself as the news_media extra to the video dialog activity.
     */
    private void startTwitterVideo(Context ctx, NewsItem.Media media) {
        Intent intent = new Intent(ctx, NewsTwitterVideoDialogActivity.class);
        intent.putExtra("news_media", media);
        ctx.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView asks for no rows.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public NewsDisplayItem getItem(int position) {
        // There is no bounds check; RecyclerView passes positions below getItemCount, and
        // getItemViewType screens out negatives before calling here.
        return items.get(position);
    }

    /**
     * Called from bindViewAdsBanner for positions flagged true in forceAdsLoadHash; this class
     * does nothing in it.
     */
    public void loadAdv(int position) {
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for both video layouts; ButterKnife fills the annotated fields from the row view in
     * the constructor, so each layout used with it must contain these ids.
     */
    static public class VideoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_video)
        ImageView imgVideo;
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.headline_text)
        TextView txtHeading;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.img_featured)
        ImageView imgFeatured;
        @BindView(R.id.txt_featured)
        TextView txtFeatured;

        public VideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static public class TagsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container)
        ViewGroup container;

        public TagsViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

    }

    static public class SeeAllViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_see_all)
        TextView text;

        public SeeAllViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Shared by the small and featured article layouts, filled by bindViewNewsSmall and
     * bindViewNewsStandard.
     */
    static public class NewsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.date_text)
        TextView dateView;
        @BindView(R.id.headline_text)
        TextView headlineView;
        @BindView(R.id.news_article_image)
        ImageView articleImageView;
        @BindView(R.id.txt_featured)
        TextView txtFeatured;
        @BindView(R.id.img_featured)
        ImageView imgFeatured;
        @BindView(R.id.img_news_source)
        ImageView imgSource;
        @BindView(R.id.divider)
        View divider;

        @BindView(R.id.txt_article)
        TextView txtArticle;

        public NewsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds only the container that bindViewAdsBanner fills with a cached banner view.
     */
    static public class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_parent)
        ViewGroup bannerParent;

        public AdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Option lines live in pollsContainer, which bindViewPoll empties and refills on each bind.
     */
    static public class PollViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txtTitle;

        @BindView(R.id.txt_question)
        TextView txtQuestion;

        @BindView(R.id.polls_container)
        ViewGroup pollsContainer;

        public PollViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    static public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_title)
        TextView txtTitle;

        @BindView(R.id.txt_sub_title)
        TextView txtSubTitle;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Tweet-style row holder; mediaImageView is the clickable media image that
     * bindViewNewsTwitterMedia sizes and loads.
     */
    static public class TwitterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.twitter_date)
        TextView dateView;
        @BindView(R.id.twitter_text)
        TextView headlineView;
        @BindView(R.id.twitter_image)
        ImageView twitterThumbnailView;
        @BindView(R.id.twitter_name)
        TextView nameView;
        @BindView(R.id.twitter_subname)
        TextView subNameView;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.media_view)
        View mediaView;
        @BindView(R.id.media_image_view)
        SMImageView mediaImageView;
        @BindView(R.id.player_view)
        PlayerView playerView;
        @BindView(R.id.img_play_button)
        View imgPlayButton;
        @BindView(R.id.img_news_source)
        ImageView imgSource;

        public TwitterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Collects the NewsItem of each row whose getNewsItem is not null, in list order; the new list
     * is sized for the case where every row has one.
     */
    public List<NewsItem> getNewsItemList() {
        List<NewsItem> newsItemList = new ArrayList<>(items.size());
        for (NewsDisplayItem item : items) {
            NewsItem news = item.getNewsItem();
            if (news != null) {
                newsItemList.add(news);
            }
        }
        return newsItemList;
    }
}
