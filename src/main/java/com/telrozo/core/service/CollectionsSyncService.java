/*
 * Syncs the collections feed through the String and Moshi base service, replacing the collection,
 * media and featured items in the app database with the lists from the parsed feed.
 */
package com.telrozo.core.service;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.response.BaseResponse;
import com.telrozo.core.data.response.CollectionsResponse;
import com.telrozo.core.db.AppDatabase;

public class CollectionsSyncService extends BaseFeedSyncService3 {

    public static final String FEED_NAME = "collections";
    public static final String FEED_VERSION = "1";

    public CollectionsSyncService() {
        super(CollectionsResponse.class, CollectionsSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    /**
     * Each DAO is cleared before its insert, so the stored items match the latest feed. Returning
     * true records the feed version.
     */
    @Override
    protected boolean executeSync(BaseResponse response) throws Exception {
        CollectionsResponse.CollectionsFeedContent data = ((CollectionsResponse) response).getContent();
        AppDatabase db = SMApplicationCore.getInstance().getDatabase();
        db.getCollectionDao().deleteAll();
        db.getCollectionDao().insertCollectionItems(data.getCollectionList());
        db.getMediaDao().deleteAll();
        db.getMediaDao().insertMediaItems(data.getMediaList());
        db.getFeaturedDao().deleteAll();
        db.getFeaturedDao().insertFeaturedItems(data.getFeaturedList());
        return true;
    }

    /**
     * Not bundled, so data comes only from the network.
     */
    public boolean isBundledFeed() {
        return false;
    }
}
