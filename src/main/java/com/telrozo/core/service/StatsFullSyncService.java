/*
 * Fetches one stats-full record chosen by the starting intent and stores its full JSON, tagged
 * with that id, as a new row. preExecuteSync reads the id and sets it as the feed id without a
 * trailing slash; the field keeps it for executeSync.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.StatsFull;

import org.json.JSONObject;

public class StatsFullSyncService extends BaseFeedSyncService {

    public static final String FEED_NAME = "stats-full";
    public static final String FEED_VERSION = "3";

    private String statsId;

    public StatsFullSyncService() {
        super(StatsSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    protected boolean preExecuteSync() {

        // A missing extra gives null, which is then used both as the feed id and as the stored row
        // id.
        statsId = getIntent().getStringExtra("stats_full_id");
        setFeedId(statsId);
        setIncludeLastSlash(false);
        return true;
    }

    @Override
    public boolean isBundledFeed() {
        return false;
    }

    @Override
    protected boolean executeSync(JSONObject response) throws Exception {

        StatsFull statsFull =  new StatsFull();
        statsFull.setStatsJson(response.toString());
        statsFull.setId(statsId);

        ProviderAction.insert(StatsFull.Db.CONTENT_URI).values(statsFull.getContentValues()).perform(getContentResolver());

        return true;
    }
}
