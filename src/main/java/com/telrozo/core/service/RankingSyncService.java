/*
 * Stores the ranking feed: executeSync casts the parsed response to RankingResponse, inserts its
 * whole content object through the app database's ranking DAO and reports success, with no rows
 * built or split by hand.
 */
package com.telrozo.core.service;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.response.BaseResponse;
import com.telrozo.core.data.response.RankingResponse;
import com.telrozo.core.db.AppDatabase;

public class RankingSyncService extends BaseFeedSyncService2 {

    public static final String FEED_NAME = "stats-cricket";
    public static final String FEED_VERSION = "1";

    public RankingSyncService() {
        super(RankingResponse.class, RankingSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    protected boolean executeSync(BaseResponse response) throws Exception {

        RankingResponse.RankingFeedContent feedContent = ((RankingResponse) response).getContent();

        AppDatabase db = SMApplicationCore.getInstance().getDatabase();
        db.getRankingFeedContentDao().insert(feedContent);

        return true;
    }
}
