/*
 * Stores the stats feed by inserting the full response JSON, as one string, into a new Stats row;
 * nothing is parsed, and the feed is marked as bundled.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.Stats;

import org.json.JSONObject;

public class StatsSyncService extends BaseFeedSyncService {

    public static final String FEED_NAME = "stats";
    public static final String FEED_VERSION = "2";

    public StatsSyncService() {
        super(StatsSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    public boolean isBundledFeed() {
        return true;
    }

    @Override
    protected boolean executeSync(JSONObject response) throws Exception {

        Stats stats =  new Stats();
        stats.setStatsJson(response.toString());

        ProviderAction.insert(Stats.Db.CONTENT_URI).values(stats.getContentValues()).perform(getContentResolver());

        return true;
    }
}
