/*
 * Stores the stats-central feed by inserting the full response JSON, as one string, into a new
 * StatsCentral row; no field of the response is parsed here.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.StatsCentral;

import org.json.JSONObject;

public class StatsCentralSyncService extends BaseFeedSyncService {

    public static final String FEED_NAME = "stats";
    public static final String FEED_VERSION = "3";

    public StatsCentralSyncService() {
        super(StatsSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    public boolean isBundledFeed() {
        return false;
    }

    @Override
    protected boolean executeSync(JSONObject response) throws Exception {

        StatsCentral statsCentral =  new StatsCentral();
        // toString gives the whole JSON object as text.
        statsCentral.setStatsJson(response.toString());

        ProviderAction.insert(StatsCentral.Db.CONTENT_URI).values(statsCentral.getContentValues()).perform(getContentResolver());

        return true;
    }
}
