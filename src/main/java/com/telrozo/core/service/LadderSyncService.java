/*
 * Fetches the ladder feed as a typed LaddersResponse and replaces all stored ladder rows with its
 * competition list. The constructor chooses a tablet-specific feed name and version from a boolean
 * resource, overriding the values passed to super.
 */
package com.telrozo.core.service;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.response.BaseResponse;
import com.telrozo.core.data.response.LaddersResponse;
import com.telrozo.core.db.AppDatabase;

/**
 * Service used to obtain ladder list from server
 */

public class LadderSyncService extends BaseFeedSyncService3 {
	public static final String FEED_NAME = "ladder";
	public static final String FEED_VERSION = "3";

	public static final String FEED_NAME_TABLET = "ladder-ipad";
	public static final String FEED_VERSION_TABLET = "2";

	public LadderSyncService() {
		super(LaddersResponse.class, LadderSyncService.class.getName(), FEED_NAME, FEED_VERSION);
		boolean isTablet = false;
		// If reading the resource fails for any reason, the phone feed name and version are used.
		try {
			isTablet = SMApplicationCore.getInstance().getResources().getBoolean(R.bool.tablet);
		} catch (Exception ignored) {

		}
		// The fields are set after super returns, so the tablet choice replaces the values given
		// to the base constructor.
		feedName = isTablet ? FEED_NAME_TABLET : FEED_NAME;
		feedVersion = isTablet ? FEED_VERSION_TABLET : FEED_VERSION;
	}

	@Override
	protected boolean executeSync(BaseResponse response) throws Exception {
		LaddersResponse.LaddersFeedContent content = ((LaddersResponse) response).getContent();

		AppDatabase db = SMApplicationCore.getInstance().getDatabase();
		// Delete-then-insert leaves the table holding only the latest response.
		db.getLadderDao().deleteAll();
		db.getLadderDao().insertLadderItems(content.getCompetitionList());
		return true;
	}

	@Override
	public boolean isBundledFeed() {
		return true;
	}
}
