/*
 * Stores the TV guide feed as raw JSON in a new provider row, then converts it to TVGuideOld and
 * hands that to the application singleton, so the in-memory guide follows the stored one.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.TVGuide;
import com.telrozo.core.data.types.TVGuideOld;

import org.json.JSONObject;

public class TVGuideSyncService extends BaseFeedSyncService {

    public static final String FEED_NAME = "tvguide";
    public static final String FEED_VERSION = "3";

    public TVGuideSyncService() {
        super(TVGuideSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    public boolean isBundledFeed() {
        return true;
    }

    @Override
    protected boolean executeSync(JSONObject response) throws Exception {

        TVGuide tvGuide =  new TVGuide();
        tvGuide.setJson(response.toString());

        ProviderAction.insert(TVGuide.Db.CONTENT_URI).values(tvGuide.getContentValues()).perform(getContentResolver());

        // This runs after the insert, so the singleton is updated only when the row write returned
        // without throwing.
        updateDictionary(tvGuide);

        return true;
    }

    private void updateDictionary(TVGuide tvGuide) {
        TVGuideOld tvGuideOld = tvGuide.getTVGuideOld();
        SMApplicationCore.getInstance().setTvGuide(tvGuideOld);
    }
}
