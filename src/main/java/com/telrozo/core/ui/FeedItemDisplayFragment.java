/*
 * Turns parsed feed items into Android views. Two static tables map the item id strings found in
 * the data to FeedItemType, and map each type to an integer view-type index that list adapters use
 * for view recycling. getViewForFeedItem switches on the item's type and hands the item to a
 * private create*View builder. Each builder reuses convertView when given one and otherwise
 * inflates a layout, and any exception from a builder becomes an empty stub view. The shared
 * instance from getInstance keeps ad views keyed by tag, the latest Brightcove player and a
 * news-article flag, so the pause, resume and destroy calls act on views it built earlier. Static
 * fields hold the last Context and the bar widths set on each dispatch, which getColor and the bar
 * graph builders then read.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brightcove.player.view.BaseVideoView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.data.types.NewsItemBody;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.image.PlayerImageManager;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.service.poll.NewsArticlePollPostSyncService;
import com.telrozo.core.ui.adapter.NewsArticlesOddsMatchSlipsRecyclerViewAdapter;
import com.telrozo.core.ui.ads.BannerViewFactory;
import com.telrozo.core.ui.ads.BaseBannerView;
import com.telrozo.core.ui.match.MatchContainer;
import com.telrozo.core.ui.news.NewsArticleActivity;
import com.telrozo.core.ui.video.BrightcoveVideoActivity;
import com.telrozo.core.ui.video.BrightcoveVideoUtil;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.MarkDownParse;
import com.telrozo.core.util.NavigationUtil;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;
import com.telrozo.core.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class FeedItemDisplayFragment {

    /**
     * A fixed set of six ad tag names that callers can query. Membership is an exact,
     * case-sensitive String match because the set is a plain HashSet of literals.
     */
    public static final Set<String> ADS_TAGS = new HashSet<String>(Arrays.asList
            ("news-article",
            "news-article-podcast",
            "news-article-sportsbet",
            "news-article-subway",
            "news-article-tips",
            "news-article-worldcup"));

    /**
     * Every kind of feed item this class knows about. The ids in the data reach these constants
     * through feedItemIdMapping, and view-type numbers come from feedItemTypeIntMapping. HEAD
     * appears in neither table, so it can only arrive through getType() on an item, and it falls
     * through to the default builder.
     */
    public enum FeedItemType {HEAD, SECTION_HEADER, PLAYER, EXTERNAL_LINK, BAR_GRAPH_2, TEXT_BLOCK, ODDS_MATCH,
        SEPERATOR, PADDING, BOTTOM_LINE, STREAK, LEFT_RIGHT_TEXT, RIGHT_RIGHT_TEXT, SPLIT_2X1, RADIAL_GRAPH_1,
        AD, TABLE_HEADER, TABLE_ROW, SECTION_TABLE_3, QUADRANT_GRAPH, SHOT_CHART, PLAYER_MAP,
        BAR_GRAPH_DETAIL, SPLIT_2X1_PADDING, LINE_GRAPH, NUMBER_GRID_3, TREND_GRAPH_2, BAR_GRAPH_5, RADIAL_GRAPH_2,
        EVENT_LIST, PAST_MATCHES, KEY_NUMBER, LINE, NUMBER_GRID_1, NUMBER_GRID_2, FORM,
        BAR_GRAPH_SPLIT, GAUGE, RADIAL_MULTI, GRAPHS_3, MATCH_RESULT2, MATCH_RESULT,
        TEXT, VIDEO, POLL, EXCERPT, MATCH_MAP, TOP_PERFORMERS, TOP_PLAYERS, TOP_BROWSE, VIDEO_BRIGHTCOVE, WAGON_WHEEL, PITCH_MAP,
        ODDS_MATCH_SLIP, DRAFTSTARS, ODDS_PLAYER, DRAFTSTARS_PLAYER, AUDIO, BOWNLING_BAR_CHART, NUMBER_GRID_2_CONDENSED,
        STANDARD, AD_BANNER, AD_MIXED, DUGOUT}

    /**
     * Eagerly created shared instance. The per-instance state (ad views, video view, banner,
     * news-article flag) is shared by every caller that goes through getInstance.
     */
    private static final FeedItemDisplayFragment INSTANCE = new FeedItemDisplayFragment();

    /**
     * Maps each type to its list view-type index. The numbers are unique, run 0 to 57, skip 58 and
     * 59, then continue 60 to 64. getNumberOfFeedItemTypes derives the adapter's type count from
     * the largest value.
     */
    private static HashMap<FeedItemType, Integer> feedItemTypeIntMapping = new HashMap<FeedItemType, Integer>();
    /**
     * Maps the item id string from the data to its type. Lookups are exact and case-sensitive, and
     * an id missing here makes getFeedItemType return null.
     */
    private static HashMap<String, FeedItemType> feedItemIdMapping = new HashMap<String, FeedItemType>();


    /**
     * The Context from the most recent getViewForFeedItem call. It is kept until the next call
     * replaces it. The static getColor and createTrendGraph2 read it, so they depend on a dispatch
     * having run first.
     */
    private static Context context;
    /**
     * Longest stat bar in pixels: 40% of the screen width minus one, recomputed on every dispatch.
     * On a 1080-pixel-wide screen, (int)(1080 * .40) - 1 = 431.
     */
    private static int statBarWidthMax;
    /**
     * No line in this class assigns it, so it stays 0. The bar width formula in
     * createBarGraph2View therefore reduces to value times statBarWidthMax.
     */
    private static int statBarWidthMin;
    /**
     * 30% of the screen width minus one, recomputed with statBarWidthMax. For 1080 pixels this
     * gives (int)(324.0) - 1 = 323.
     */
    private static int statBarSmallWidthMax;

    /**
     * Video ad banner chosen by the last autoplay Brightcove item. It persists between calls, so
     * an item whose banner list has no NON-PREMIUM entry reuses the previous choice.
     */
    private SettingsResponse.Banner banner;
    /**
     * Player of the most recent autoplay Brightcove item. Only one is held at a time, so
     * destroyBaseVideoView, pauseBaseVideoView and resumeBaseVideoView act on the newest one.
     */
    private BaseVideoView baseVideoView;

    /**
     * Set by the caller through setFromNewsArticle. It is passed to BannerViewFactory and decides
     * whether Brightcove taps are logged for analytics.
     */
    private boolean isFromNewsArticle = false;

    /**
     * Live ad views keyed by ad tag (createAdView) or by ad unit id (createLegacyAdView). The
     * pause, resume, hide and destroy methods look views up here by that key, and each key holds
     * one view.
     */
    private HashMap<String, View> adViewHashMap = new HashMap<>();

    static {
        // Runs once at class load and fills both tables. Adding a type means adding an int
        // mapping, an id mapping and either a switch case in getViewForFeedItem or handling in the
        // feed item module's default path.
        feedItemTypeIntMapping.put(FeedItemType.SECTION_HEADER, 0);
        feedItemTypeIntMapping.put(FeedItemType.PLAYER, 1);
        feedItemTypeIntMapping.put(FeedItemType.EXTERNAL_LINK, 2);
        feedItemTypeIntMapping.put(FeedItemType.BAR_GRAPH_2, 3);
        feedItemTypeIntMapping.put(FeedItemType.TEXT_BLOCK, 4);
        feedItemTypeIntMapping.put(FeedItemType.ODDS_MATCH, 5);
        feedItemTypeIntMapping.put(FeedItemType.SEPERATOR, 6);
        feedItemTypeIntMapping.put(FeedItemType.PADDING, 7);
        feedItemTypeIntMapping.put(FeedItemType.BOTTOM_LINE, 8);
        feedItemTypeIntMapping.put(FeedItemType.STREAK, 9);
        feedItemTypeIntMapping.put(FeedItemType.LEFT_RIGHT_TEXT, 10);
        feedItemTypeIntMapping.put(FeedItemType.SPLIT_2X1, 11);
        feedItemTypeIntMapping.put(FeedItemType.RADIAL_GRAPH_1, 12);
        feedItemTypeIntMapping.put(FeedItemType.AD, 13);
        feedItemTypeIntMapping.put(FeedItemType.TABLE_HEADER, 14);
        feedItemTypeIntMapping.put(FeedItemType.TABLE_ROW, 15);
        feedItemTypeIntMapping.put(FeedItemType.SECTION_TABLE_3, 16);
        feedItemTypeIntMapping.put(FeedItemType.QUADRANT_GRAPH, 17);
        feedItemTypeIntMapping.put(FeedItemType.SHOT_CHART, 18);
        feedItemTypeIntMapping.put(FeedItemType.PLAYER_MAP, 19);
        feedItemTypeIntMapping.put(FeedItemType.BAR_GRAPH_DETAIL, 20);
        feedItemTypeIntMapping.put(FeedItemType.SPLIT_2X1_PADDING, 21);
        feedItemTypeIntMapping.put(FeedItemType.LINE_GRAPH, 22);
        feedItemTypeIntMapping.put(FeedItemType.NUMBER_GRID_3, 23);
        feedItemTypeIntMapping.put(FeedItemType.TREND_GRAPH_2, 24);
        feedItemTypeIntMapping.put(FeedItemType.BAR_GRAPH_5, 25);
        feedItemTypeIntMapping.put(FeedItemType.RADIAL_GRAPH_2, 26);
        feedItemTypeIntMapping.put(FeedItemType.EVENT_LIST, 27);
        feedItemTypeIntMapping.put(FeedItemType.PAST_MATCHES, 28);
        feedItemTypeIntMapping.put(FeedItemType.KEY_NUMBER, 29);
        feedItemTypeIntMapping.put(FeedItemType.LINE, 30);
        feedItemTypeIntMapping.put(FeedItemType.NUMBER_GRID_1, 31);
        feedItemTypeIntMapping.put(FeedItemType.NUMBER_GRID_2, 32);
        feedItemTypeIntMapping.put(FeedItemType.FORM, 33);
        feedItemTypeIntMapping.put(FeedItemType.BAR_GRAPH_SPLIT, 34);
        feedItemTypeIntMapping.put(FeedItemType.GAUGE, 35);
        feedItemTypeIntMapping.put(FeedItemType.RADIAL_MULTI, 36);
        feedItemTypeIntMapping.put(FeedItemType.GRAPHS_3, 37);
        feedItemTypeIntMapping.put(FeedItemType.MATCH_RESULT2, 38);
        feedItemTypeIntMapping.put(FeedItemType.MATCH_RESULT, 39);
        feedItemTypeIntMapping.put(FeedItemType.TEXT, 40);
        feedItemTypeIntMapping.put(FeedItemType.VIDEO, 41);
        feedItemTypeIntMapping.put(FeedItemType.POLL, 42);
        feedItemTypeIntMapping.put(FeedItemType.EXCERPT, 43);
        feedItemTypeIntMapping.put(FeedItemType.MATCH_MAP, 44);
        feedItemTypeIntMapping.put(FeedItemType.TOP_PERFORMERS, 45);
        feedItemTypeIntMapping.put(FeedItemType.TOP_PLAYERS, 46);
        feedItemTypeIntMapping.put(FeedItemType.TOP_BROWSE, 47);
        feedItemTypeIntMapping.put(FeedItemType.VIDEO_BRIGHTCOVE, 48);
        feedItemTypeIntMapping.put(FeedItemType.ODDS_MATCH_SLIP, 49);
        feedItemTypeIntMapping.put(FeedItemType.DRAFTSTARS, 50);
        feedItemTypeIntMapping.put(FeedItemType.ODDS_PLAYER, 51);
        feedItemTypeIntMapping.put(FeedItemType.DRAFTSTARS_PLAYER, 52);
        feedItemTypeIntMapping.put(FeedItemType.WAGON_WHEEL, 53);
        feedItemTypeIntMapping.put(FeedItemType.PITCH_MAP, 54);
        feedItemTypeIntMapping.put(FeedItemType.AUDIO, 55);
        feedItemTypeIntMapping.put(FeedItemType.BOWNLING_BAR_CHART, 56);
        feedItemTypeIntMapping.put(FeedItemType.NUMBER_GRID_2_CONDENSED, 57);
        // The numbering jumps from 57 to 60 here; the missing values are simply never produced by
        // getItemTypeIndex.
        feedItemTypeIntMapping.put(FeedItemType.RIGHT_RIGHT_TEXT, 60);

        // 64 is the highest value in the table, and getNumberOfFeedItemTypes adds two to it.
        feedItemTypeIntMapping.put(FeedItemType.STANDARD, 61);
        feedItemTypeIntMapping.put(FeedItemType.AD_BANNER, 62);
        feedItemTypeIntMapping.put(FeedItemType.AD_MIXED, 63);
        feedItemTypeIntMapping.put(FeedItemType.DUGOUT, 64);

        // The keys are the literal ids used in feed data and must match exactly, including case
        // and the leading digits or hyphens some ids carry.
        feedItemIdMapping.put("sectionHeader", FeedItemType.SECTION_HEADER);
        feedItemIdMapping.put("player", FeedItemType.PLAYER);
        feedItemIdMapping.put("externalLink", FeedItemType.EXTERNAL_LINK);
        feedItemIdMapping.put("barGraph2", FeedItemType.BAR_GRAPH_2);
        feedItemIdMapping.put("textBlock", FeedItemType.TEXT_BLOCK);
        feedItemIdMapping.put("oddsMatch", FeedItemType.ODDS_MATCH);
        // The data id "separator" maps to the SEPERATOR constant, whose spelling differs.
        feedItemIdMapping.put("separator", FeedItemType.SEPERATOR);
        feedItemIdMapping.put("padding", FeedItemType.PADDING);
        feedItemIdMapping.put("bottomLine", FeedItemType.BOTTOM_LINE);
        // "bottomLine" and "line" resolve to different types, but getViewForFeedItem builds both
        // with createBottomLineView.
        feedItemIdMapping.put("line", FeedItemType.LINE);
        feedItemIdMapping.put("streak", FeedItemType.STREAK);
        feedItemIdMapping.put("leftRightText", FeedItemType.LEFT_RIGHT_TEXT);
        feedItemIdMapping.put("split2x1", FeedItemType.SPLIT_2X1);
        feedItemIdMapping.put("radialGraph1", FeedItemType.RADIAL_GRAPH_1);
        feedItemIdMapping.put("ad", FeedItemType.AD);
        feedItemIdMapping.put("tableHeader", FeedItemType.TABLE_HEADER);
        feedItemIdMapping.put("tableRow", FeedItemType.TABLE_ROW);
        feedItemIdMapping.put("3sectionTable", FeedItemType.SECTION_TABLE_3);
        feedItemIdMapping.put("quadrantGraph", FeedItemType.QUADRANT_GRAPH);
        feedItemIdMapping.put("shotChart", FeedItemType.SHOT_CHART);
        feedItemIdMapping.put("playerMap", FeedItemType.PLAYER_MAP);
        feedItemIdMapping.put("barGraphDetail", FeedItemType.BAR_GRAPH_DETAIL);
        feedItemIdMapping.put("split2x1Padding", FeedItemType.SPLIT_2X1_PADDING);
        feedItemIdMapping.put("lineGraph", FeedItemType.LINE_GRAPH);
        feedItemIdMapping.put("3numberGrid", FeedItemType.NUMBER_GRID_3);
        feedItemIdMapping.put("trendGraph2", FeedItemType.TREND_GRAPH_2);
        feedItemIdMapping.put("barGraph5", FeedItemType.BAR_GRAPH_5);
        feedItemIdMapping.put("radialGraph2", FeedItemType.RADIAL_GRAPH_2);
        feedItemIdMapping.put("eventList", FeedItemType.EVENT_LIST);
        feedItemIdMapping.put("pastMatches", FeedItemType.PAST_MATCHES);
        feedItemIdMapping.put("keyNumber", FeedItemType.KEY_NUMBER);
        feedItemIdMapping.put("1numberGrid", FeedItemType.NUMBER_GRID_1);
        feedItemIdMapping.put("2numberGrid", FeedItemType.NUMBER_GRID_2);
        feedItemIdMapping.put("form", FeedItemType.FORM);
        feedItemIdMapping.put("barGraphSplit", FeedItemType.BAR_GRAPH_SPLIT);
        feedItemIdMapping.put("gauge", FeedItemType.GAUGE);
        feedItemIdMapping.put("radialMulti", FeedItemType.RADIAL_MULTI);
        feedItemIdMapping.put("3graphs", FeedItemType.GRAPHS_3);
        feedItemIdMapping.put("matchResult2", FeedItemType.MATCH_RESULT2);
        feedItemIdMapping.put("matchResult", FeedItemType.MATCH_RESULT);
        feedItemIdMapping.put("text", FeedItemType.TEXT);
        feedItemIdMapping.put("video", FeedItemType.VIDEO);
        feedItemIdMapping.put("poll", FeedItemType.POLL);
        feedItemIdMapping.put("excerpt", FeedItemType.EXCERPT);
        feedItemIdMapping.put("matchMap", FeedItemType.MATCH_MAP);
        feedItemIdMapping.put("topPerformers", FeedItemType.TOP_PERFORMERS);
        // The ids "players" and "browse" resolve to TOP_PLAYERS and TOP_BROWSE. These types have
        // no case in getViewForFeedItem, so the feed item module builds their views.
        feedItemIdMapping.put("players", FeedItemType.TOP_PLAYERS);
        feedItemIdMapping.put("browse", FeedItemType.TOP_BROWSE);
        feedItemIdMapping.put("brightcove-video", FeedItemType.VIDEO_BRIGHTCOVE);
        // WAGON_WHEEL and PITCH_MAP also have no case of their own and reach the feed item
        // module's default path.
        feedItemIdMapping.put("cricketWagonWheel", FeedItemType.WAGON_WHEEL);
        feedItemIdMapping.put("cricketPitchMap", FeedItemType.PITCH_MAP);
        feedItemIdMapping.put("oddsMatchSlip", FeedItemType.ODDS_MATCH_SLIP);
        feedItemIdMapping.put("draftstarsCompetition", FeedItemType.DRAFTSTARS);
        feedItemIdMapping.put("oddsPlayer", FeedItemType.ODDS_PLAYER);
        feedItemIdMapping.put("draftstarsPlayer", FeedItemType.DRAFTSTARS_PLAYER);
        feedItemIdMapping.put("audio", FeedItemType.AUDIO);
        feedItemIdMapping.put("bowlingBarChart", FeedItemType.BOWNLING_BAR_CHART);
        feedItemIdMapping.put("2numberGridCondensed", FeedItemType.NUMBER_GRID_2_CONDENSED);
        feedItemIdMapping.put("rightRightText", FeedItemType.RIGHT_RIGHT_TEXT);
        feedItemIdMapping.put("standard", FeedItemType.STANDARD);
        // Unlike "ad", these two ids go through createAdView without the ads_enabled resource
        // check.
        feedItemIdMapping.put("ad-banner", FeedItemType.AD_BANNER);
        feedItemIdMapping.put("ad-mixed", FeedItemType.AD_MIXED);
        feedItemIdMapping.put("dugout", FeedItemType.DUGOUT);
    }

    /**
     * Returns the single shared instance, so ad and video state registered by one screen is
     * visible to the next caller.
     */
    public static FeedItemDisplayFragment getInstance() {
        return INSTANCE;
    }

    /**
     * Tears down every registered ad view. Ad Manager views are destroyed, and every view is then
     * detached from its parent. Each stored view must still have a ViewGroup parent, because
     * getParent() is cast and used directly. Exceptions are logged rather than thrown.
     */
    public void clearAdViews() {
        try {
            for (View adView : adViewHashMap.values()) {
                if (adView instanceof AdManagerAdView) {
                    ((AdManagerAdView) adView).destroy();
                }
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            // Clearing happens after the loop because removing entries while iterating values()
            // would throw ConcurrentModificationException.
            adViewHashMap.clear();
        } catch (Exception e) {
            Timber.e(e, "Can't clean admob shit");
        }
    }

    /**
     * Tells later builders whether views are being made for a news article. The value changes
     * banner creation and Brightcove analytics.
     */
    public void setFromNewsArticle(boolean value) {
        isFromNewsArticle = value;
    }

    /**
     * Resumes only an Ad Manager view under this key. Unknown keys and other view types are
     * ignored.
     */
    public void resumeAdView(String adsKey) {
        View adView = adViewHashMap.get(adsKey);
        if (adView != null && adView instanceof AdManagerAdView) {
            ((AdManagerAdView) adView).resume();
        }
    }

    /**
     * Counterpart of resumeAdView: pauses only an Ad Manager view, and does nothing for an unknown
     * key.
     */
    public void pauseAdView(String adsKey) {
        View adView = adViewHashMap.get(adsKey);
        if (adView != null && adView instanceof AdManagerAdView) {
            ((AdManagerAdView) adView).pause();
        }
    }

    /**
     * Removes the entry first so the key can be reused at once. For an Ad Manager view it then
     * drops the child views and listener before destroy, and finally detaches the view from its
     * parent. An unknown key does nothing.
     */
    public void destroyAdView(String adsKey) {
        View adView = adViewHashMap.get(adsKey);
        if (adView != null) {
            adViewHashMap.remove(adsKey);
            if (adView instanceof AdManagerAdView) {
                ((AdManagerAdView) adView).removeAllViews();
                ((AdManagerAdView) adView).setAdListener(null);
                ((AdManagerAdView) adView).destroy();
            }
            ((ViewGroup) adView.getParent()).removeView(adView);

        }
    }

    /**
     * Stops and clears the player but keeps the reference, so a later resumeBaseVideoView still
     * reaches it. Nothing happens before any autoplay Brightcove item has been built.
     */
    public void destroyBaseVideoView() {
        if (baseVideoView != null) {
            baseVideoView.stopPlayback();
            baseVideoView.clear();
        }
    }

    /**
     * Calls start() only when not already playing, so resuming a player that is running does not
     * restart it.
     */
    public void resumeBaseVideoView() {
        if (baseVideoView != null) {
            if (!baseVideoView.isPlaying()) {
                baseVideoView.start();
            }
        }
    }

    /**
     * Pauses the newest Brightcove player, if one has been built.
     */
    public void pauseBaseVideoView() {
        if (baseVideoView != null) {
            baseVideoView.pause();
        }
    }

    /**
     * Hides the view with GONE, so it takes no layout space, but leaves it in the map so it can
     * still be resumed or destroyed by key.
     */
    public void hideAdView(String adsKey) {
        View adView = adViewHashMap.get(adsKey);
        Timber.d("@77@ HIDING !!!! adView "+adView);
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for any id missing from feedItemIdMapping, so callers must handle unknown ids
     * themselves.
     */
    public static FeedItemType getFeedItemType(String feedItemId) {
        return feedItemIdMapping.get(feedItemId);
    }

    /**
     * Protected so subclasses can override it. This version prints a warning and returns a fixed
     * string.
     */
    protected String getAdId() {
       System.out.println("WARNING: getAdIdIs not over ridden FeedItemDisplayFragment child class.");
        return "not-yet-initialised";
    }

    /**
     * Maps a streak letter to its icon without regard to case: W win, D draw, L loss, B bye. For
     * example 'l' and 'L' both give the loss drawable. Any other character returns null, which
     * clears an ImageView when set as its drawable.
     */
    public static Drawable streakImageForCharacter(Context ctx, char streakChar) {
        Drawable imgId = null;

        switch (streakChar) {
            case 'W':
                imgId = ctx.getResources().getDrawable(R.drawable.win);
                break;


            case 'D':
                imgId = ctx.getResources().getDrawable(R.drawable.draw);
                break;


            case 'L':
                imgId = ctx.getResources().getDrawable(R.drawable.loss);
                break;


            case 'B':
                imgId = ctx.getResources().getDrawable(R.drawable.bye);
                break;

            case 'w':
                imgId = ctx.getResources().getDrawable(R.drawable.win);
                break;


            case 'd':
                imgId = ctx.getResources().getDrawable(R.drawable.draw);
                break;


            case 'l':
                imgId = ctx.getResources().getDrawable(R.drawable.loss);
                break;


            case 'b':
                imgId = ctx.getResources().getDrawable(R.drawable.bye);
                break;
        }

        return imgId;
    }

    /**
     * Unmapped types all share one fallback index equal to the table's entry count, so the adapter
     * treats them as one view type.
     */
    public int getItemTypeIndex(FeedItemType itemType) {
        Integer index = feedItemTypeIntMapping.get(itemType);

        if (index == null) {
            return feedItemTypeIntMapping.size();
        } else {
            return index.intValue();
        }
    }

    /**
     * A null item gets the same shared fallback index as an unmapped type.
     */
    public int getItemTypeIndex(VisualStatStyles.BaseFeedItem item) {

        if (item == null) {
            return feedItemTypeIntMapping.size();
        } else {
            return getItemTypeIndex(item.getType());
        }
    }

    /**
     * Highest mapped index plus one, plus one more so the shared fallback bucket is also in range.
     */
    public int getNumberOfFeedItemTypes() {
        // With the table above the largest value is 64, so this returns 66.
        return Collections.max(feedItemTypeIntMapping.values()) + 2;
    }

    /**
     * Entry point for the horizontal odds slip list on news articles. It refreshes the bar width
     * statics like getViewForFeedItem but does not set the static context.
     */
    public View getViewForNewsArticleOddsMatchFeedItem(final Context ctx, final ViewGroup container,
                                                       List<VisualStatStyles.OddsMatchSlip> feedItemList,
                                                       View convertView, int containerWidth,
                                                       List<Match> matchesDataList,
                                                       ArrayMap<String, Team> teamsList) {

        statBarWidthMax = (int) (SMApplicationCore.getScreenWidth() * .40) - 1;
        statBarSmallWidthMax = (int) (SMApplicationCore.getScreenWidth() * .30) - 1;

        return createNewsOddsMatchSlipListView(ctx, container, feedItemList, convertView, matchesDataList, teamsList);
    }

    /**
     * Convenience overload with no team colors and no screen name. Builders that take colors then
     * fall back to their defaults, such as the light/dark bar colors in createBarGraph2View.
     */
    public View getViewForFeedItem(final Context ctx, final ViewGroup container, VisualStatStyles.BaseFeedItem item,
                                   View convertView, boolean requestAd, int containerWidth, boolean centerTitles,
                                   boolean isFirst) {
        context = ctx;
        return getViewForFeedItem(ctx, container, item, convertView, requestAd, containerWidth, centerTitles,
                isFirst, null, null, null);
    }

    /**
     * Main dispatcher: picks a builder by item type and returns its view. It returns null for a
     * null item or Context, returns convertView when a type is suppressed, and returns an empty
     * stub when a builder throws.
     */
    public View getViewForFeedItem(final Context ctx, final ViewGroup container, VisualStatStyles.BaseFeedItem item,
                                   View convertView, boolean requestAd, int containerWidth, boolean centerTitles,
                                   boolean isFirst, String leftTeamColor, String rightTeamColor, String screenName) {
        // Set before any builder runs, because getColor and createTrendGraph2 read the static
        // context during the build.
        context = ctx;

        // Recomputed from the current screen width on each call, so the bar graph widths follow
        // changes such as rotation.
        statBarWidthMax = (int) (SMApplicationCore.getScreenWidth() * .40) - 1;
        statBarSmallWidthMax = (int) (SMApplicationCore.getScreenWidth() * .30) - 1;

        // Callers must accept a null view here, as createSplit2X1View does by skipping null
        // halves.
        if (item == null) {
            return null;
        }
        if (ctx == null) {
            return null;
        }

        // Builders throw freely on bad data (unparseable colors, missing sections); the catch
        // below turns any such failure into an empty stub.
        try {

            switch (item.getType()) {

                case SECTION_HEADER:
                    // && binds tighter than ||, so headers whose title contains "pitch map" are
                    // dropped in every region. Headers containing "odds" are dropped only outside
                    // Australia. For example "Match Odds" renders in Australia and is skipped
                    // elsewhere; a skipped header falls to the break and returns convertView.
                    if(!SMApplicationCore.isAustralia() && ((VisualStatStyles.SectionHeader) item).getTitle().toLowerCase().contains("odds") ||
                            ((VisualStatStyles.SectionHeader) item).getTitle().toLowerCase().contains("pitch map")){
                        break;
                    }
                    return createSectionHeaderView(ctx, container, (VisualStatStyles.SectionHeader) item, convertView, isFirst);

                case PLAYER:
                    return createPlayerView(ctx, container, (VisualStatStyles.PlayerStat) item, convertView,
                            screenName);

                case EXTERNAL_LINK:
                    return createExternalLinkView(ctx, container, (VisualStatStyles.ExternalLink) item, convertView);

                case BAR_GRAPH_2:
                    return createBarGraph2View(ctx, container, (VisualStatStyles.BarGraph2) item, convertView,
                            leftTeamColor, rightTeamColor);

                case TEXT_BLOCK:
                    return createTextBlockView(ctx, container, (VisualStatStyles.TextBlock) item, convertView);

                // Odds blocks render only when the app runs in its Australian setup; elsewhere the
                // break returns convertView.
                case ODDS_MATCH:
                    if(!SMApplicationCore.isAustralia()){
                        break;
                    }
                    return createOddsMatchView(ctx, container, (VisualStatStyles.OddsMatch) item, convertView);

                case SEPERATOR:
                    return createSeparatorView(ctx, container, convertView);

                case PADDING:
                    return createPaddingView(ctx, container, convertView);
                // Both types share one plain line layout.
                case BOTTOM_LINE:
                case LINE:
                    return createBottomLineView(ctx, container, convertView);

                case STREAK:
                    return createStreakView(ctx, container, item, convertView);

                case LEFT_RIGHT_TEXT:
                    return createLeftRightTextView(ctx, container, (VisualStatStyles.LeftRightText) item,
                            convertView);

                // The split builder calls back into getViewForFeedItem for each half, so the two
                // halves can be any type handled here.
                case SPLIT_2X1:
                    return createSplit2X1View(ctx, container, (VisualStatStyles.Split2x1) item, convertView,
                            containerWidth, isFirst, leftTeamColor, rightTeamColor);

                case RADIAL_GRAPH_1:
                    return createRadialGraph1View(ctx, container, (VisualStatStyles.RadialGraph1) item, convertView);

                // The generic ad type renders only when the ads_enabled boolean resource is true;
                // otherwise convertView is returned.
                case AD:
                    if (ctx.getResources().getBoolean(R.bool.ads_enabled)) {
                        return createAdView(ctx, container, (VisualStatStyles.AdItem) item);
                    }
                    break;

                case TABLE_HEADER:
                    return createTableHeaderView(ctx, container, (VisualStatStyles.TableHeader) item);

                case TABLE_ROW:
                    return createTableRowView(ctx, container, (VisualStatStyles.TableRow) item);

                case SECTION_TABLE_3:
                    return createSectionTable3View(ctx, container, (VisualStatStyles.SectionTable3) item);

                case QUADRANT_GRAPH:
                    return createQuadrantGraphView(ctx, container, (VisualStatStyles.QuadrantGraph) item,
                            leftTeamColor);

                case SHOT_CHART:
                    return createShotChartView(ctx, container, (VisualStatStyles.ShotChart) item);

                case PLAYER_MAP:
                    return createPlayerMapView(ctx, container, (VisualStatStyles.PlayerMap) item);

                case BAR_GRAPH_DETAIL:
                    return createBarGraphDetailView(ctx, container, (VisualStatStyles.DetailedBarGraph) item,
                            convertView, leftTeamColor);

                case SPLIT_2X1_PADDING:
                    return createSplit2X1PaddingView(ctx, container);

                case LINE_GRAPH:
                    return createLineGraphView(ctx, container, (VisualStatStyles.LineGraph) item, convertView,
                            containerWidth);

                case NUMBER_GRID_3:
                    return createNumberGrid3View(ctx, container, (VisualStatStyles.GridNumber3) item, convertView);

                // The trend graph builder receives the base item and casts it itself, and it needs
                // both team colors set.
                case TREND_GRAPH_2:
                    return createTrendGraph2(ctx, container, item, convertView, leftTeamColor,
                            rightTeamColor);

                case BAR_GRAPH_5:
                    return createBarGraph5View(ctx, container, (VisualStatStyles.BarGraph5) item, convertView);

                case RADIAL_GRAPH_2:
                    return createRadialGraph2View(ctx, container, (VisualStatStyles.RadialGraph2) item, convertView,
                            leftTeamColor);

                case EVENT_LIST:
                    return createEventListView(ctx, container, (VisualStatStyles.EventList) item, convertView);

                case PAST_MATCHES:
                    return createPastMatchesView(ctx, container, (VisualStatStyles.PastMatches) item, convertView);

                case KEY_NUMBER:
                    return createKeyNumberView(ctx, container, (VisualStatStyles.KeyNumber) item);

                case NUMBER_GRID_1:
                    return createNumberGrid1View(ctx, container, (VisualStatStyles.GridNumber1) item, convertView);

                case NUMBER_GRID_2:
                    return createNumberGrid2View(ctx, container, (VisualStatStyles.GridNumber2) item, convertView);

                case FORM:
                    return createFormView(ctx, container, item, convertView);

                case BAR_GRAPH_SPLIT:
                    return createBarGraphSplitView(ctx, container, (VisualStatStyles.BarGraphSplit) item, convertView, leftTeamColor, rightTeamColor);

                case GAUGE:
                    return createGaugeView(ctx, container, (VisualStatStyles.Gauge) item, convertView, leftTeamColor);

                case RADIAL_MULTI:
                    return createRadialMultiView(ctx, container, (VisualStatStyles.RadialMulti) item, convertView, leftTeamColor);

                case GRAPHS_3:
                    return createGraphs3View(ctx, container, (VisualStatStyles.Graphs3) item, convertView, leftTeamColor);

                case MATCH_RESULT2:
                    return createMatchResult2(ctx, container, (VisualStatStyles.MatchResult2) item, convertView,
                            screenName);

                case MATCH_RESULT:
                    return createMatchResult(ctx, container, (VisualStatStyles.MatchResult) item, convertView,
                            screenName);

                // The TEXT, VIDEO, POLL and EXCERPT cases take news article body items rather than
                // VisualStatStyles items.
                case TEXT:

                    return createTextView(ctx, container, (NewsItemBody.Text) item);

                case VIDEO:
                    return createVideoView(ctx, container, (NewsItemBody.Video) item);

                case POLL:
                    return createPollView(ctx, container, (NewsItemBody.Poll) item);

                case EXCERPT:
                    return createExcerptView(ctx, container, (NewsItemBody.Excerpt) item);

                case MATCH_MAP:
                    return createMatchMapView(ctx, container, (VisualStatStyles.MatchMap) item);

                // Region restrictions can make this builder return null.
                case VIDEO_BRIGHTCOVE:
                    return createBrightcoveVideoView(ctx, container, (NewsItemBody.BrightcoveVideo) item);

                // Feed slips are built with live set to false, so the header title row stays
                // hidden.
                case ODDS_MATCH_SLIP:
                    if(!SMApplicationCore.isAustralia()){
                        break;
                    }
                    return createOddsMatchSlipView(ctx, container, (VisualStatStyles.OddsMatchSlip) item, false, convertView);

                case DRAFTSTARS:
                    return createDraftstarsView(ctx, container, (VisualStatStyles.Draftstars) item, convertView);

                case ODDS_PLAYER:
                    if(!SMApplicationCore.isAustralia()){
                        break;
                    }
                    return createOddsView(ctx, container, (VisualStatStyles.Odds) item, convertView);

                case DRAFTSTARS_PLAYER:
                    return createDraftstarsPlayerView(ctx, container, (VisualStatStyles.DraftstarsPlayer) item, convertView);

                case AUDIO:
                    return createAudioView(ctx, container, (VisualStatStyles.Audio) item);

                case NUMBER_GRID_2_CONDENSED:
                    return createNumberGrid2CondensedView(ctx, container, (VisualStatStyles.GridNumber2) item,
                            convertView);

                // These ad types skip the ads_enabled check made for AD.
                case AD_MIXED:
                case AD_BANNER:
                    return createAdView(ctx, container, (VisualStatStyles.AdItem) item);

                case DUGOUT:
                    return createDugoutView(ctx, container, (VisualStatStyles.Dugout) item);

                // Every type without a case here, such as STANDARD or WAGON_WHEEL, is built by the
                // app's feed item module.
                default:
                    return SMApplicationCore.getInstance().getFeedItemModule().createView(ctx, container, item);
            }
            // Reached only through a break, meaning the item was suppressed; the caller gets its
            // own convertView back, which may be null.
            return convertView;
        } catch (Exception e) {
            Timber.e(e, "Can't create feed item view");
            // The stub is inflated without a parent, so it carries no layout params from the
            // container.
            return View.inflate(ctx, R.layout.empty_stub, null);
        }

    }

    /**
     * Builds a horizontal, swipeable list of odds slips with a row of dots marking the current
     * page. It returns null when there is no match data, because the adapter needs matches to fill
     * the slips.
     */
    private View createNewsOddsMatchSlipListView(final Context ctx, ViewGroup container,
                                         List<VisualStatStyles.OddsMatchSlip> item, View convertView,
                                         List<Match> matchesDataList, ArrayMap<String, Team> teamsList) {
        if (Utils.isEmpty(matchesDataList)) {
            return null;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_news_article_odds_match_slip_container, container, false);
        }
        RecyclerView newsArticleOddsMatchRecyclerView = convertView.findViewById(R.id.news_article_odds_match_slip_recycler_view);
        // A horizontal LinearLayoutManager shows one slip after another across the screen.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ctx);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        newsArticleOddsMatchRecyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so this list does not take part in nested scrolling with
        // its scrolling parent. Fixed size is off because its size may change with the adapter
        // contents.
        newsArticleOddsMatchRecyclerView.setNestedScrollingEnabled(false);
        newsArticleOddsMatchRecyclerView.setHasFixedSize(false);
        LinearLayout linearLayout = convertView.findViewById(R.id.image_dots_view);
        // Dots appear only when there is more than one match; with a single match the dots row is
        // hidden. The dot count follows the match list, not the slip list.
        if(matchesDataList.size() > 1){
            final int dotsCount = matchesDataList.size();
            final TextView[] mDotsText = new TextView[dotsCount];
            for (int i = 0; i < dotsCount; i++) {
                mDotsText[i] = new TextView(ctx);
                mDotsText[i].setText(".");
                mDotsText[i].setTextSize(45);
                mDotsText[i].setTypeface(null, Typeface.BOLD);
                mDotsText[i].setTextColor(Color.GRAY);
                linearLayout.addView(mDotsText[i]);
            }
            // The first dot starts highlighted because the list opens at position 0.
            mDotsText[0].setTextColor(ctx.getResources().getColor(R.color.main_background_reverse));


            newsArticleOddsMatchRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) { // Scroll is stopped
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // When scrolling stops, the first visible position picks the highlighted
                        // dot and all others turn gray. For example, after swiping to the third
                        // slip, position 2 lights dot 2.
                        int visiblePosition = manager.findFirstVisibleItemPosition();
                        for (int i = 0; i < dotsCount; i++) {
                            if(visiblePosition != i){
                                mDotsText[i].setTextColor(Color.GRAY);
                            } else {
                                mDotsText[visiblePosition].setTextColor(ctx.getResources().getColor(R.color.main_background_reverse));
                            }
                        }
                    }
                }
            });
        } else {
            linearLayout.setVisibility(View.GONE);
        }

        // The adapter is attached only when there are slips. Match data is handed over after
        // construction so the adapter can pair slips with matches and teams.
        if (!Utils.isEmpty(item)) {
            NewsArticlesOddsMatchSlipsRecyclerViewAdapter adapter = new NewsArticlesOddsMatchSlipsRecyclerViewAdapter(ctx, item, teamsList);
            newsArticleOddsMatchRecyclerView.setAdapter(adapter);
            adapter.setMatchesData(matchesDataList);
        }

        return convertView;
    }

    /**
     * Creates and starts loading an interstitial when the interstitial banner from settings uses
     * the "facebook" service and has ad params. Otherwise it returns null.
     */
    public static InterstitialAd prepareFbInterstitial(final Context ctx) {
        final SettingsResponse.Banner banner = SMApplicationCore.getInstance().getInterstitialBanners("interstitial");
        if (banner != null && banner.getAdsParams() != null && banner.getService().equals("facebook")) {
            // The placement id comes from the banner's ad params.
            final InterstitialAd interstitialAd = new InterstitialAd(ctx, banner.getAdsParams().getPlacementId());
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Timber.d("@45 fb interstitial onError " + adError.getErrorMessage() + "  -- Placement ID = = " + banner.getAdsParams().getPlacementId());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Timber.d("@45 fb interstitial Load succeess " + ad.getPlacementId());
                    showFbInterstitial(interstitialAd);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            // loadAd runs asynchronously, so the returned ad may not be loaded yet; that is why
            // showFbInterstitial checks isAdLoaded.
            interstitialAd.loadAd();
            return interstitialAd;
        }
        return null;
    }

    /**
     * Shows the interstitial only when it has finished loading; a null or still-loading ad is left
     * alone, so the call can be repeated later.
     */
    public static void showFbInterstitial(InterstitialAd interstitialAd) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Opens the in-app BrowserActivity with the page under "remote_item_url" and the team under
     * "team_id".
     */
    private static void startWebView(Context ctx, String url, String teamId){
        Intent intent = new Intent(ctx, BrowserActivity.class);
        intent.putExtra("remote_item_url", url);
        intent.putExtra("team_id", teamId);
        ctx.startActivity(intent);
    }


    /**
     * Builds a podcast card with title, artist and cover art. The play button carries the whole
     * item as its tag; no click listener is set here.
     */
    private View createAudioView(Context ctx, ViewGroup container, VisualStatStyles.Audio item) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.podcast_news_article, container, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.txt_artist)).setText(item.getArtist());

        // Picasso loads the image asynchronously, so the card is returned before the artwork
        // appears.
        Picasso.get().load(item.getImage()).into(((ImageView)view.findViewById(R.id.img_logo)));

        View playView = view.findViewById(R.id.btn_play);
        playView.setTag(item);

        return view;
    }

    /**
     * Embeds an external player page in a WebView built from the item's embed hash, optionally
     * tagged with the device's advertising id.
     */
    private View createDugoutView(Context ctx, ViewGroup container, VisualStatStyles.Dugout item) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.dugout_view, container, false);

        WebView webView = view.findViewById(R.id.webview);

        webView.setVisibility(View.VISIBLE);
        // Returning true consumes long presses, so the WebView shows no selection or context menu.
        webView.setOnLongClickListener(view1 -> true);
        // JavaScript and DOM storage are enabled for the page. File access stays off while content
        // access stays on, and autoplay is allowed without a user gesture.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // A fully transparent background lets the card's own background show through.
        webView.setBackgroundColor(0x00000000);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Links and redirects started by the page go through SMWebViewClient, which hands them to
        // other apps.
        webView.setWebViewClient(new SMWebViewClient(ctx));
        String adv = SMApplicationCore.getInstance().getAdvertisingId();
        // The query always carries embedHash and device=android; device_id is added only when an
        // advertising id is known. For example, with no id and hash "abc" the URL is the
        // dugout_url_string resource plus "?embedHash=abc&device=android".
        String url = (!TextUtils.isEmpty(adv)) ?
                ctx.getResources().getString(R.string.dugout_url_string)
                        + "?embedHash="+item.getEmbedHash()+
                        "&device=android&device_id="+ adv :
                ctx.getResources().getString(R.string.dugout_url_string)
                        + "?embedHash="+item.getEmbedHash()+
                        "&device=android";

        webView.loadUrl(url);


        return view;
    }

    /**
     * Draws a results strip: three stacked rows (win, lose, deuce) with one column per result
     * character.
     */
    private View createMatchMapView(Context ctx, ViewGroup container, VisualStatStyles.MatchMap item) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_match_map, container, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.txt_start_label)).setText(item.getStartLabel());
        ((TextView) view.findViewById(R.id.txt_end_label)).setText(item.getEndLabel());

        LinearLayout container_win = view.findViewById(R.id.container_win);
        LinearLayout container_lose = view.findViewById(R.id.container_lose);
        LinearLayout container_deuce = view.findViewById(R.id.container_deuce);

        // Upper-casing means lowercase results are accepted too.
        for (char resultChar : item.getList().toUpperCase().toCharArray()) {
            // Three cells are added per result, one to each row, so all rows keep the same column
            // count. Only the cell in the matching row is colored. For "WL", column 1 is colored
            // in the win row and column 2 in the lose row.
            View item1 = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_match_map_item, view, false);
            View item2 = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_match_map_item, view, false);
            View item3 = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_match_map_item, view, false);

            switch (resultChar) {
                case 'W':
                    item1.setBackgroundColor(ContextCompat.getColor(ctx, R.color.win));
                    container_win.addView(item1);
                    container_lose.addView(item2);
                    container_deuce.addView(item3);
                    break;
                case 'D':
                    item1.setBackgroundColor(ContextCompat.getColor(ctx, R.color.deuce));
                    container_deuce.addView(item1);
                    container_lose.addView(item2);
                    container_win.addView(item3);
                    break;
                case 'L':
                    item1.setBackgroundColor(ContextCompat.getColor(ctx, R.color.lose));
                    container_lose.addView(item1);
                    container_win.addView(item2);
                    container_deuce.addView(item3);
                    break;
                // An unrecognized character is drawn light gray in the deuce row.
                default:
                    item1.setBackgroundColor(ContextCompat.getColor(ctx, R.color.light_gray));
                    container_deuce.addView(item1);
                    container_lose.addView(item2);
                    container_win.addView(item3);
                    break;
            }
        }
        return view;
    }

    /**
     * Builds a poll card that shows vote shares and lets this device vote once per poll id. The
     * vote is recorded locally and posted through a background service.
     */
    private View createPollView(final Context ctx, ViewGroup container, final NewsItemBody.Poll item) {
        final View view = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_poll, container, false);

        TextView title = view.findViewById(R.id.txt_title);
        title.setText(item.getTitle());
        // The tint color must be a string Color.parseColor accepts; a failure is caught by
        // getViewForFeedItem, which returns the empty stub.
        title.setBackgroundColor(Color.parseColor(item.getTintColor()));

        ((TextView) view.findViewById(R.id.txt_question)).setText(item.getQuestion());

        // The sponsor image loads only when ImageUtils yields a non-empty URL for the sponsor
        // image at the "225x75" size.
        String image = ImageUtils.createVersionedImageUrl(ctx, item.getSponsorImage(), "225x75");
        if (!TextUtils.isEmpty(image)) {
            Picasso.get().load(image).into(((ImageView) view.findViewById(R.id.img_sponsor)));
        }

        // The total is the sum of all option counts, kept as a float so the per-option share
        // divides without integer truncation.
        float votesCount = 0;
        for (NewsItemBody.Poll.Option option : item.getOptions()) {
            votesCount += option.getCount();
        }

        // The final copy is captured by the click listener, so the +1 shown after voting builds on
        // the total from when the view was built.
        final float finalVotesCount = votesCount;

        ((TextView) view.findViewById(R.id.txt_votes_count)).setText(ctx.getString(R.string.poll_votes, String.valueOf((int)finalVotesCount)));

        final ViewGroup container2 = view.findViewById(R.id.polls_container);

        for (int i = 0 ; i < item.getOptions().size(); i++) {
            setupPollView(i, item, container2, votesCount);
        }

        // The row listeners copy their position into this container's tag and then perform a click
        // on it, so v.getTag() below is the tapped row index.
        container2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Poll ids this device has voted on; a null or empty result starts a new list.
                List<String> ids = SettingsManager.getPollIds(ctx);
                if (Utils.isEmpty(ids)) {
                    ids = new ArrayList<>();
                }
                // Only the first tap for a poll id counts; once the id is stored, later taps do
                // nothing.
                if (!ids.contains(item.getPollId())) {
                    // The stored selection is a single value. Clearing it here, then setting it
                    // when the loop reaches the tapped index, means rows before that index see an
                    // empty value and rows after it compare unequal. Only the tapped row gets the
                    // highlight.
                    SettingsManager.setPollItem(ctx, "");
                    ids.add(item.getPollId());
                    SettingsManager.setPollIds(ctx, ids);
                    ((TextView) view.
                            findViewById(R.id.txt_votes_count))
                            .setText(ctx.getString(R.string.poll_votes,
                                    String.valueOf((int)finalVotesCount + 1)));
                    // Rows are rebuilt from scratch so the new counts, weights and highlight show.
                    container2.removeAllViews();
                    for (int i = 0; i < item.getOptions().size(); i++) {
                        // v is the container; its Integer tag is unboxed to compare with the row
                        // index.
                        if (i == (int) v.getTag()) {
                            List<NewsItemBody.Poll.Option> options = item.getOptions();
                            NewsItemBody.Poll.Option option = item.getOptions().get(i);
                            // The chosen option's count is raised locally and written back through
                            // setOptions, so the rebuild shows the new count.
                            option.setCount(option.getCount() + 1);
                            options.set(i, option);
                            item.setOptions(options);

                            SettingsManager.setPollItem(ctx, String.valueOf(v.getTag()));
                            // Sends the vote to the server through the sync service, using the
                            // poll id and the chosen option's id.
                            postPollItemResult(ctx, item.getPollId(), item.getOptions().get(i).getId());
                        }
                        // the total now includes the new vote
                        setupPollView(i, item, container2, finalVotesCount + 1);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Starts NewsArticlePollPostSyncService with the poll id under "poll_id" and the option id
     * under "poll_option_id".
     */
    private void postPollItemResult(Context ctx, String pollId, int pollOptionId) {
        Intent intent = new Intent(ctx, NewsArticlePollPostSyncService.class);
        intent.putExtra("poll_id", pollId);
        intent.putExtra("poll_option_id", pollOptionId);
        ctx.startService(intent);
    }

    /**
     * Adds one poll row at the given position. Its bar weight is the option's share of votesCount,
     * and the row is highlighted when it matches the stored selection.
     */
    private void setupPollView(int position, NewsItemBody.Poll item, ViewGroup container, float votesCount) {
        View pollView = LayoutInflater.from(container.getContext()).inflate(R.layout.poll_line_view, container, false);

        // The row index travels as the tag. The click is forwarded to the parent so the
        // container's single listener handles the vote.
        pollView.setTag(position);
        pollView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View parent = (View) v.getParent();
                parent.setTag(v.getTag());
                parent.performClick();
            }
        });

        // With zero votes every share is 0, which avoids dividing by zero. For counts 3 and 1 the
        // total is 4, so the shares are 0.75 and 0.25.
        float percent = votesCount > 0 ? (float) item.getOptions().get(position).getCount() / votesCount : 0;

        List<String> ids = SettingsManager.getPollIds(container.getContext());
        if (!Utils.isEmpty(ids)) {
            // Bars fill and highlights appear only after this device has voted on this poll.
            if(ids.contains(item.getPollId())) {
                View left_view_line = pollView.findViewById(R.id.left_value_line);
                // Replacing "#" with "#50" turns "#RRGGBB" into an "#AARRGGBB" string, giving a
                // partly transparent tint for the bar track.
                left_view_line.setBackgroundColor(Color.parseColor(item.getTintColor().replace("#", "#50")));
                ((LinearLayout.LayoutParams)left_view_line.getLayoutParams()).weight = 1 - percent;

                String pollItem = SettingsManager.getPollItem(container.getContext());
                // The stored selection is compared with this row's index as a string, ignoring
                // case.
                if (!TextUtils.isEmpty(pollItem) && pollItem.equalsIgnoreCase(String.valueOf(pollView.getTag()))) {
                    View pollContainer = pollView.findViewById(R.id.poll_container);
                    pollContainer.setBackground(ContextCompat.getDrawable(container.getContext(), R.drawable.news_article_fan_poll_bg));
                    ((GradientDrawable) pollContainer.getBackground()).setStroke(3, Color.parseColor(item.getTintColor()));
                }
            }
        }

        ((TextView) pollView.findViewById(R.id.txt_left_value)).setText(item.getOptions().get(position).getLabel());
        TextView txtView = ((TextView) pollView.findViewById(R.id.txt_right_value));
        // The count text's weight is the share set just below, while the track above takes 1 minus
        // that share, so the two split the row.
        txtView.setText(item.getOptions().get(position).getCountString());

        ((LinearLayout.LayoutParams)txtView.getLayoutParams()).weight = percent;

        container.addView(pollView);
    }

    /**
     * Builds a video card that opens the video URL in another app. It returns null when the region
     * rules exclude the user's region.
     */
    private View createVideoView(final Context ctx, ViewGroup container, final NewsItemBody.Video item) {

        String restrictionType = item.getRestrictionType();
        List<String> restrictionRegions = item.getRestrictionRegions();

        // Rules apply only when both a type and a non-empty region list are present. ALLOW hides
        // the card for regions outside the list, and DENY hides it for regions in the list.
        if (!TextUtils.isEmpty(restrictionType) && !Utils.isEmpty(restrictionRegions)) {
            String userRegion = SMApplicationCore.getInstance().getLocale();
            if (restrictionType.equals(VisualStatStyles.OddsMatch.RESTRICTION_ALLOW)) {
                if (!restrictionRegions.contains(userRegion)) {
                    return null;
                }
            } else if (restrictionType.equals(VisualStatStyles.OddsMatch.RESTRICTION_DENY)) {
                if (restrictionRegions.contains(userRegion)) {
                    return null;
                }
            }
        }
        View view = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_video, container, false);
        ((TextView) view.findViewById(R.id.txt_tag)).setText(item.getTagLine());
        ImageView image  = view.findViewById(R.id.img_video);

        try {
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                // The thumbnail URL is built from the item's template with the "800x360" size
                // string. Any failure while loading falls back to the placeholder image.
                Picasso.get().load(ImageUtils.createUrlByTemplate(item.getImageUrl(), "800x360"))
                        .placeholder(R.drawable.news_article_placeholder_bak)
                        .into(image);
            } else {
                image.setImageResource(R.drawable.news_article_placeholder_bak);
            }
        } catch (Exception e) {

            image.setImageResource(R.drawable.news_article_placeholder_bak);
        }

        // The tap sends an ACTION_VIEW intent for the video URL, letting the system pick a
        // handler.
        view.findViewById(R.id.selectable_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getVideoUrl()));
                ctx.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Builds a Brightcove item under the same region rules as createVideoView. Autoplay items get
     * an inline player. Other items get a thumbnail card that opens the full-screen video
     * activity.
     */
    private View createBrightcoveVideoView(final Context ctx, ViewGroup container,
                                           final NewsItemBody.BrightcoveVideo item) {

        String restrictionType = item.getRestrictionType();
        List<String> restrictionRegions = item.getRestrictionRegions();

        if (!TextUtils.isEmpty(restrictionType) && !Utils.isEmpty(restrictionRegions)) {
            String userRegion = SMApplicationCore.getInstance().getLocale();
            if (restrictionType.equals(VisualStatStyles.OddsMatch.RESTRICTION_ALLOW)) {
                if (!restrictionRegions.contains(userRegion)) {
                    return null;
                }
            } else if (restrictionType.equals(VisualStatStyles.OddsMatch.RESTRICTION_DENY)) {
                if (restrictionRegions.contains(userRegion)) {
                    return null;
                }
            }
        }

        if (item.isAutoplay()) {
            // The last NON-PREMIUM video banner in the list wins (matched ignoring case). If none
            // matches, the banner field keeps its earlier value.
            for (SettingsResponse.Banner bannerTemp : SMApplicationCore.getInstance()
                    .getVideoBanners("video")) {
                if (bannerTemp.getType().equalsIgnoreCase("NON-PREMIUM")) {
                    banner = bannerTemp;
                }
            }

            View videoContainer = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_brightcove_video, container, false);

            // Overwrites the shared player reference, so the lifecycle methods now act on this
            // player and no longer on any earlier one.
            baseVideoView = videoContainer.findViewById(R.id.brightcove_video_view);
            View loadingView  = videoContainer.findViewById(R.id.loading);
            ImageButton volumeButton = videoContainer.findViewById(R.id.video_volume);
            ImageView playButton = videoContainer.findViewById(R.id.video_play_button);
            ((TextView) videoContainer.findViewById(R.id.video_title)).setText(item.getTagLine());

            ImageView thumbnail = videoContainer.findViewById(R.id.img_video);
            Picasso.get().load(item.getImage()).placeholder(R.drawable.news_article_placeholder_bak).into(thumbnail);

            // The controls are wired before setupVideoView attaches the video and banner to the
            // player.
            BrightcoveVideoUtil.initViews(ctx, volumeButton, thumbnail, loadingView, playButton);

            BrightcoveVideoUtil.setupVideoView(ctx, videoContainer, baseVideoView, item, banner);

            return videoContainer;
        } else {
            // For non-autoplay items, a tap starts BrightcoveVideoActivity with the item converted
            // to a news item.
            View view = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_video, container, false);
            ((TextView) view.findViewById(R.id.txt_tag)).setText(item.getTagLine());
            ImageView image  = view.findViewById(R.id.img_video);
            Picasso.get().load(item.getImage()).placeholder(R.drawable.news_article_placeholder_bak).into(image);
            view.findViewById(R.id.selectable_item).setOnClickListener(v -> {
                BrightcoveVideoActivity.startVideoActivity(ctx, item.asNewsItem(), false);
                // The video attempt event is logged only when views are being built for a news
                // article.
                if (isFromNewsArticle) {
                    Bundle params = new Bundle();
                    params.putString(AnalyticsBuilder.smParam_video_id, item.asNewsItem().getId());
                    params.putString(AnalyticsBuilder.smParam_tap_location_key, "news article");
                    params.putString(AnalyticsBuilder.smParam_title_key, item.getTagLine());

                    SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_video_attempt, params);
                }
            });
            return view;
        }
    }

    /**
     * Shows the excerpt text as given, with no markdown handling.
     */
    private View createExcerptView(Context ctx, ViewGroup container, NewsItemBody.Excerpt item) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_excerpt, container, false);
        ((TextView) view.findViewById(R.id.txt_excerpt)).setText(item.getValue());
        return view;
    }

    /**
     * Renders markdown text as HTML spans and then turns URLs, emails and phone numbers into
     * links.
     */
    private View createTextView(Context ctx, ViewGroup container, NewsItemBody.Text item) {
        // Inside NewsArticleActivity the article text block layout is used; elsewhere the generic
        // feed text layout is used.
        int layout = ctx instanceof NewsArticleActivity ? R.layout.news_article_item_text_block : R.layout.sm_feed_item_text;
        TextView textView = (TextView) LayoutInflater.from(ctx).inflate(layout, container, false);
        textView.setText(Html.fromHtml(MarkDownParse.formatAsHTML(item.getValue())));
        Linkify.addLinks(textView, Linkify.ALL);
        return textView;
    }

    /**
     * Builds a compact result row (team abbreviations, flags, "left - right" score) that opens the
     * match screen when tapped.
     */
    private View createMatchResult(Context ctx, ViewGroup container, final VisualStatStyles.MatchResult item, View convertView, final String screenName) {
        final View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.feed_item_match_result, container, false);

        try {
            ((TextView) view.findViewById(R.id.txt_subtext)).setText(item.getSubText());
            ((TextView) view.findViewById(R.id.txt_score)).setText(item.getLeftScore() + " - " + item.getRightScore());

            // Teams are looked up by id converted to String; a missing team leaves that name
            // view's existing text.
            Team leftTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(item.getLeftTeamID()));
            Team rightTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(item.getRightTeamID()));
            if (leftTeam != null) {
                ((TextView) view.findViewById(R.id.txt_left_team)).setText(leftTeam.getAbbreviation());
            }

            if (rightTeam != null) {
                ((TextView) view.findViewById(R.id.txt_right_team)).setText(rightTeam.getAbbreviation());
            }

            ImageView leftIv = view.findViewById(R.id.img_left_flag);
            // Flags load by numeric team id, whether or not the team lookup above found a team.
            TeamImageManager2.getInstance().loadMedium(leftIv, item.getLeftTeamID());

            ImageView rightIv = view.findViewById(R.id.img_right_flag);
            TeamImageManager2.getInstance().loadMedium(rightIv, item.getRightTeamID());

            final Context context = ctx;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing without a match id. Otherwise it builds a Match holding
                    // the ids, the raw date, a fixed qs.ms of "c" and the date reformatted as
                    // yyyy-MM-dd, then opens the match screen.
                    if(!TextUtils.isEmpty(item.getMatchId())) {
                        Match match = new Match();
                        Match.Qs qs = new Match.Qs();
                        qs.ms = "c";
                        match.setId(item.getMatchId());
                        match.setQs(qs);
                        match.setH(item.getLeftTeamID());
                        match.setA(item.getRightTeamID());
                        match.setDate(item.getDate());
                        match.setS(DateUtils.createStringFromDate(DateUtils.parseStringToDate(item.getDate()), "yyyy-MM-dd"));
                        NavigationUtil.startMatchActivityWithId(context, match, true, screenName);
                    }
                }
            });

            return view;
        } catch (Exception e) {
            Timber.e(e, "");
            return view;
        }
    }

    /**
     * Like createMatchResult but shows full team names, venue and match name. Its click handler
     * has no match id check and there is no local try, so failures reach the dispatcher.
     */
    private View createMatchResult2(Context ctx, ViewGroup container, final VisualStatStyles.MatchResult2 item, View convertView, final String screenName) {
        final View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.feed_item_match_result2, container, false);
        ((TextView) view.findViewById(R.id.txt_match_name)).setText(item.getMatchName());
        ((TextView) view.findViewById(R.id.txt_venue)).setText(item.getVenue());

        ((TextView) view.findViewById(R.id.txt_left_score)).setText(item.getLeftScore());
        ((TextView) view.findViewById(R.id.txt_right_score)).setText(item.getRightScore());

        Team leftTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(item.getLeftTeamID()));
        Team rightTeam = SMApplicationCore.getInstance().getTeamById(String.valueOf(item.getRightTeamID()));
        if (leftTeam != null) {
            ((TextView) view.findViewById(R.id.txt_left_team)).setText(leftTeam.getName());
        }

        if (rightTeam != null) {
            ((TextView) view.findViewById(R.id.txt_right_team)).setText(rightTeam.getName());
        }

        ImageView leftView = view.findViewById(R.id.img_left_team);
        TeamImageManager2.getInstance().loadSmall(leftView, item.getLeftTeamID());
        ImageView rightView = view.findViewById(R.id.img_right_team);
        TeamImageManager2.getInstance().loadSmall(rightView, item.getRightTeamID());
        final Context context = ctx;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Match match = new Match();
                Match.Qs qs = new Match.Qs();
                qs.ms = "c";
                match.setId(item.getMatchId());
                match.setQs(qs);
                match.setH(item.getLeftTeamID());
                match.setA(item.getRightTeamID());
                match.setDate(item.getDate());
                match.setS(DateUtils.createStringFromDate(DateUtils.parseStringToDate(item.getDate()), "yyyy-MM-dd"));
                NavigationUtil.startMatchActivityWithId(context, match, true, screenName);
            }
        });
        return view;
    }

    /**
     * Shows graph 1 as a radial chart and graphs 2 and 3 as horizontal bars, all in the same
     * color.
     */
    private View createGraphs3View(Context ctx, ViewGroup container, VisualStatStyles.Graphs3 item, View convertView, String color) {
        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.feed_item_graphs_3, container, false);
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView textView = view.findViewById(R.id.title);
            textView.setText(item.getTitle());
            textView.setVisibility(View.VISIBLE);
        }

        ((TextView) view.findViewById(R.id.label1)).setText(item.getGraph1().getLabel());
        // The radial chart is added as a new child each time; the layout holds no chart of its
        // own.
        RadialView radialView = new RadialView(ctx, item.getGraph1().getValueText(), item.getGraph1().getValue(), color);
        ((LinearLayout) view.findViewById(R.id.radial_graph_container)).addView(radialView);

        View line1 = view.findViewById(R.id.graph_line_item1);
        View line2 = view.findViewById(R.id.graph_line_item2);

        setupGraph3LineItems(line1, item.getGraph2(), color);
        setupGraph3LineItems(line2, item.getGraph3(), color);

        return view;
    }

    /**
     * Fills one bar row from a graph whose value is expected between 0 and 1. For 0.62 the right
     * text reads "62", the dark bar's weight is 0.38 and the light bar's weight is 0.62. A null or
     * empty color keeps the layout's color.
     */
    private void setupGraph3LineItems(View line, VisualStatStyles.Graph graph, String color) {
        float value = graph.getValue().floatValue();

        ((TextView) line.findViewById(R.id.title)).setText(graph.getLabel());
        ((TextView) line.findViewById(R.id.txt_subtext_left)).setText(graph.getValueText());
        ((TextView) line.findViewById(R.id.txt_subtext_right)).setText(String.valueOf(Math.round(value * 100)));

        LinearLayout line1 = line.findViewById(R.id.bar_line_dark);
        ((LinearLayout.LayoutParams) line1.getLayoutParams()).weight = 1 - value;
        if (!TextUtils.isEmpty(color)) {
            line1.setBackgroundColor(Color.parseColor(color));
        }

        ((LinearLayout.LayoutParams) ((LinearLayout) line.findViewById(R.id.bar_line_light)).getLayoutParams()).weight = value;
    }

    /**
     * Draws a multi-part radial chart with one legend row per sub value.
     */
    private View createRadialMultiView(Context ctx, ViewGroup container, VisualStatStyles.RadialMulti item, View convertView, String color) {
        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.feed_item_radial_multi, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        ((LinearLayout) view.findViewById(R.id.radial_multi_container)).addView(new RadialMultiView(ctx, item, color));

        LinearLayout radialContainer = view.findViewById(R.id.radial_multi_description_container);
        // Legend circles use RadialMultiView.createColor with the same index i as the chart's
        // arcs, so each legend row matches its arc's color.
        for (int i = 0; i < item.getSubValues().size(); i++) {
            // Inflated with no root, so each legend row gets default layout params when added.
            View subView = View.inflate(ctx, R.layout.radial_multi_description_container, null);

            ((CircleView) subView.findViewById(R.id.circle_view)).setCircleColor(RadialMultiView.createColor(ctx, color, i));
            String title_text = item.getSubValues().get(i).getTitle();
            if(!TextUtils.isEmpty(title_text)) {
                TextView titleView = subView.findViewById(R.id.title);
                titleView.setText(title_text);
                titleView.setVisibility(View.VISIBLE);
            }
            ((TextView) subView.findViewById(R.id.value)).setText(item.getSubValues().get(i).getLabel());
            radialContainer.addView(subView);
        }

        return view;
    }

    /**
     * Shows a gauge with value text, an optional title and an optional sub value. The gauge itself
     * is drawn by GaugeView from the numeric value.
     */
    private View createGaugeView(Context ctx, ViewGroup container, VisualStatStyles.Gauge item, View convertView, String color) {
        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.feed_item_gauge, container, false);

        if(!TextUtils.isEmpty(item.getTitle())) {
            TextView title = ((TextView) view.findViewById(R.id.title));
            title.setText(item.getTitle());
            title.setVisibility(View.VISIBLE);
        }
        ((TextView) view.findViewById(R.id.value)).setText(item.getValueText());

        if(!TextUtils.isEmpty(item.getSubValueText())) {
            TextView subValue = ((TextView) view.findViewById(R.id.sub_value));
            subValue.setText(item.getSubValueText());
            subValue.setVisibility(View.VISIBLE);
        }

        ((LinearLayout) view.findViewById(R.id.gauge_container)).addView(new GaugeView(ctx, item.getValue().doubleValue(), color));

        return view;
    }

    /**
     * Draws one bar on a track 140 dp wide. The bar aligns to one side and its width reflects the
     * larger share of the split.
     */
    private View createBarGraph5View(Context ctx, ViewGroup container, VisualStatStyles.BarGraph5 item, View convertView) {
        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_bar_graph_5, container, false);

        if (item.getTitle()!=null && !item.getTitle().equalsIgnoreCase("")) ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        else view.findViewById(R.id.title).setVisibility(View.GONE);

        ((TextView) view.findViewById(R.id.title0)).setText(item.getLeftChartTextLabel());
        ((TextView) view.findViewById(R.id.title1)).setText(item.getRightChartTextLabel());

        ((TextView) view.findViewById(R.id.value0)).setText(item.getLeftChartTextValue());
        ((TextView) view.findViewById(R.id.value1)).setText(item.getRightChartTextValue());
        int barsize = 140;

        RelativeLayout winningBar = view.findViewById(R.id.id_winning_bar);


        double chartSplit = item.getChartSplit();
        // When isLeft is false the split is mirrored first.
        if(!item.isLeft()) chartSplit = 1.0 - chartSplit;
        if(chartSplit < 0.5) {
            ((RelativeLayout.LayoutParams) winningBar.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // Below 0.5 the bar aligns left with width (1 - split) × 140 dp; otherwise it aligns
            // right with width split × 140 dp. A split of 0.3 at density 2 gives a left bar of 0.7
            // × 140 × 2 = 196 px, so the bar never covers less than half the track.
            winningBar.getLayoutParams().width = (int) ((1.0 - chartSplit) * barsize * SMApplicationCore.getScreenDensity());
        }
        else {
            ((RelativeLayout.LayoutParams) winningBar.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            winningBar.getLayoutParams().width = (int) ((chartSplit) * barsize * SMApplicationCore.getScreenDensity());
        }

        return view;
    }

    /**
     * Sizes the line graph from the container width and builds a two-per-row legend of series
     * labels and colors.
     */
    private View createLineGraphView(Context ctx, ViewGroup container, VisualStatStyles.LineGraph item, View convertView, int containerWidth) {
        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_line_graph, container, false);

        LineGraphView lineGraphView = view.findViewById(R.id.line_id);
        lineGraphView.setGraphItem(item);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineGraphView.getLayoutParams();
        // The height is width × height ratio × 0.6. A 1000 px container with a ratio of 0.5 gives
        // 300 px.
        params.height = (int) (containerWidth * item.getHeightRatio() * 0.6);
        params.width = containerWidth;
        lineGraphView.setLayoutParams(params);
        // The size is also passed straight to the graph view, so it can draw at this size even
        // before layout.
        lineGraphView.setWidth(params.width);
        lineGraphView.setHeight(params.height);

        LinearLayout container2 = view.findViewById(R.id.series_container);
        TextView categoryTextView = null;
        View colorView = null;
        // series are laid out in pairs: the first of a pair inflates a row, the second fills its right half
        boolean isFirst = true;
        for (VisualStatStyles.SeriesObject seriesItem : item.getSeries()) {
            if (isFirst) {
                isFirst = false;
                View leftSeriesView = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_line_graph_series_item, container2, false);
                ((TextView) leftSeriesView.findViewById(R.id.label)).setText(seriesItem.getSeriesLabel());
                leftSeriesView.findViewById(R.id.colour).setBackgroundColor(Color.parseColor(seriesItem.getColor()));
                categoryTextView = leftSeriesView.findViewById(R.id.label2);
                colorView = leftSeriesView.findViewById(R.id.colour2);
                // Adding at index 0 puts each new row above the earlier ones. With three series,
                // the row holding the third sits above the row holding the first two, and its
                // right half keeps the layout's defaults.
                container2.addView(leftSeriesView, 0);
            } else {
                isFirst = true;
                categoryTextView.setText(seriesItem.getSeriesLabel());
                colorView.setBackgroundColor(Color.parseColor(seriesItem.getColor()));
            }
        }

        return view;
    }

    /**
     * Shows one label/value pair colored by name through getColor, plus a sub value when present.
     */
    private View createNumberGrid1View(Context ctx, ViewGroup container, VisualStatStyles.GridNumber1 item, View convertView) {
        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.feed_item_1_number_grid, container, false);

        TextView title0 = ((TextView) view.findViewById(R.id.title0));
        TextView value0 = ((TextView) view.findViewById(R.id.value0));

        title0.setText(item.getSection0().getLabel());
        title0.setTextColor(getColor(item.getSection0().getLabelColor()));

        value0.setText(item.getSection0().getValue());
        value0.setTextColor(getColor(item.getSection0().getValueColor()));
        String subText = item.getSection0().getSubValue();

        if(!TextUtils.isEmpty(subText)) {
            TextView subValueView = view.findViewById(R.id.sub_value);
            subValueView.setText(subText);
            subValueView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Uses the condensed layout but fills it through the same setup as the regular two-number
     * grid.
     */
    private View createNumberGrid2CondensedView(Context ctx, ViewGroup container, VisualStatStyles.GridNumber2 item,
                                                View convertView) {
        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.feed_item_2_number_grid_condensed,
                container, false);
        return setupNumberGrid2View(view, item);
    }

    private View createNumberGrid2View(Context ctx, ViewGroup container, VisualStatStyles.GridNumber2 item, View convertView) {
        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.feed_item_2_number_grid, container, false);

        return setupNumberGrid2View(view, item);
    }

    /**
     * Fills both sections' labels and values with named colors and shows sub values when present.
     * Both layouts using this method must contain the same view ids.
     */
    private View setupNumberGrid2View(View view, VisualStatStyles.GridNumber2 item) {
        TextView title0 = ((TextView) view.findViewById(R.id.title0));
        TextView title1 = ((TextView) view.findViewById(R.id.title1));
        TextView value0 = ((TextView) view.findViewById(R.id.value0));
        TextView value1 = ((TextView) view.findViewById(R.id.value1));
        ImageView value3 = ((ImageView) view.findViewById(R.id.country_image));

        title0.setText(item.getSection0().getLabel());
        title0.setTextColor(getColor(item.getSection0().getLabelColor()));

        value0.setText(item.getSection0().getValue()) ;
        value0.setTextColor(getColor(item.getSection0().getValueColor()));

        title1.setText(item.getSection1().getLabel());
        title1.setTextColor(getColor(item.getSection1().getLabelColor()));

        value1.setText(item.getSection1().getValue());
        value1.setTextColor(getColor(item.getSection1().getValueColor()));

        String subText = item.getSection0().getSubValue();
        String subText2 = item.getSection1().getSubValue();
        String countryImage = item.getSection1().getValueImage();

        if(!TextUtils.isEmpty(subText)) {
            TextView subValueView = view.findViewById(R.id.sub_value0);
            subValueView.setText(subText);
            subValueView.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(subText2)) {
            TextView subValueView2 = view.findViewById(R.id.sub_value1);
            subValueView2.setText(subText2);
            subValueView2.setVisibility(View.VISIBLE);
        }
        // When section 1 has an image and no value, its flag image replaces the value text.
        if(!TextUtils.isEmpty(countryImage) && TextUtils.isEmpty(item.getSection1().getValue())) {
            value3.setVisibility(View.VISIBLE);
            value1.setVisibility(View.GONE);
            // The flag URL is built at the "72x72" size string; the team flag placeholder shows
            // while loading and on error.
            String imageUrl = ImageUtils.createVersionedImageUrl(view.getContext(), countryImage, "72x72");
            Picasso.get().load(imageUrl).placeholder(R.drawable.placeholder_team_flag_m).error(R.drawable.placeholder_team_flag_m).into(value3);
        }
        return view;
    }

    /**
     * Fills three label/value pairs with plain text and no color mapping.
     */
    private View createNumberGrid3View(Context ctx, ViewGroup container, VisualStatStyles.GridNumber3 item, View convertView) {
        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_3_number_grid, container, false);
        TextView title0 = ((TextView) view.findViewById(R.id.title0));
        TextView title1 = ((TextView) view.findViewById(R.id.title1));
        TextView title2 = ((TextView) view.findViewById(R.id.title2));

        TextView value0 = ((TextView) view.findViewById(R.id.value0));
        TextView value1 = ((TextView) view.findViewById(R.id.value1));
        TextView value2 = ((TextView) view.findViewById(R.id.value2));

        title0.setText(item.getSection0().getLabel());
        value0.setText(item.getSection0().getValue());

        title1.setText(item.getSection1().getLabel());
        value1.setText(item.getSection1().getValue());

        title2.setText(item.getSection2().getLabel());
        value2.setText(item.getSection2().getValue());

        return view;
    }

    /**
     * Draws a two-slice pie from a 0 to 1 value, with labels and values for both sides colored by
     * name.
     */
    private View createRadialGraph1View(Context ctx, ViewGroup container, VisualStatStyles.RadialGraph1 item, View convertView) {
        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_radial_graph, container, false);

        // A value of 0.75 gives the slices [75, 25], which calculateData turns into [270, 90]
        // degrees. The two entries always sum to 100, so the total is never zero.
        float[] value = {(float) (item.getValue() * 100),(float)(100 - (item.getValue() * 100))};
        LinearLayout linearLayout = view.findViewById(R.id.radial_graph_container);
        // The pie is drawn 80 dp across inside an 80 × 85 dp slot.
        MyGraphView2 view1 = new MyGraphView2(ctx, calculateData(value), UIUtils.getPixelsForDip(ctx, 80));
        linearLayout.addView(view1, new LinearLayout.LayoutParams(UIUtils.getPixelsForDip(ctx, 80),
                UIUtils.getPixelsForDip(ctx, 85)));

        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView titleView = view.findViewById(R.id.title);
            titleView.setText(item.getTitle());
            titleView.setVisibility(View.VISIBLE);
        }

        ((TextView) view.findViewById(R.id.goals)).setText(item.getGraphText());

        ((TextView) view.findViewById(R.id.leftLabel)).setText(item.getLabelOne());
        ((TextView) view.findViewById(R.id.rightLabel)).setText(item.getLabelTwo());
        TextView lv = ((TextView) view.findViewById(R.id.leftValue));
        lv.setText(item.getValueOne());
        lv.setTextColor(getColor(item.getColorOne()));

        TextView rv = ((TextView) view.findViewById(R.id.rightValue));
        rv.setText(item.getValueTwo());
        rv.setTextColor(getColor(item.getColorTwo()));

        return view;
    }

    /**
     * Draws a radial chart from the graph value and text, hiding the title when it is null or
     * empty.
     */
    private View createRadialGraph2View(Context ctx, ViewGroup container, VisualStatStyles.RadialGraph2 item, View convertView, String color) {
        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_radil_graph_2, container, false);

        double leftValue = item.getGraphValue().doubleValue();
        double rightValue = item.getGraphValue().doubleValue();

        RadialView radialView = new RadialView(ctx, item.getGraphText(), item.getGraphValue(), color);
        ((LinearLayout) view.findViewById(R.id.radial_graph_container)).addView(radialView);

        TextView title = view.findViewById(R.id.title);
        if(item.getTitle()!=null&&!item.getTitle().equalsIgnoreCase("")) {
            title.setVisibility(View.VISIBLE);
            title.setText(item.getTitle());
        } else {
            title.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Lays out two feed items side by side, each built through getViewForFeedItem.
     */
    private View createSplit2X1View(Context ctx, ViewGroup container, VisualStatStyles.Split2x1 item, View convertView,
                                    int containerWidth, boolean isFirst, String leftColor, String rightColor) {
        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_split2x1, container, false);

        // Each half is built with no ad request, uncentered titles and no screen name. Its own
        // team color is used for both color slots, so a bar graph inside shows one team color.
        View leftView = getViewForFeedItem(ctx, container, item.getLeftItem(), null, false, containerWidth, false, isFirst, leftColor, leftColor, null);
        View rightView = getViewForFeedItem(ctx, container, item.getRightItem(), null, false, containerWidth, false, isFirst, rightColor, rightColor, null);

        TextView titleView = view.findViewById(R.id.split_title);
        if (!TextUtils.isEmpty(item.getTitle())) {
            titleView.setText(item.getTitle());
            titleView.setVisibility(View.VISIBLE);
        }

        LinearLayout splitContainer = view.findViewById(R.id.split_container);
        // Both halves get weight 1, so they share the width equally. A half that came back null is
        // left out, and the other half then takes the whole row.
        LinearLayout.LayoutParams splitParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        splitParams.weight = 1;
        if (leftView != null) {
            splitContainer.addView(leftView, splitParams);
        }
        if (rightView != null) {
            splitContainer.addView(rightView, splitParams);
        }

        return view;
    }

    /**
     * Fills up to eight event/text slot pairs and hides the unused ones. The item list must hold
     * at most eight entries, one per slot pair.
     */
    private View createEventListView(Context ctx, ViewGroup container, VisualStatStyles.EventList item, View convertView) {
        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_event_list, container, false);

        int[] textViewIds = new int[]{R.id.text_id0,       R.id.text_id1,      R.id.text_id2,
                                      R.id.text_id3,       R.id.text_id4,      R.id.text_id5,
                                      R.id.text_id6,       R.id.text_id7};

        int[] eventViewIds = new int[]{R.id.event_id0,      R.id.event_id1,     R.id.event_id2,
                                       R.id.event_id3,      R.id.event_id4,     R.id.event_id5,
                                       R.id.event_id6,      R.id.event_id7};

        int i=0;
        TextView tv;
        TextView event;
        Bitmap teamLogo;
        for (VisualStatStyles.EventListItem eventItem: item.getEventList()) {

            int teamId = eventItem.getTeamId();

            event = ((TextView) view.findViewById(eventViewIds[i]));
            tv = ((TextView) view.findViewById(textViewIds[i]));
            // The team logo bitmap may be null; in that case any compound drawable left from a
            // reused view is cleared.
            teamLogo = TeamImageManager2.getInstance().loadBitmapMedium(ctx, teamId);
            if(teamLogo!=null) {

                Drawable d = new BitmapDrawable(teamLogo);
                // setCompoundDrawables draws nothing without bounds, so they are set to the
                // bitmap's own size.
                d.setBounds(0,0,teamLogo.getWidth(),teamLogo.getHeight());
                event.setCompoundDrawables(null, d, null, null);
            }
            else {

                event.setCompoundDrawables(null, null, null, null);
            }

            // Both strings go through the markdown-to-HTML formatter before display.
            event.setText(Html.fromHtml(MarkDownParse.formatAsHTML(eventItem.getSubText())));
            tv.setText(Html.fromHtml(MarkDownParse.formatAsHTML(eventItem.getText())));
            i++;
        }
        // The remaining slots are set to GONE so they take no space. For three events, slots 3 to
        // 7 are hidden.
        if(i < 8) {

            while(i < 8) {
                event = ((TextView) view.findViewById(eventViewIds[i]));
                tv = ((TextView) view.findViewById(textViewIds[i]));
                event.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                i++;
            }
        }
        return view;
    }

    /**
     * Shows a heading with left and right values. Each value is capped at 25 characters and null
     * becomes an empty string.
     */
    private View createLeftRightTextView(Context ctx, ViewGroup container, VisualStatStyles.LeftRightText item,
                                         View convertView) {
        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.
                sm_feed_item_left_right_text, container, false);

        view.setBackgroundColor(ctx.getResources().getColor(R.color.main_background));

        String leftText = item.getLeft();
        // A value over 25 characters keeps its first 22 and gains "...", so a 30-character value
        // shows as 25 characters.
        if (leftText != null && leftText.length() > 25) {
            leftText = leftText.substring(0, 22) + "...";
        }
        if (leftText == null) {
            leftText = "";
        }

        String rightText = item.getRight();
        if (rightText != null && rightText.length() > 25) {
            rightText = rightText.substring(0, 22) + "...";
        }
        if (rightText == null) {
            rightText = "";
        }
        ((TextView) view.findViewById(R.id.id_home_value)).setText(leftText);
        ((TextView) view.findViewById(R.id.id_away_value)).setText(rightText);
        ((TextView) view.findViewById(R.id.id_heading)).setText(item.getTitle());

        return view;
    }

    /**
     * Empty cell used to fill the second half of a split row; a fresh one is inflated each time.
     */
    private View createSplit2X1PaddingView(Context ctx, ViewGroup container) throws Exception {
        return LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_split2x1_empty, container, false);
    }

    /**
     * The three builders below reuse convertView as is, since their layouts carry no item data.
     */
    private View createBottomLineView(Context ctx, ViewGroup container, View convertView) throws Exception {
        return convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.feed_item_bottom_line, container, false);
    }

    private View createPaddingView(Context ctx, ViewGroup container, View convertView) throws Exception {
        return convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_padding, container, false);
    }

    private View createSeparatorView(Context ctx, ViewGroup container, View convertView) throws Exception {
        return convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_seperator, container, false);
    }

    /**
     * Builds a player odds row with a tappable price and optional image. When region rules exclude
     * the user it returns convertView, which may be null.
     */
    public static View createOddsView(final Context ctx, ViewGroup container, VisualStatStyles.Odds item,
                                      View convertView) {

        String restrictionType = item.getRestrictionType();
        List<String> restrictionRegions = item.getRestrictionRegions();

        if (!TextUtils.isEmpty(restrictionType) && !Utils.isEmpty(restrictionRegions)) {
            String userRegion = SMApplicationCore.getInstance().getLocale();
            if (restrictionType.equals(VisualStatStyles.OddsMatch.RESTRICTION_ALLOW)) {
                if (!restrictionRegions.contains(userRegion)) {
                    return convertView;
                }
            } else if (restrictionType.equals(VisualStatStyles.OddsMatch.RESTRICTION_DENY)) {
                if (restrictionRegions.contains(userRegion)) {
                    return convertView;
                }
            }
        }
        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_odds_player,
                    container, false);

        TextView oddsTextView = view.findViewById(R.id.txt_odds);
        TextView descTextView = view.findViewById(R.id.txt_description);
        oddsTextView.setText(item.getOddsValue());
        oddsTextView.setTag(item.getUrl());
        try {
            // An unparseable color is logged and the layout's background is kept, so the rest of
            // the row still renders.
            oddsTextView.setBackgroundColor(Color.parseColor(item.getColor()));
        } catch (Exception ex) {
            Timber.e(ex);
        }
        descTextView.setText(item.getOddsDescription());

        // The URL is read from the tag at click time, so a reused view opens its current item's
        // link.
        oddsTextView.setOnClickListener(v -> {
            String url = (String) v.getTag();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ctx.startActivity(intent);
        });
        // The image loads only when ImageUtils returns a non-empty URL for the "300x90" size.
        String image = ImageUtils.createVersionedImageUrl(view.getContext(), item.getImage(), "300x90");
        if(!TextUtils.isEmpty(image)) {
            Picasso.get().load(image).into(((ImageView) view.findViewById(R.id.image)));
        }
        return view;
    }

    /**
     * Builds a two-section player card with a play button that opens the item's URL, using named
     * colors for labels and values.
     */
    private View createDraftstarsPlayerView(final Context ctx, ViewGroup container,
                                            VisualStatStyles.DraftstarsPlayer item, View convertView) {

        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_draftstars_player,
                container, false);

        TextView descTextView = view.findViewById(R.id.txt_text);
        TextView playTextView = view.findViewById(R.id.txt_play);
        descTextView.setText(item.getText());
        playTextView.setTag(item.getUrl());

        playTextView.setOnClickListener(v -> {
            String url = (String) v.getTag();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            ctx.startActivity(intent);
        });

        TextView title0 = ((TextView) view.findViewById(R.id.title0));
        TextView title1 = ((TextView) view.findViewById(R.id.title1));
        TextView value0 = ((TextView) view.findViewById(R.id.value0));
        TextView value1 = ((TextView) view.findViewById(R.id.value1));

        title0.setText(item.getSection0().getLabel());
        title0.setTextColor(getColor(item.getSection0().getLabelColor()));

        value0.setText(item.getSection0().getValue());
        value0.setTextColor(getColor(item.getSection0().getValueColor()));

        title1.setText(item.getSection1().getLabel());
        title1.setTextColor(getColor(item.getSection1().getLabelColor()));

        value1.setText(item.getSection1().getValue());
        value1.setTextColor(getColor(item.getSection1().getValueColor()));

        String subText0 = item.getSection0().getSubValue();
        String subText1 = item.getSection1().getSubValue();

        if(!TextUtils.isEmpty(subText0)) {
            TextView subValueView = view.findViewById(R.id.sub_value0);
            subValueView.setText(subText0);
            subValueView.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(subText1)) {
            TextView subValueView = view.findViewById(R.id.sub_value1);
            subValueView.setText(subText1);
            subValueView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Builds a competition card with title, optional subtitle and date, and a play button that
     * opens the item's URL through ACTION_VIEW.
     */
    private View createDraftstarsView(final Context ctx, ViewGroup container, VisualStatStyles.Draftstars item,
                                      View convertView) {

        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_draftstars,
                container, false);

        TextView titleTextView = view.findViewById(R.id.txt_title);
        TextView subtitleTextView = view.findViewById(R.id.txt_subtitle);
        TextView dateTextView = view.findViewById(R.id.txt_date);
        TextView playTextView = view.findViewById(R.id.txt_play);

        titleTextView.setText(item.getTitle());
        // An empty subtitle or date is hidden with GONE so the card collapses around it.
        if (TextUtils.isEmpty(item.getSubtitle())) {
            subtitleTextView.setVisibility(View.GONE);
        } else {
            subtitleTextView.setText(item.getSubtitle());
        }

        if (TextUtils.isEmpty(item.getDate())) {
            dateTextView.setVisibility(View.GONE);
        } else {
            dateTextView.setText(item.getDate());
        }

        playTextView.setTag(item.getUrl());
        playTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = (String) v.getTag();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                ctx.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Builds a match odds slip with up to three priced buttons, their titles, an optional image
     * and, when live, a header row. It returns convertView when region rules exclude the user.
     */
    public static View createOddsMatchSlipView(final Context ctx, ViewGroup container, VisualStatStyles.OddsMatchSlip item,
                                               boolean live, View convertView) throws Exception {

        String restrictionType = item.getRestrictionType();
        List<String> restrictionRegions = item.getRestrictionRegions();

        if (!TextUtils.isEmpty(restrictionType) && !Utils.isEmpty(restrictionRegions)) {
            String userRegion = SMApplicationCore.getInstance().getLocale();
            if (restrictionType.equals(VisualStatStyles.OddsMatch.RESTRICTION_ALLOW)) {
                if (!restrictionRegions.contains(userRegion)) {
                    return convertView;
                }
            } else if (restrictionType.equals(VisualStatStyles.OddsMatch.RESTRICTION_DENY)) {
                if (restrictionRegions.contains(userRegion)) {
                    return convertView;
                }
            }
        }

        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_odds_match_slip,
                container, false);

        // The slip color must parse, because it is used for all three buttons; a failure
        // propagates to the caller.
        int color = Color.parseColor(item.getColor());
        if (item.getLeftOdds() != null) {
            TextView homeOdds = view.findViewById(R.id.home_odds);
            homeOdds.setText(item.getLeftOdds());
            homeOdds.setTag(item.getLeftOddsURL());
            homeOdds.setBackgroundColor(color);
            homeOdds.setOnClickListener(v -> {
                String url = (String) v.getTag();
                // A button whose URL is empty stays tappable but does nothing.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ctx.startActivity(intent);
            });
        } else {
            ((TextView) view.findViewById(R.id.home_odds)).setVisibility(View.INVISIBLE);
        }

        if (item.getRightOdds() != null) {
            TextView awayOdds = view.findViewById(R.id.away_odds);
            awayOdds.setBackgroundColor(color);
            awayOdds.setText(item.getRightOdds());
            awayOdds.setTag(item.getRightOddsURL());
            awayOdds.setOnClickListener(v -> {
                String url = (String) v.getTag();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ctx.startActivity(intent);
            });
        } else {
            ((TextView) view.findViewById(R.id.away_odds)).setVisibility(View.INVISIBLE);
        }

        // Draw odds are tested with isEmpty, so an empty string hides them too; home and away are
        // hidden only when null.
        if (!TextUtils.isEmpty(item.getDrawOdds())) {
            TextView drawOdds = view.findViewById(R.id.draw_odds);
            drawOdds.setText(item.getDrawOdds());
            drawOdds.setBackgroundColor(color);
            drawOdds.setTag(item.getDrawOddsURL());
            drawOdds.setOnClickListener(v -> {
                String url = (String) v.getTag();
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ctx.startActivity(intent);
            });
        } else {
            ((TextView) view.findViewById(R.id.draw_odds)).setVisibility(View.INVISIBLE);
        }

        if (item.getLeftOddsTitle() != null) {
            TextView homeOddsTitle = view.findViewById(R.id.home_odds_title);
            homeOddsTitle.setText(item.getLeftOddsTitle());
            homeOddsTitle.setTag(item.getLeftOddsURL());
        } else {
            ((TextView) view.findViewById(R.id.home_odds_title)).setVisibility(View.INVISIBLE);
        }

        if (item.getRightOddsTitle() != null) {
            TextView awayOddsTitle = view.findViewById(R.id.away_odds_title);
            awayOddsTitle.setText(item.getRightOddsTitle());
            awayOddsTitle.setTag(item.getRightOddsURL());
        } else {
            ((TextView) view.findViewById(R.id.away_odds_title)).setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getDrawOddsTitle())) {
            TextView drawOddsTitle = view.findViewById(R.id.draw_odds_title);
            drawOddsTitle.setText(item.getDrawOddsTitle());
            drawOddsTitle.setTag(item.getDrawOddsURL());
        } else {
            ((TextView) view.findViewById(R.id.draw_odds_title)).setVisibility(View.INVISIBLE);
        }

        // A null image hides the first image slot; a present image goes into ad_image or ad_image2
        // depending on the draw title.
        if (item.getImage() != null) {
            int viewId = R.id.ad_image;
            if (!TextUtils.isEmpty(item.getDrawOddsTitle())) {
                // with a draw column the ad goes into the second image slot
                viewId = R.id.ad_image2;
            }

            ImageView adImage = view.findViewById(viewId);
            adImage.setVisibility(View.VISIBLE);
            String imageUrl = ImageUtils.createVersionedImageUrl(adImage.getContext(), item.getImage(), "300x90");
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.get().load(imageUrl)
                        .error(R.drawable.sportsbet_ad_version3_300_90)
                        .into(adImage);
            }

            adImage.setVisibility(View.VISIBLE);
            // The tap opens getImageUrl(), while the picture shown comes from getImage().
            adImage.setTag(item.getImageUrl());
            adImage.setOnClickListener(v -> {
                String url = (String) v.getTag();
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ctx.startActivity(intent);
            });
        } else {
            ((ImageView) view.findViewById(R.id.ad_image)).setVisibility(View.INVISIBLE);
        }

        if (item.getTitle() != null) {
            TextView title = view.findViewById(R.id.title);
            title.setText(item.getTitle());
            title.setVisibility(View.VISIBLE);
        } else {
            ((TextView) view.findViewById(R.id.title)).setVisibility(View.INVISIBLE);
        }

        // The header row shows only for live slips with a non-empty title; feed slips from
        // getViewForFeedItem pass live as false.
        if (!TextUtils.isEmpty(item.getTitle()) && live) {
            LinearLayout headerTitleView = view.findViewById(R.id.header_title);
            TextView headerTitle = view.findViewById(R.id.text);

            headerTitleView.setVisibility(View.VISIBLE);
            headerTitle.setText(item.getTitle());
        } else {
            ((LinearLayout) view.findViewById(R.id.header_title)).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Builds a match odds block like the slip view. Here one item URL serves all three buttons and
     * titles, and no color is applied.
     */
    private View createOddsMatchView(final Context ctx, ViewGroup container, VisualStatStyles.OddsMatch item, View convertView) throws Exception {

        String restrictionType = item.getRestrictionType();
        List<String> restrictionRegions = item.getRestrictionRegions();

        if (!TextUtils.isEmpty(restrictionType) && !Utils.isEmpty(restrictionRegions)) {
            String userRegion = SMApplicationCore.getInstance().getLocale();
            if (restrictionType.equals(VisualStatStyles.OddsMatch.RESTRICTION_ALLOW)) {
                if (!restrictionRegions.contains(userRegion)) {
                    return convertView;
                }
            } else if (restrictionType.equals(VisualStatStyles.OddsMatch.RESTRICTION_DENY)) {
                if (restrictionRegions.contains(userRegion)) {
                    return convertView;
                }
            }
        }
        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_odds_match, container, false);

        if (item.getHomeOdds() != null) {
            TextView homeOdds = view.findViewById(R.id.home_odds);
            homeOdds.setText(item.getHomeOdds());
            homeOdds.setTag(item.getUrl());
            homeOdds.setOnClickListener(v -> {
                String url = (String) v.getTag();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ctx.startActivity(intent);
            });
        } else {
            ((TextView) view.findViewById(R.id.home_odds)).setVisibility(View.INVISIBLE);
        }

        if (item.getAwayOdds() != null) {
            TextView awayOdds = view.findViewById(R.id.away_odds);
            awayOdds.setText(item.getAwayOdds());
            awayOdds.setTag(item.getUrl());
            awayOdds.setOnClickListener(v -> {
                String url = (String) v.getTag();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ctx.startActivity(intent);
            });
        } else {
            ((TextView) view.findViewById(R.id.away_odds)).setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getDrawOdds())) {
            TextView drawOdds = view.findViewById(R.id.draw_odds);
            drawOdds.setText(item.getDrawOdds());
            drawOdds.setTag(item.getUrl());
            drawOdds.setOnClickListener(v -> {
                String url = (String) v.getTag();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ctx.startActivity(intent);
            });
        } else {
            ((TextView) view.findViewById(R.id.draw_odds)).setVisibility(View.INVISIBLE);
        }

        if (item.getHomeOddsTitle() != null) {
            TextView homeOddsTitle = view.findViewById(R.id.home_odds_title);
            homeOddsTitle.setText(item.getHomeOddsTitle());
            homeOddsTitle.setTag(item.getUrl());
        } else {
            ((TextView) view.findViewById(R.id.home_odds_title)).setVisibility(View.INVISIBLE);
        }

        if (item.getAwayOddsTitle() != null) {
            TextView awayOddsTitle = view.findViewById(R.id.away_odds_title);
            awayOddsTitle.setText(item.getAwayOddsTitle());
            awayOddsTitle.setTag(item.getUrl());
        } else {
            ((TextView) view.findViewById(R.id.away_odds_title)).setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getDrawOddsTitle())) {
            TextView drawOddsTitle = view.findViewById(R.id.draw_odds_title);
            drawOddsTitle.setText(item.getDrawOddsTitle());
            drawOddsTitle.setTag(item.getUrl());
        } else {
            ((TextView) view.findViewById(R.id.draw_odds_title)).setVisibility(View.INVISIBLE);
        }

        // The logo id only decides whether the image slot is visible; no image is loaded into it
        // here.
        if (item.getLogoImageID() != null) {
            ImageView adImage = view.findViewById(R.id.ad_image);
            adImage.setVisibility(View.VISIBLE);
        } else {
            ((ImageView) view.findViewById(R.id.ad_image)).setVisibility(View.INVISIBLE);
        }

        if (item.getTitle() != null) {
            TextView title = view.findViewById(R.id.title);
            title.setText(item.getTitle());
            title.setVisibility(View.VISIBLE);
        } else {
            ((TextView) view.findViewById(R.id.title)).setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Shows an optional heading and the block text, with markdown formatting for text up to 1024
     * characters.
     */
    private View createTextBlockView(Context ctx, ViewGroup container, VisualStatStyles.TextBlock item,
                                     View convertView) throws Exception {
        View view;

        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_text_block, container, false);
        }

        // Text longer than 1024 characters is shown raw, without markdown formatting. If
        // formatting throws, the raw text is shown instead.
        try {
            if(!TextUtils.isEmpty(item.getHeading())) {
                TextView heading =  view.findViewById(R.id.txt_heading);
                heading.setVisibility(View.VISIBLE);
                heading.setText(item.getHeading());
            }
            ((TextView) view.findViewById(R.id.id_preview)).setText(item.getText().length() > 1024 ? item.getText() : Html.fromHtml(MarkDownParse.formatAsHTML(item.getText())));
        } catch (Exception e) {
            Timber.e(e, "");
            ((TextView) view.findViewById(R.id.id_preview)).setText(item.getText());
        }

        return view;
    }

    /**
     * Draws two opposing bars whose weights come from the left and right chart values, colored
     * with the team colors when given.
     */
    private View createBarGraphSplitView(Context ctx, ViewGroup container, VisualStatStyles.BarGraphSplit item, View convertView, String leftBarColor, String rightBarColor) throws Exception {
        View view;

        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(ctx).inflate(R.layout.feed_item_bar_graph_split, container, false);
        }

        ((TextView) view.findViewById(R.id.txt_title)).setText(item.getTitle());

        TextView leftView = view.findViewById(R.id.txt_left);
        TextView rightView = view.findViewById(R.id.txt_right);
        leftView.setText(item.getLeftChartTextValue());
        rightView.setText(item.getRightChartTextValue());

        if (!TextUtils.isEmpty(leftBarColor)) {
            leftView.setBackgroundColor(Color.parseColor(leftBarColor));
        }

        if (!TextUtils.isEmpty(rightBarColor)) {
            rightView.setBackgroundColor(Color.parseColor(rightBarColor));
        }

        float leftValue = item.getLeftChartValue().floatValue();
        float rightValue = item.getRightChartValue().floatValue();
        // A value of exactly 1 is replaced by the complement of the other side. For left 1 and
        // right 0.4, left becomes 0.6; the weights are then 1 - 0.6 = 0.4 and 1 - 0.4 = 0.6.
        if (leftValue == 1) {
            leftValue = 1 - rightValue;
        }

        if (rightValue == 1) {
            rightValue = 1 - leftValue;
        }

        ((LinearLayout.LayoutParams) leftView.getLayoutParams()).weight = 1 - leftValue;
        ((LinearLayout.LayoutParams) rightView.getLayoutParams()).weight = 1 - rightValue;

        return view;
    }

    /**
     * Draws home and away bars whose widths scale with each side's value, plus heading, values and
     * optional subtext.
     */
    private View createBarGraph2View(Context ctx, ViewGroup container, VisualStatStyles.BarGraph2 item,
                                     View convertView, String leftTeamColor, String rightTeamColor) throws Exception {
        View view;

        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_bar_graph_2, container, false);
            // size the bar backgrounds to the maximum bar width

            view.findViewById(R.id.stat_background_left).getLayoutParams().width = statBarWidthMax;
            view.findViewById(R.id.stat_background_right).getLayoutParams().width = statBarWidthMax;
        }

        double leftValue = item.getLeftChartValue();
        double rightValue = item.getRightChartValue();

        // The width is statBarWidthMin plus value × (max - min), with min at 0. On a 1080 px
        // screen max is 431, so a value of 0.5 gives (int)215.5 = 215 px.
        int actualWidth = (statBarWidthMax - statBarWidthMin);

        int leftWidth = (int) (statBarWidthMin + (leftValue * actualWidth));
        int rightWidth = (int) (statBarWidthMin + (rightValue * actualWidth));


        View awayStatBar = view.findViewById(R.id.id_away_stat_bar);
        View homeStatBar = view.findViewById(R.id.id_home_stat_bar);

        RelativeLayout.LayoutParams paramsHome = (RelativeLayout.LayoutParams) homeStatBar.getLayoutParams();
        RelativeLayout.LayoutParams paramsAway = (RelativeLayout.LayoutParams) awayStatBar.getLayoutParams();
        paramsHome.width = leftWidth;
        paramsAway.width = rightWidth;
        homeStatBar.setLayoutParams(paramsHome);
        awayStatBar.setLayoutParams(paramsAway);

        // Team colors win when both are given. Otherwise the longer bar is dark and the shorter
        // light, and equal bars are both dark.
        if (leftTeamColor != null && rightTeamColor != null) {
            homeStatBar.setBackgroundColor(Color.parseColor(leftTeamColor));
            awayStatBar.setBackgroundColor(Color.parseColor(rightTeamColor));
        } else if (rightWidth > leftWidth) {
            homeStatBar.setBackgroundColor(ctx.getResources().getColor(R.color.bar_graph_line_light));
            awayStatBar.setBackgroundColor(ctx.getResources().getColor(R.color.bar_graph_line_dark));
        } else if (rightWidth < leftWidth) {
            homeStatBar.setBackgroundColor(ctx.getResources().getColor(R.color.bar_graph_line_dark));
            awayStatBar.setBackgroundColor(ctx.getResources().getColor(R.color.bar_graph_line_light));
        } else {
            homeStatBar.setBackgroundColor(ctx.getResources().getColor(R.color.bar_graph_line_dark));
            awayStatBar.setBackgroundColor(ctx.getResources().getColor(R.color.bar_graph_line_dark));
        }


        ((TextView) view.findViewById(R.id.id_stat_heading)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.id_home_value)).setText(item.getLeftChartTextValue());
        ((TextView) view.findViewById(R.id.id_away_value)).setText(item.getRightChartTextValue());


        // The subtext panel is shown only when the left subtext is non-empty; the right subtext is
        // set alongside it.
        if(!TextUtils.isEmpty(item.getLeftChartSubTextValue())) {
            view.findViewById(R.id.subtext_panel).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.txt_subtext_left)).setText(item.getLeftChartSubTextValue());
            ((TextView) view.findViewById(R.id.txt_subtext_right)).setText(item.getRightChartSubTextValue());

        }

        return view;
    }

    /**
     * Builds a title and message row that opens its URL in another app when tapped.
     */
    private View createExternalLinkView(final Context ctx, ViewGroup container, VisualStatStyles.ExternalLink item, View convertView) throws Exception {
        View view;

        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_external_link, container, false);
        }

        ((TextView) view.findViewById(R.id.id_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.id_message)).setText(item.getMessage());

        // The URL lives in the tag and is read at click time, so a reused row opens its current
        // item's link.
        view.setTag(item.getUrl());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = (String) v.getTag();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));

                ctx.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Builds a player row with name, stat text and thumbnail that opens the player profile. It
     * returns an empty stub when the player is not in the app's player cache.
     */
    private View createPlayerView(final Context ctx, ViewGroup container, VisualStatStyles.PlayerStat item,
                                  View convertView, final String screenName) throws Exception {
        View view;

        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_player, container, false);
        }

        String playerName = null;
        int playerId = item.getPlayerId();

        // The profile activity class comes from the app module, so each app build chooses its own
        // profile screen.
        final Intent intent = new Intent(ctx, SMApplicationCore.getInstance().getAppModule().getPlayerProfileActivityClass());

        // Inside a match screen, a live match (getLiveMatch not null) also adds the match id under
        // "match_id".
        if (ctx instanceof MatchContainer) {
            MatchContainer container2 = (MatchContainer) ctx;

            boolean isPastMatch = container2.getMatch().getLiveMatch() == null;

            Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(playerId));

            if (player != null) {
                playerName = player.getFullName();
                intent.putExtra("player", (Parcelable) player);
                if (!isPastMatch) {
                    intent.putExtra("match_id", container2.getMatch().getId());
                }
            }
        }

        // The player is looked up again outside the match branch, so the name and "player" extra
        // are set in every context.
        Player player = SMApplicationCore.getInstance().getPlayerById(String.valueOf(playerId));
        if (player != null) {
            playerName = player.getFullName();
            intent.putExtra("player", (Parcelable) player);
        }

        // A player not found in the cache gives an empty stub in place of the row.
        if (playerName == null) {
            return LayoutInflater.from(ctx).inflate(R.layout.empty_stub, container, false);
        }

        ((TextView) view.findViewById(R.id.player_name)).setText(playerName);
        // The name view holds the player id and the stat view holds the team id, as tags.
        view.findViewById(R.id.player_name).setTag(Integer.valueOf(playerId));

        ((TextView) view.findViewById(R.id.player_statistic)).setText(item.getSubText());
        view.findViewById(R.id.player_statistic).setTag(item.getTeamId());
        // Thumbnail load failures are ignored so the row still renders.
        try {
            PlayerImageManager.getInstance().loadThumbnailById(((ImageView) view.findViewById(R.id.player_image)), playerId, item.getTeamId());
        } catch (Exception e) {
        }

        final Player finalPlayer = player;
        // A tap opens the profile and logs a player view event with the screen name and, when
        // known, the player's full name.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ctx.startActivity(intent);
                Bundle params = new Bundle();
                params.putString(AnalyticsBuilder.smParam_tap_location_key, screenName);
                if (finalPlayer != null) params.putString(AnalyticsBuilder.smParam_name, finalPlayer.getFullName());
                SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_player_view, params);
            }
        });

        return view;
    }

    /**
     * Builds a section header, hiding the top divider for the first item.
     */
    private View createSectionHeaderView(Context ctx, ViewGroup container, VisualStatStyles.SectionHeader header, View convertView, boolean isFirst) throws Exception {
        View view;

        if (convertView != null) {
            view = convertView;
        } else {
            // Centered or regular layout is chosen only when inflating; a reused convertView keeps
            // whichever layout it already has.
            view = LayoutInflater.from(ctx).inflate(header.isCentered() ? R.layout.section_header_centered : R.layout.section_header, container, false);
        }

        String title = header.getTitle();
        if (isFirst) {
            view.findViewById(R.id.top_divider).setVisibility(View.GONE);
        }

        ((TextView) view.findViewById(R.id.text)).setText(title);

        return view;
    }

    /**
     * Adds one equal-width cell per past match, showing title, winner's flag, result icon and
     * margin.
     */
    private View createPastMatchesView(Context ctx, ViewGroup container, VisualStatStyles.PastMatches item, View convertView) throws Exception {
        View view;

        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_past_matches, container, false);
        }

        LinearLayout pastMatchContainer = view.findViewById(R.id.past_matches);


        for (VisualStatStyles.PastMatchItem pastMatchItem : item.getPastMatches()) {
            View pastMatchItemView = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_past_matches_item, pastMatchContainer, false);
            // Weight 1 is set after addView, on the params the container assigned, so all cells
            // share the width equally.
            pastMatchContainer.addView(pastMatchItemView);
            ((LinearLayout.LayoutParams) pastMatchItemView.getLayoutParams()).weight = 1;
            ((TextView) pastMatchItemView.findViewById(R.id.title)).setText(Html.fromHtml(MarkDownParse.formatAsHTML(pastMatchItem.getTitle())));
            ImageView flagView = ((ImageView) pastMatchItemView.findViewById(R.id.team_flag));
            // The result's first character picks the icon through streakImageForCharacter, so the
            // result string must be non-empty.
            TeamImageManager2.getInstance().loadMedium(flagView, pastMatchItem.getWinningTeamId());
            ((ImageView) pastMatchItemView.findViewById(R.id.match_result)).
                    setImageDrawable(streakImageForCharacter(ctx, pastMatchItem.getResult().charAt(0)));
            ((TextView) pastMatchItemView.findViewById(R.id.margin)).setText(pastMatchItem.getMargin());
        }

        return view;
    }

    /**
     * Shows a headline number with its caption; a new view is inflated every time.
     */
    private View createKeyNumberView(Context ctx, ViewGroup container, VisualStatStyles.KeyNumber keyNumber) throws Exception {
        View view = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_key_number, container, false);

        TextView text = view.findViewById(R.id.text);
        TextView number = view.findViewById(R.id.number);

        text.setText(keyNumber.getText());
        number.setText(keyNumber.getNumber());

        return view;
    }

    /**
     * Builds a table row: a label plus one centered cell per column value.
     */
    private View createTableRowView(Context ctx, ViewGroup container, VisualStatStyles.TableRow item) throws Exception {
        View view = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_table_row_item, container, false);
        LinearLayout row = view.findViewById(R.id.id_table_row_layout);
        TextView header = row.findViewById(R.id.id_header_text);
        header.setText(item.getLabel());
        LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) header.getLayoutParams();
        // The label takes weight 10 and the columns share another 10, so the label gets half the
        // width. With 4 columns each cell gets 10 / 4 = 2.5.
        headerLayoutParams.weight = 10f;
        headerLayoutParams.width = 0;
        row.setOrientation(LinearLayout.HORIZONTAL);
        if (!Utils.isEmpty(item.getColumns())) {
            for (int i = 0; i < item.getColumns().size(); i++) {
                TextView tv = (TextView) LayoutInflater.from(ctx).inflate(R.layout.sm_header_text_view, row, false);
                tv.setText(item.getColumns().get(i));
                float weight = 10f / item.getColumns().size();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
                layoutParams.gravity = Gravity.CENTER;
                tv.setGravity(Gravity.CENTER);
                row.addView(tv, layoutParams);
            }
        }

        return view;
    }

    /**
     * Builds a table header using the same weights as createTableRowView, so header columns line
     * up with row columns.
     */
    private View createTableHeaderView(Context ctx, ViewGroup container, VisualStatStyles.TableHeader item) throws Exception {
        View view = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_table_header, container, false);
        LinearLayout row = view.findViewById(R.id.feed_item);
        TextView header = view.findViewById(R.id.id_header_text);
        header.setText(item.getMainTitle());
        LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) header.getLayoutParams();
        headerLayoutParams.weight = 10f;
        headerLayoutParams.width = 0;
        if (item != null && item.getColumnTitles() != null) {
            for (int i = 0; i < item.getColumnTitles().size(); i++) {
                TextView tv = (TextView) LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_table_header_text_item, row, false);
                tv.setText(item.getColumnTitles().get(i));
                float weight = 10f / item.getColumnTitles().size();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight);
                layoutParams.gravity = Gravity.CENTER;
                tv.setGravity(Gravity.CENTER);
                row.addView(tv, layoutParams);
            }
        }

        return view;
    }

    /**
     * Fills three vertical sections, each a list of value/label pairs colored through getColor.
     */
    private View createSectionTable3View(Context ctx, ViewGroup container, VisualStatStyles.SectionTable3 item) throws Exception {
        View view = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_three_section_table, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());

        ArrayList<VisualStatStyles.SectionTable3.Section> section1Data = item.getSection1();
        LinearLayout section1 = view.findViewById(R.id.sectionOne);
        for (VisualStatStyles.SectionTable3.Section data : section1Data) {
            View v = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_three_section_table_item, section1, false);
            TextView value = v.findViewById(R.id.value);
            value.setTextColor(getColor(data.getValueColor()));
            value.setText(data.getValue());
            TextView label = v.findViewById(R.id.label);
            label.setTextColor(getColor(data.getLabelColor()));
            label.setText(data.getSectionLabel());
            section1.addView(v);
        }

        ArrayList<VisualStatStyles.SectionTable3.Section> section2Data = item.getSection2();
        LinearLayout section2 = view.findViewById(R.id.sectionTwo);
        for (VisualStatStyles.SectionTable3.Section data : section2Data) {
            View v = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_three_section_table_item, section2, false);
            TextView value = v.findViewById(R.id.value);
            value.setTextColor(getColor(data.getValueColor()));
            value.setText(data.getValue());
            TextView label = v.findViewById(R.id.label);
            label.setTextColor(getColor(data.getLabelColor()));
            label.setText(data.getSectionLabel());
            section2.addView(v);
            System.out.println("Added View To Section 2");
        }

        ArrayList<VisualStatStyles.SectionTable3.Section> section3Data = item.getSection3();
        LinearLayout section3 = view.findViewById(R.id.sectionThree);
        for (VisualStatStyles.SectionTable3.Section data : section3Data) {
            View v = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_three_section_table_item, section3, false);
            TextView value = v.findViewById(R.id.value);
            value.setTextColor(getColor(data.getValueColor()));
            value.setText(data.getValue());
            TextView label = v.findViewById(R.id.label);
            label.setTextColor(getColor(data.getLabelColor()));
            label.setText(data.getSectionLabel());
            section3.addView(v);
            System.out.println("Added View To Section 3");
        }

        return view;
    }

    /**
     * Shows shot counts and places a goal marker at each shot position on the goal map.
     */
    private View createShotChartView(Context ctx, ViewGroup container, VisualStatStyles.ShotChart item) throws Exception {
        View view = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_shot_map, container, false);

        if(!TextUtils.isEmpty(item.getTitle())) {
            TextView title = ((TextView) view.findViewById(R.id.title1));
            title.setText(item.getTitle());
            title.setVisibility(View.VISIBLE);
        }

        ((TextView) view.findViewById(R.id.goals1)).setText(item.getValue());

        View section1 = view.findViewById(R.id.field1);
        View section2 = view.findViewById(R.id.field2);

        ((TextView) section1.findViewById(R.id.txt_title)).setText(item.getFieldOneLabel());
        ((TextView) section1.findViewById(R.id.txt_value)).setText(item.getFieldOneValue());
        ((TextView) section2.findViewById(R.id.txt_title)).setText(item.getFieldTwoLabel());
        ((TextView) section2.findViewById(R.id.txt_value)).setText(item.getFieldTwoValue());

        ((TextView) view.findViewById(R.id.title2)).setText(item.getFieldThreeLabel());
        ((TextView) view.findViewById(R.id.goals2)).setText(item.getFieldThreeValue());

        AbsoluteLayout shotMapView = view.findViewById(R.id.shot_map);

        for (ArrayList<Double> goal : item.getGoals()) {
            View itemView = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_shot_map_goal_item, shotMapView, false);
            // The coordinates are fractions of the background image size, offset by 7 × 5 dp. For
            // a 400 px wide image, x 0.5 and density 2, x = 200 - 14 = 186 px.
            Bitmap backgroundImage = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.player_profile_goal_map_background);

            int x = (int) (goal.get(0) * backgroundImage.getWidth());
            int y = (int) (goal.get(1) * backgroundImage.getHeight());

            x -= UIUtils.getPixelsForDip(ctx, 7);
            y -= UIUtils.getPixelsForDip(ctx, 5);


            // Coordinates are clamped at 0 so the offset cannot push a marker off the top or left
            // edge.
            if (x < 0) {
                x = 0;
            }

            if (y < 0) {
                y = 0;
            }

            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, x, y);
            shotMapView.addView(itemView, params);
        }

        return view;
    }

    /**
     * Shows goal counts for head, body and each foot, each with a scored marker.
     */
    private View createPlayerMapView(Context ctx, ViewGroup container, VisualStatStyles.PlayerMap item) throws Exception {
        View view = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_player_map, container, false);

        TextView title = view.findViewById(R.id.title);

        if(!TextUtils.isEmpty(item.getTitle())) {
            title.setText(item.getTitle());
            title.setVisibility(View.VISIBLE);
        }

        VisualStatStyles.PlayerMap.PlayerMapBodyPart bodySection = item.getBodyPart();
        VisualStatStyles.PlayerMap.PlayerMapBodyPart headSection = item.getHeadPart();
        VisualStatStyles.PlayerMap.PlayerMapBodyPart leftFootSection = item.getLeftPart();
        VisualStatStyles.PlayerMap.PlayerMapBodyPart rightFootSection = item.getRightPart();

        TextView bodyText = view.findViewById(R.id.player_map_body);
        TextView headText = view.findViewById(R.id.player_map_head);
        TextView leftfootText = view.findViewById(R.id.player_map_left_value);
        TextView rightFootText = view.findViewById(R.id.player_map_right);

        bodyText.setText(bodySection.getBodyValue());
        bodyText.setTextColor(getColor(bodySection.getValueColor()));

        headText.setText(headSection.getBodyValue());
        headText.setTextColor(getColor(headSection.getValueColor()));

        leftfootText.setText(leftFootSection.getBodyValue());
        leftfootText.setTextColor(getColor(leftFootSection.getValueColor()));

        rightFootText.setText(rightFootSection.getBodyValue());
        rightFootText.setTextColor(getColor(rightFootSection.getValueColor()));

        ImageView bodyImg = view.findViewById(R.id.body_scored);
        ImageView headImg = view.findViewById(R.id.head_scored);
        ImageView leftfootImg = view.findViewById(R.id.left_scored);
        ImageView rightfootImg = view.findViewById(R.id.right_scored);


        // Markers use INVISIBLE rather than GONE, so the figure keeps its layout whether or not a
        // part scored.
        if(bodySection.getScoredWith()) bodyImg.setVisibility(View.VISIBLE);
        else bodyImg.setVisibility(View.INVISIBLE);

        if(headSection.getScoredWith()) headImg.setVisibility(View.VISIBLE);
        else headImg.setVisibility(View.INVISIBLE);

        if(leftFootSection.getScoredWith()) leftfootImg.setVisibility(View.VISIBLE);
        else leftfootImg.setVisibility(View.INVISIBLE);

        if(rightFootSection.getScoredWith()) rightfootImg.setVisibility(View.VISIBLE);
        else rightfootImg.setVisibility(View.INVISIBLE);

        return view;
    }

    /**
     * Turns two known shares and their remainder into a three-part radial chart with a matching
     * legend.
     */
    private View createBarGraphDetailView(Context ctx, ViewGroup container, VisualStatStyles.DetailedBarGraph item,
                                          View convertView, String color) throws Exception {
        View view;

        if (convertView != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(ctx).inflate(R.layout.feed_item_detail_graph, container, false);
        }

        if(!TextUtils.isEmpty(item.getTitle())) {
            TextView title = view.findViewById(R.id.title);
            title.setText(item.getTitle());
            title.setVisibility(View.VISIBLE);
        }

        ArrayList<VisualStatStyles.SubValue> subValues = new ArrayList<VisualStatStyles.SubValue>();
        subValues.add(new VisualStatStyles.SubValue(item.getFieldLabel1(), item.getFieldValue1(), item.getValueOne()));
        subValues.add(new VisualStatStyles.SubValue(item.getFieldLabel2(), item.getFieldValue2(), item.getValueTwo()));
        // The third share is 1 minus the first two. Values 0.5 and 0.3 leave 0.2.
        subValues.add(new VisualStatStyles.SubValue(item.getFieldLabel3(), item.getFieldValue3(),
                1 - (item.getValueOne() + item.getValueTwo())));

        // The chart model is built locally with a null title, and legend rows use the same color
        // index as createRadialMultiView.
        VisualStatStyles.RadialMulti radialMulti = new VisualStatStyles.RadialMulti(null, item.getValueText(), subValues);

        ((LinearLayout) view.findViewById(R.id.radial_multi_container)).addView(new RadialMultiView(ctx, radialMulti, color));

        LinearLayout radialContainer = view.findViewById(R.id.radial_multi_description_container);
        for (int i = 0; i < radialMulti.getSubValues().size(); i++) {
            View subView = View.inflate(ctx, R.layout.radial_multi_description_container, null);

            ((CircleView) subView.findViewById(R.id.circle_view)).setCircleColor(RadialMultiView.createColor(ctx, color, i));
            String title_text = radialMulti.getSubValues().get(i).getTitle();
            if(!TextUtils.isEmpty(title_text)) {
                TextView titleView = subView.findViewById(R.id.title);
                titleView.setText(title_text);
                titleView.setVisibility(View.VISIBLE);
            }
            ((TextView) subView.findViewById(R.id.value)).setText(radialMulti.getSubValues().get(i).getLabel());
            radialContainer.addView(subView);
        }

        return view;
    }

    /**
     * Rounds a 0 to 1 value to a whole percentage. 0.456 gives 46, shown as "46%".
     */
    private String getQuadrantValue(VisualStatStyles.Quadrant quadrant) throws Exception {
        return String.valueOf((long) Math.round(quadrant.getValue() * 100)) + "%";
    }

    /**
     * Draws the quadrant chart plus four value/text lines under the fixed labels forward, back,
     * left and right.
     */
    private View createQuadrantGraphView(Context ctx, ViewGroup container, VisualStatStyles.QuadrantGraph item,
                                        String color) throws Exception {
        View view = LayoutInflater.from(ctx).inflate(R.layout.feed_item_quadrant_graph, container, false);

        ((LinearLayout) view.findViewById(R.id.quadrant_graph_container)).addView(new QuadrantGraphView(
                ctx, item, color));

        ((TextView) view.findViewById(R.id.txt_value_top)).setText(getQuadrantValue(item.getQuadrantTop()));
        ((TextView) view.findViewById(R.id.txt_value_right)).setText(getQuadrantValue(item.getQuadrantRight()));
        ((TextView) view.findViewById(R.id.txt_value_bottom)).setText(getQuadrantValue(item.getQuadrantBottom()));
        ((TextView) view.findViewById(R.id.txt_value_left)).setText(getQuadrantValue(item.getQuadrantLeft()));

        View line1 = view.findViewById(R.id.text_line_top);
        View line2 = view.findViewById(R.id.text_line_bottom);
        View line3 = view.findViewById(R.id.text_line_left);
        View line4 = view.findViewById(R.id.text_line_right);

        ((TextView) line1.findViewById(R.id.txt_title)).setText(R.string.forward);
        ((TextView) line2.findViewById(R.id.txt_title)).setText(R.string.back);
        ((TextView) line3.findViewById(R.id.txt_title)).setText(R.string.left);
        ((TextView) line4.findViewById(R.id.txt_title)).setText(R.string.right);

        ((TextView) line1.findViewById(R.id.txt_value)).setText(item.getQuadrantTop().getText());
        ((TextView) line2.findViewById(R.id.txt_value)).setText(item.getQuadrantBottom().getText());
        ((TextView) line3.findViewById(R.id.txt_value)).setText(item.getQuadrantLeft().getText());
        ((TextView) line4.findViewById(R.id.txt_value)).setText(item.getQuadrantRight().getText());

        return view;
    }

    /**
     * Shows two form strings with backgrounds chosen from their first letter.
     */
    private View createFormView(Context ctx, ViewGroup container, VisualStatStyles.BaseFeedItem baseItem, View convertView) throws Exception {
        View view = (convertView == null) ? LayoutInflater.from(ctx).inflate(R.layout.feed_item_form, container, false) : convertView;
        VisualStatStyles.Form item = (VisualStatStyles.Form) baseItem;
        ((TextView) view.findViewById(R.id.txt_title)).setText(item.getTitle());
        String left = item.getLeftStreak();
        String right = item.getRightStreak();

        TextView leftText = view.findViewById(R.id.txt_left);
        TextView rightText = view.findViewById(R.id.txt_right);
        // Only a leading "W" gets the win color; any other start, including "D", gets the lose
        // color.
        leftText.setBackgroundColor(ctx.getResources().getColor(left.startsWith("W") ? R.color.win : R.color.lose));
        rightText.setBackgroundColor(ctx.getResources().getColor(right.startsWith("W") ? R.color.win : R.color.lose));

        leftText.setText(left);
        rightText.setText(right);

        return view;
    }

    /**
     * Shows up to five result icons for each side from its streak string; characters past the
     * fifth are ignored.
     */
    private View createStreakView(Context ctx, ViewGroup viewGroup, VisualStatStyles.BaseFeedItem baseItem, View convertView) throws Exception {
        View convertView1;
        if (convertView == null) {
            convertView1 = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_streak, viewGroup, false);
        } else {
            convertView1 = convertView;
        }
        convertView1.setBackgroundColor(ctx.getResources().getColor(R.color.main_background));

        VisualStatStyles.Streak item = (VisualStatStyles.Streak) baseItem;
        String left = item.getLeftStreak();
        String right = item.getRightStreak();


        if (!TextUtils.isEmpty(item.getTitle())) {
            ((TextView) convertView1.findViewById(R.id.id_heading)).setText(item.getTitle());
        }

        // Each slot from the second to the fifth shows only when the string is long enough and is
        // GONE otherwise. "WWL" shows three home icons and hides the last two.
        if (!"".equalsIgnoreCase(left) && left.length() > 0) {
            ((ImageView) convertView1.findViewById(R.id.id_home_value_1)).setImageDrawable(streakImageForCharacter(ctx, left.charAt(0)));
            convertView1.findViewById(R.id.id_home_value_1).setVisibility(View.VISIBLE);

            if (left.length() > 1) {
                ((ImageView) convertView1.findViewById(R.id.id_home_value_2)).setImageDrawable(streakImageForCharacter(ctx, left.charAt(1)));
                convertView1.findViewById(R.id.id_home_value_2).setVisibility(View.VISIBLE);
            } else {
                convertView1.findViewById(R.id.id_home_value_2).setVisibility(View.GONE);
            }
            if (left.length() > 2) {
                ((ImageView) convertView1.findViewById(R.id.id_home_value_3)).setImageDrawable(streakImageForCharacter(ctx, left.charAt(2)));
                convertView1.findViewById(R.id.id_home_value_3).setVisibility(View.VISIBLE);
            } else {
                convertView1.findViewById(R.id.id_home_value_3).setVisibility(View.GONE);
            }
            if (left.length() > 3) {
                ((ImageView) convertView1.findViewById(R.id.id_home_value_4)).setImageDrawable(streakImageForCharacter(ctx, left.charAt(3)));
                convertView1.findViewById(R.id.id_home_value_4).setVisibility(View.VISIBLE);
            } else {
                convertView1.findViewById(R.id.id_home_value_4).setVisibility(View.GONE);
            }
            if (left.length() > 4) {
                ((ImageView) convertView1.findViewById(R.id.id_home_value_5)).setImageDrawable(streakImageForCharacter(ctx, left.charAt(4)));
                convertView1.findViewById(R.id.id_home_value_5).setVisibility(View.VISIBLE);
            } else {
                convertView1.findViewById(R.id.id_home_value_5).setVisibility(View.GONE);
            }
        } else {
            convertView1.findViewById(R.id.id_home_value_1).setVisibility(View.GONE);
            convertView1.findViewById(R.id.id_home_value_2).setVisibility(View.GONE);
            convertView1.findViewById(R.id.id_home_value_3).setVisibility(View.GONE);
            convertView1.findViewById(R.id.id_home_value_4).setVisibility(View.GONE);
            convertView1.findViewById(R.id.id_home_value_5).setVisibility(View.GONE);

        }
        if (!"".equalsIgnoreCase(right) && right.length() > 0) {
            ((ImageView) convertView1.findViewById(R.id.id_away_value_1)).setImageDrawable(streakImageForCharacter(ctx, right.charAt(0)));
            convertView1.findViewById(R.id.id_away_value_1).setVisibility(View.VISIBLE);

            if (right.length() > 1) {
                ((ImageView) convertView1.findViewById(R.id.id_away_value_2)).setImageDrawable(streakImageForCharacter(ctx, right.charAt(1)));
                convertView1.findViewById(R.id.id_away_value_2).setVisibility(View.VISIBLE);
            } else {
                convertView1.findViewById(R.id.id_away_value_2).setVisibility(View.GONE);
            }
            if (right.length() > 2) {
                ((ImageView) convertView1.findViewById(R.id.id_away_value_3)).setImageDrawable(streakImageForCharacter(ctx, right.charAt(2)));
                convertView1.findViewById(R.id.id_away_value_3).setVisibility(View.VISIBLE);
            } else {
                convertView1.findViewById(R.id.id_away_value_3).setVisibility(View.GONE);
            }
            if (right.length() > 3) {
                ((ImageView) convertView1.findViewById(R.id.id_away_value_4)).setImageDrawable(streakImageForCharacter(ctx, right.charAt(3)));
                convertView1.findViewById(R.id.id_away_value_4).setVisibility(View.VISIBLE);
            } else {
                convertView1.findViewById(R.id.id_away_value_4).setVisibility(View.GONE);
            }
            if (right.length() > 4) {
                ((ImageView) convertView1.findViewById(R.id.id_away_value_5)).setImageDrawable(streakImageForCharacter(ctx, right.charAt(4)));
                convertView1.findViewById(R.id.id_away_value_5).setVisibility(View.VISIBLE);
            } else {
                convertView1.findViewById(R.id.id_away_value_5).setVisibility(View.GONE);
            }
        } else {
            convertView1.findViewById(R.id.id_away_value_1).setVisibility(View.GONE);
            convertView1.findViewById(R.id.id_away_value_2).setVisibility(View.GONE);
            convertView1.findViewById(R.id.id_away_value_3).setVisibility(View.GONE);
            convertView1.findViewById(R.id.id_away_value_4).setVisibility(View.GONE);
            convertView1.findViewById(R.id.id_away_value_5).setVisibility(View.GONE);
        }
        return convertView1;
    }

    /**
     * Builds a banner from the item's banner list and registers it under the item's ad tag. It
     * falls back to the legacy Ad Manager banner when the factory returns null.
     */
    private View createAdView(Context ctx, ViewGroup container, VisualStatStyles.AdItem item) throws Exception {
        BaseBannerView bannerView = BannerViewFactory.create(ctx, item.getBannerList(), isFromNewsArticle);
        String adTag = item.getAdTag();

        if (bannerView == null) {
            return createLegacyAdView(ctx, container, item);
        }

        // Registering the view under the ad tag lets pauseAdView, resumeAdView and destroyAdView
        // reach it later.
        adViewHashMap.put(adTag, bannerView.getView());
        ViewGroup view = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.ads_item_stub2, container, false);
        ViewGroup bannerContainer = view.findViewById(R.id.banner_parent);
        // Sizes "300x250" and "large", or the "news-article-regular" style, get a full-width
        // container; other banners keep the layout's params.
        if ((!TextUtils.isEmpty(bannerView.getSize()) && bannerView.getSize().trim().equalsIgnoreCase("300x250")) ||
                (!TextUtils.isEmpty(bannerView.getSize()) && bannerView.getSize().trim().equalsIgnoreCase("large")) ||
                (!TextUtils.isEmpty(bannerView.getStyle()) && bannerView.getStyle().trim().equalsIgnoreCase("news-article-regular"))) {
            bannerContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        bannerContainer.removeAllViews();
        // The placeholder background shows until the ad draws. loadAd runs after the view is
        // attached to the container.
        bannerContainer.setBackgroundResource(bannerView.getPlaceholderResource());
        bannerContainer.addView(bannerView.getView());
        bannerView.loadAd();

        return view;
    }

    /**
     * Builds an Ad Manager banner for the visual-stats ad unit from settings. The item's ad unit
     * id is sent as a targeting value.
     */
    private View createLegacyAdView(Context ctx, ViewGroup container, VisualStatStyles.AdItem item) {
        SettingsResponse.VisualStats visualStats = SMApplicationCore.getInstance().getVisualStatsBanner();
        String adsKey = visualStats.getAdUnitId();

        ViewGroup view = (ViewGroup) LayoutInflater.from(ctx).inflate(R.layout.ads_item_stub2, container, false);
        ViewGroup adContainer = view.findViewById(R.id.banner_parent);
        adContainer.removeAllViews();
        adContainer.setBackgroundResource(R.drawable.ad_placeholder);
        // Any earlier view under the same ad unit id is destroyed first, so only one legacy banner
        // per unit stays registered.
        if (adViewHashMap.containsKey(adsKey)) {
            destroyAdView(adsKey);
        }

        AdManagerAdView adView = new AdManagerAdView(ctx);
        adView.setAdUnitId(adsKey);
        adView.setAdSizes(AdSize.BANNER);
        AdManagerAdRequest.Builder adBuilder = new AdManagerAdRequest.Builder();
        // The targeting key comes from the visual-stats settings, and the value is this item's ad
        // unit id.
        adBuilder.addCustomTargeting(visualStats.getTarget(), item.getAdUnitId());
        adView.loadAd(adBuilder.build());

        adViewHashMap.put(adsKey, adView);
        adContainer.addView(adView);
        Timber.d("@22 adsKey " + adsKey);

        return view;
    }

    /**
     * Draws per-period home and away bars in the team colors, with team flags at both ends.
     */
    private View createTrendGraph2(Context ctx, ViewGroup container, VisualStatStyles.BaseFeedItem baseItem, View convertView, String leftTeamColor, String rightTeamColor) throws Exception {
        View view = convertView != null ? convertView : LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_trend_graph_2, container, false);

        VisualStatStyles.TrendGraph2 item = (VisualStatStyles.TrendGraph2) baseItem;
        LinearLayout periodContainer = view.findViewById(R.id.periodContainer);
        // Bars scale against 50 dp; a home value of 0.6 at density 2 gives (int)(0.6 × 100) = 60
        // px.
        int maxHeight = (int) (50 * SMApplicationCore.getScreenDensity());

        // odd or even period
        boolean isOdd = false;
        for (VisualStatStyles.TrendPeriod period : item.getPeriods()) {
            // isOdd flips on each period, so periods 1, 3, 5 get the shaded background.
            isOdd = !isOdd;
            View periodItem = LayoutInflater.from(ctx).inflate(R.layout.sm_feed_item_trend_graph_2_period_item, periodContainer, false);
            if (isOdd) {
                // Resources come from the static context set by the dispatcher, not from ctx.
                periodItem.setBackgroundColor(context.getResources().getColor(R.color.trend_graph_split_odd));
            }
            periodContainer.addView(periodItem);
            ((LinearLayout.LayoutParams) periodItem.getLayoutParams()).weight = 1;
            ((LinearLayout.LayoutParams) periodItem.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;

            View topBar = periodItem.findViewById(R.id.top_bar_id);
            topBar.getLayoutParams().height = (int) (period.getHomeValue() * maxHeight);

            View bottomBar = periodItem.findViewById(R.id.bottom_bar_id);
            bottomBar.getLayoutParams().height = (int) (period.getAwayValue() * maxHeight);

            if (period.getAwayValue() > period.getHomeValue()) {
                // Both team colors must be non-null strings Color.parseColor accepts; parse
                // failures reach the dispatcher's catch.
                topBar.setBackgroundColor(Color.parseColor(leftTeamColor));
                bottomBar.setBackgroundColor(Color.parseColor(rightTeamColor));
            } else if (period.getAwayValue() < period.getHomeValue()) {
                topBar.setBackgroundColor(Color.parseColor(leftTeamColor));
                bottomBar.setBackgroundColor(Color.parseColor(rightTeamColor));
            } else {
                topBar.setBackgroundColor(Color.parseColor(leftTeamColor));
                bottomBar.setBackgroundColor(Color.parseColor(rightTeamColor));
            }

            ((TextView) periodItem.findViewById(R.id.homeText)).setText(period.getHomeTextValue());
            ((TextView) periodItem.findViewById(R.id.awayText)).setText(period.getAwayTextValue());
            ((TextView) periodItem.findViewById(R.id.qtrText)).setText(period.getTitle());
        }

        ImageView homeImage = view.findViewById(R.id.homeFlag);
        TeamImageManager2.getInstance().loadMedium(homeImage, item.getHomeTeamId());
        ImageView awayImage = view.findViewById(R.id.awayFlag);
        TeamImageManager2.getInstance().loadMedium(awayImage, item.getAwayTeamId());

        return view;
    }

    /**
     * Resolves a named text color for the current day or night mode using the static context. A
     * null name gives white at night and black by day.
     */
    public static int getColor(String color) {
        if (color == null) {
            return UIUtils.isNightModeOn(context) ? Color.WHITE : Color.BLACK;
        } else {
            return getColor(color, UIUtils.isNightModeOn(context));
        }
    }

    /**
     * Matches the names black, gray, white and blue exactly and with case. Night mode swaps black
     * and white and uses a lighter gray. Any other name gives white by day and black at night.
     */
    public static int getColor(String color, boolean nightMode) {
        int returnColor = 0;
        if (!nightMode) {
            if (color.equals("black")) {
                returnColor = Color.BLACK;
            } else if (color.equals("gray")) {
                returnColor = 0xFF606466;
            } else if (color.equals("white")) {
                returnColor = Color.WHITE;
            } else if (color.equals("blue")) {
                returnColor = 0xFF0094D5;
            } else {
                returnColor = Color.WHITE;
            }
        } else {
            if (color.equals("black")) {
                returnColor = Color.WHITE;
            } else if (color.equals("white")) {
                returnColor = Color.BLACK;
            } else if (color.equals("gray")) {
                returnColor = 0xFFcccccc;
            } else if (color.equals("blue")) {
                returnColor = 0xFF0094D5;
            } else {
                returnColor = Color.BLACK;
            }
        }

        return returnColor;
    }

    /**
     * Scales the entries in place so they sum to 360 degrees. [75, 25] becomes [270, 90]. The
     * array passed in is changed and also returned.
     */
    private static float[] calculateData(float[] percents) {
        float total = 0;
        for (int i = 0; i < percents.length; i++) {
            total += percents[i];
        }

        for (int i = 0; i < percents.length; i++) {
            percents[i] = percents[i] / total * 360;
        }

        return percents;
    }

    /**
     * Sends every navigation the embedded page starts out to other apps instead of loading it
     * inside the WebView.
     */
    private class SMWebViewClient extends WebViewClient {

        private Context ctx;

        public SMWebViewClient(Context ctx) {
            this.ctx = ctx;
        }

        /**
         * Returning true stops the WebView from loading the URL itself. If no activity can take
         * the intent, false lets the WebView load it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ctx.startActivity(intent);
            } catch(Exception e) {
                return false;
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

}
