/*
 * Syncs the ask-the-expert feed through BaseFeedSyncService2, which is given AskTheExpertResponse
 * as the class to parse. executeSync serializes the response content back to a string and inserts
 * it as one AskTheExpertJson row.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.AskTheExpertJson;
import com.telrozo.core.data.response.AskTheExpertResponse;
import com.telrozo.core.data.response.BaseResponse;

public class AskTheExpertSyncService extends BaseFeedSyncService2 {

    public static final String FEED_NAME = "asktheexpert";
    public static final String FEED_VERSION = "2";

    public AskTheExpertSyncService() {
        super(AskTheExpertResponse.class, AskTheExpertSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    protected boolean executeSync(BaseResponse response) throws Exception {
        // The cast holds only while the response is of the class passed to the super constructor.
        AskTheExpertResponse.AskTheExpertFeedContent model = ((AskTheExpertResponse)response).getContent();
        AskTheExpertJson json = new AskTheExpertJson();
        json.setJson(model.serialize());

        ProviderAction.insert(AskTheExpertJson.Db.CONTENT_URI)
                .values(json.getContentValues())
                .perform(getContentResolver());

        return true;
    }

    @Override
    public boolean isBundledFeed() {
        return true;
    }
}
