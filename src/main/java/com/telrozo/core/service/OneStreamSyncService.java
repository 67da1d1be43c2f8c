/*
 * Stores the onestream feed's groups, teams and sources, taken from the parsed OneStreamResponse,
 * in three Room tables. No feed id is set and nothing is deleted first, so handling of already
 * stored rows depends on each DAO's insert.
 */
package com.telrozo.core.service;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.response.BaseResponse;
import com.telrozo.core.data.response.OneStreamResponse;
import com.telrozo.core.db.AppDatabase;

public class OneStreamSyncService extends BaseFeedSyncService3 {

    public final static String FEED_NAME = "onestream";
    public final static String FEED_VERSION = "1";

    public OneStreamSyncService() {
        super(OneStreamResponse.class, OneStreamSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    protected boolean executeSync(BaseResponse baseResponse) throws Exception {
        OneStreamResponse.OneStreamFeedContent content = ((OneStreamResponse) baseResponse).getContent();

        AppDatabase appDatabase = SMApplicationCore.getInstance().getDatabase();

        // The three inserts run in order. An exception from a later one propagates out of
        // executeSync, and the earlier tables stay written.
        appDatabase.getOneStreamGroupDao().insertItems(content.getGroups());
        appDatabase.getOneStreamTeamDao().insertItems(content.getTeams());
        appDatabase.getOneStreamSourceDao().insertItems(content.getSources());
        return true;
    }
}
