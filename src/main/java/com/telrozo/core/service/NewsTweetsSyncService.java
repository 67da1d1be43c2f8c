/*
 * Syncs the tweets news feed, whose feed id comes from a string resource, into the content
 * provider and the Room database under the fixed tab type 5. executeSync does all its work only
 * when Utils.isEmpty reports the news item list as non-empty. In that case it stamps the items
 * with type 5, drops restricted ones, replaces stored tab-5 rows and inserts ads, polls and
 * sections. When the list is empty, nothing is deleted or written. postExecuteSync posts a
 * NewsVideoSyncServiceFinished event.
 */
package com.telrozo.core.service;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.FeedVersion;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.response.BaseResponse;
import com.telrozo.core.data.response.NewsResponse2;
import com.telrozo.core.db.AppDatabase;
import com.telrozo.core.db.dao.NewsDao;
import com.telrozo.core.event.NewsVideoSyncServiceFinished;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsTweetsSyncService extends BaseFeedSyncService2 {

    public final static String FEED_NAME = "news-list";
    public final static String FEED_VERSION = "4";

    public NewsTweetsSyncService() {
        super(NewsResponse2.class, NewsTweetsSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }


    @Override
    protected boolean preExecuteSync() {
        setFeedId(getString(R.string.news_twitter_url));
        return true;
    }

    @Override
    protected boolean executeSync(BaseResponse baseResponse) throws Exception {
        NewsResponse2.NewsFeedContent content = ((NewsResponse2) baseResponse).getContent();

        AppDatabase appDatabase = SMApplicationCore.getInstance().getDatabase();

        // With an empty list, the previously stored tab-5 rows are kept rather than cleared, and
        // the method still returns true.
        if (!Utils.isEmpty(content.getNewsItemList())) {
            // remove restricted items; ads are placed just before the preceding item
            List<NewsItem> newsItems = content.getNewsItemList();
            List<NewsItem> stickyNewsItems = new ArrayList<>();

            // Starts at 0, so a leading ad gets -1. An ad after an item at 700 gets 699.
            long lastDateTime = 0;
            for (NewsItem newsItem : newsItems) {
                if (newsItem != null) {
                    // Type 5 is the fixed key that every delete below filters on.
                    newsItem.setType(5);
                    newsItem.setTabType(5);
                    if (newsItem.getViewType().equals("ad-banner") || newsItem.getViewType().equals("ad-native") || newsItem.getViewType().equals("ad-mixed"))
                        newsItem.setDateTime(lastDateTime - 1);
                    lastDateTime = newsItem.getDateTime();
                    if (newsItem.isRestricted()) {
                        stickyNewsItems.add(newsItem);
                    }
                }
            }
            // Restricted items are removed after the loop, since removing inside the for-each
            // would throw ConcurrentModificationException.
            newsItems.removeAll(stickyNewsItems);

            // remove and store news items to provider
            getContentResolver().delete(NewsItem.Db.CONTENT_URI, "type=?", new String[]{String.valueOf(5)});
            getContentResolver().delete(FeedVersion.Db.CONTENT_URI, "feedKey like 'news-article%'", null);
            insertValues(NewsItem.Db.CONTENT_URI, newsItems);

            content.setupTabType(5);

            // update news list
            NewsDao dao = appDatabase.getNewsDao();
            // The Room rows for tab 5 are deleted before the filtered items are inserted.
            dao.deleteAllByTabType(5);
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

            // update news poll list
            if (content.getPollList() != null)
                dao.insertItems(content.getPollList());

            // update news sections
            appDatabase.getNewsSectionDao().deleteAll(5);
            appDatabase.getNewsSectionDao().insertItems(content.getSectionList());
        }

        return true;
    }


    @Override
    protected void postExecuteSync() {
        super.postExecuteSync();
        // Subscribers to NewsVideoSyncServiceFinished are the ones told that this feed finished.
        EventBus.getDefault().post(new NewsVideoSyncServiceFinished());
    }
}
