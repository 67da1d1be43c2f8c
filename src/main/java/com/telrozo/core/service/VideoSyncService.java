/*
 * Replaces the stored video tab: executeSync retags every feed video as type 4 with the video view
 * type and tab 4, drops restricted ones, then rewrites the provider table and the app database's
 * news and section tables. In each store, old rows are deleted before the new ones go in. A
 * finished event is posted after the base post-step.
 */
package com.telrozo.core.service;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.NewsSection;
import com.telrozo.core.data.response.BaseResponse;
import com.telrozo.core.data.response.NewsResponse2;
import com.telrozo.core.db.AppDatabase;
import com.telrozo.core.db.dao.NewsDao;
import com.telrozo.core.event.VideoSyncServiceFinished;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoSyncService extends BaseFeedSyncService2 {

    public static final String FEED_NAME = "video";
    public static final String FEED_VERSION = "1";

    public VideoSyncService() {
        super(NewsResponse2.class, VideoSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    public boolean isBundledFeed() {
        return true;
    }

    @Override
    protected boolean executeSync(BaseResponse response) throws Exception {

        NewsResponse2.NewsFeedContent feedContent = ((NewsResponse2) response).getContent();
        AppDatabase db = SMApplicationCore.getInstance().getDatabase();
        List<NewsItem> videos = feedContent.getVideoItemList();

        List<NewsItem> restrictedVideos = new ArrayList<>();
        // A null video list returns success before any delete, so stored videos and sections stay
        // as they were.
        if (videos == null) return true;

        for (NewsItem item : videos) {
            item.setType(4);
            item.setViewType("brightcove-video");
            item.setTabType(4);
            // Restricted items are left out of the stored list
            if (item.isRestricted()) { restrictedVideos.add(item); }
        }
        // Restricted items were retagged above too, but they are removed here before any store
        // sees them.
        videos.removeAll(restrictedVideos);

        // Delete rows of type 3 and all rows with a brightcove id in a single operation
        getContentResolver().delete(NewsItem.Db.CONTENT_URI,
                "type=? OR brightcoveId IS NOT NULL",
                new String[]{String.valueOf(3)}
        );

        // The insert runs after the delete, so the new rows are not removed by it.
        insertValues(NewsItem.Db.CONTENT_URI, videos);

        NewsDao newsDao = db.getNewsDao();
        // Tab 4 rows are cleared before the same filtered list is inserted through the DAO.
        newsDao.deleteAllByTabType(4);
        newsDao.insertItems(videos);

        // Replace the stored sections of the video tab
        for (NewsSection ns : feedContent.getSectionList()) {
            ns.setTabType(4);
        }
        db.getNewsSectionDao().deleteAll(4);
        db.getNewsSectionDao().insertItems(feedContent.getSectionList());

        return true;
    }

    @Override
    protected void postExecuteSync() {
        super.postExecuteSync();

        EventBus.getDefault().post(new VideoSyncServiceFinished());
    }
}
