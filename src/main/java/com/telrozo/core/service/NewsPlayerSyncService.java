/*
 * Syncs the news feed for one team into the content provider and the Room database, under a tab
 * type built from that team's id. preExecuteSync picks the team from the start intent, or else
 * from the saved own team, and sets the feed id. executeSync takes the parsed NewsResponse2,
 * stamps each item with the team and tab type, drops restricted items, and replaces every stored
 * row of that tab type. The teamId field carries the team from preExecuteSync to executeSync, so
 * executeSync depends on preExecuteSync having run first and returned true.
 */
package com.telrozo.core.service;

import android.text.TextUtils;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.FeedVersion;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.response.BaseResponse;
import com.telrozo.core.data.response.NewsResponse2;
import com.telrozo.core.db.AppDatabase;
import com.telrozo.core.db.dao.NewsDao;
import com.telrozo.core.event.NewsPlayerSyncServiceFinished;
import com.telrozo.core.util.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class NewsPlayerSyncService extends BaseFeedSyncService2 {

    /**
     * Set in preExecuteSync; every tab type, delete filter and item stamp in executeSync is
     * derived from it.
     */
    private String teamId;

    public final static String FEED_NAME = "news-list";
    public final static String FEED_VERSION = "4";

    public NewsPlayerSyncService() {
        super(NewsResponse2.class, NewsPlayerSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    protected boolean preExecuteSync() {
        if (getIntent() == null)
            return false;

        teamId = getIntent().getStringExtra("team_id");
        // if teamId is empty, get my team
        if (TextUtils.isEmpty(teamId)) {
            teamId = SettingsManager.getMyTeamId(getApplicationContext());
        }

        // Both the extra and the saved setting were empty, so there is no team to build a feed id
        // or tab type from, and false is returned.
        if (TextUtils.isEmpty(teamId)) {
            Timber.d("@@ My team was not selected. Cancel news players sync process");
            return false;
        }

        // For team "12" the feed id is "twitter-team-12".
        setFeedId("twitter-team-" + teamId);
        return true;
    }

    /**
     * Prefixes "999" to the team id and parses the result as an int, so team "12" gives 99912. The
     * team id must be decimal digits, and at most six of them, because "999" followed by seven
     * digits is above Integer.MAX_VALUE. Otherwise Integer.valueOf throws NumberFormatException.
     */
    public static int getTabType(String teamId) {
        return Integer.valueOf("999" + teamId);
    }

    @Override
    protected boolean executeSync(BaseResponse baseResponse) throws Exception {
        NewsResponse2.NewsFeedContent content = ((NewsResponse2) baseResponse).getContent();

        AppDatabase appDatabase = SMApplicationCore.getInstance().getDatabase();

        // remove restricted items; ads are placed just before the preceding item
        List<NewsItem> newsItems = content.getNewsItemList();
        // Restricted items are gathered here and removed after the loop, because removing from
        // newsItems inside the for-each would throw ConcurrentModificationException.
        List<NewsItem> stickyNewsItems = new ArrayList<>();
        // Starts at 0, so an ad at the head of the list gets dateTime -1.
        long lastDateTime = 0;
        for (NewsItem newsItem : newsItems) {
            if (newsItem != null) {
                newsItem.setTeamId(teamId);
                newsItem.setTabType(getTabType(teamId));
                newsItem.setType(getTabType(teamId));
                // Example: an item at 1000 followed by two ads gives the ads 999 and then 998.
                // Each ad updates lastDateTime. Every non-null item needs a non-null view type,
                // since equals is called on it.
                if (newsItem.getViewType().equals("ad-banner") || newsItem.getViewType().equals("ad-native") || newsItem.getViewType().equals("ad-mixed"))
                    newsItem.setDateTime(lastDateTime - 1);
                // Updated for every non-null item, restricted ones included, so a restricted item
                // still sets the time the next ad is placed under.
                lastDateTime = newsItem.getDateTime();
                if (newsItem.isRestricted()) {
                    stickyNewsItems.add(newsItem);
                }
            }
        }
        newsItems.removeAll(stickyNewsItems);

        // remove and store news items to provider
        getContentResolver().delete(NewsItem.Db.CONTENT_URI, "type=?", new String[]{String.valueOf(getTabType(teamId))});
        // The LIKE pattern clears every feed-version row whose key starts with news-article,
        // whatever the team.
        getContentResolver().delete(FeedVersion.Db.CONTENT_URI, "feedKey like 'news-article%'", null);
        insertValues(NewsItem.Db.CONTENT_URI, newsItems);

        content.setupTabType(getTabType(teamId));
        // update news list
        NewsDao dao = SMApplicationCore.getInstance().getDatabase().getNewsDao();
        // The Room copy is replaced the same way: delete by tab type first, then insert the
        // filtered list.
        dao.deleteAllByTabType(getTabType(teamId));
        dao.insertItems(newsItems);

        // update news ad banner list
        if (content.getAdBannerList() != null)
            dao.insertItems(content.getAdBannerList());

        // update news ad native list
        if (content.getAdNativeList() != null)
            dao.insertItems(content.getAdNativeList());

        // update news ad mixed list
        if (content.getAdMixedList() != null)
            dao.insertItems(content.getAdMixedList());

        // update news sections
        appDatabase.getNewsSectionDao().deleteAll(getTabType(teamId));
        appDatabase.getNewsSectionDao().insertItems(content.getSectionList());
        return true;
    }

    @Override
    protected void postExecuteSync() {
        super.postExecuteSync();
        EventBus.getDefault().post(new NewsPlayerSyncServiceFinished());
    }

}
