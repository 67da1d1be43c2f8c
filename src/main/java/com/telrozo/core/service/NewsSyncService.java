/*
 * Syncs the general headlines news feed into the content provider and the Room database under the
 * fixed tab type 0. When the service was started for a home-screen widget, it also tells that
 * widget. The feed id comes from a string resource, so preExecuteSync always returns true.
 * executeSync stamps the items with type 0 and drops restricted ones. It then replaces the stored
 * tab-0 rows, including ads, polls and sections, and sends the widget broadcast between the
 * provider write and the Room writes. postExecuteSync posts a NewsSyncServiceFinished event.
 */
package com.telrozo.core.service;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.FeedVersion;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.response.BaseResponse;
import com.telrozo.core.data.response.NewsResponse2;
import com.telrozo.core.db.AppDatabase;
import com.telrozo.core.db.dao.NewsDao;
import com.telrozo.core.event.NewsSyncServiceFinished;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsSyncService extends BaseFeedSyncService2 {

    public final static String FEED_NAME = "news-list";
    public final static String FEED_VERSION = "4";

    public NewsSyncService() {
        super(NewsResponse2.class, NewsSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    protected boolean preExecuteSync() {
        // Uses the same static helper that other code can call with just a Context.
        setFeedId(getFeedId(this));
        return true;
    }

    @Override
    public boolean isBundledFeed() {
        // Among the services shown, only this one reports true here.
        return true;
    }

    public static String getFeedId(Context context) {
        return context.getString(R.string.news_headlines_url);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android passes a null intent when it restarts a sticky service. That case returns
        // START_STICKY_COMPATIBILITY without handing the intent to the base class.
        if (intent == null)
            return START_STICKY_COMPATIBILITY;

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected boolean executeSync(BaseResponse baseResponse) throws Exception {

        NewsResponse2.NewsFeedContent content = ((NewsResponse2) baseResponse).getContent();

        AppDatabase appDatabase = SMApplicationCore.getInstance().getDatabase();

        // remove restricted items; ads are placed just before the preceding item
        List<NewsItem> newsItems = content.getNewsItemList();
        List<NewsItem> stickyNewsItems = new ArrayList<>();

        // Starts at 0, so a leading ad gets -1. Otherwise an ad after an item at 500 gets 499, and
        // a second ad right after it gets 498.
        long lastDateTime = 0;
        for (NewsItem newsItem : newsItems) {
            if (newsItem != null) {
                // Headline items always use 0 as their type and tab type, so every delete below
                // that uses 0 targets only this feed's rows.
                newsItem.setTabType(0);
                newsItem.setType(0);
                if (newsItem.getViewType().equals("ad-banner") || newsItem.getViewType().equals("ad-native") || newsItem.getViewType().equals("ad-mixed"))
                    newsItem.setDateTime(lastDateTime - 1);
                lastDateTime = newsItem.getDateTime();
                if (newsItem.isRestricted()) {
                    stickyNewsItems.add(newsItem);
                }
            }
        }
        newsItems.removeAll(stickyNewsItems);

        // remove and store news items to provider
        getContentResolver().delete(NewsItem.Db.CONTENT_URI, "type=?", new String[]{String.valueOf(0)});
        getContentResolver().delete(FeedVersion.Db.CONTENT_URI, "feedKey like 'news-article%'", null);
        insertValues(NewsItem.Db.CONTENT_URI, newsItems);

        // send broadcast to widget
        sendWidgetBroadcast();

        content.setupTabType(0);
        // update news list
        NewsDao dao = SMApplicationCore.getInstance().getDatabase().getNewsDao();
        dao.deleteAllByTabType(0);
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
        appDatabase.getNewsSectionDao().deleteAll(0);
        appDatabase.getNewsSectionDao().insertItems(content.getSectionList());
        return true;
    }

    /**
     * Reads the widget id from the start intent. The default -100 marks "no widget id given", and
     * in that case nothing is sent.
     */
    private void sendWidgetBroadcast() {

        int widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -100);

        if (widgetId == -100)
            return;

        Intent intent = new Intent();
        intent.setAction("english.premier.live.WIDGET_NEWS_LOADED");
        // setPackage makes the broadcast explicit, so only receivers in this app's own package get
        // it.
        intent.setPackage(getPackageName());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        sendBroadcast(intent);
    }

    @Override
    protected void postExecuteSync() {
        super.postExecuteSync();
        EventBus.getDefault().post(new NewsSyncServiceFinished());
    }
}
