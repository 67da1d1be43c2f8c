/*
 * Downloads the pre-match feed for one match and stores it on the existing match row, posting
 * start, finish and empty-data events around the sync. The match id read in preExecuteSync serves
 * both as the feed id and as the row key used by executeSync.
 */
package com.telrozo.core.service;

import android.content.ContentValues;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.Match;
import com.telrozo.core.event.MatchPreviewSyncEmptyDataEvent;
import com.telrozo.core.event.MatchPreviewSyncFinishedEvent;
import com.telrozo.core.event.MatchPreviewSyncStartedEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Service used to download preview details for specified match
 */

public class MatchPreviewSyncService extends BaseFeedSyncService {

	public static final String FEED_NAME = "prematch";
	public static final String FEED_VERSION = "4";

	private String matchId;

	public MatchPreviewSyncService() {
		super(MatchPreviewSyncService.class.getName(), FEED_NAME, FEED_VERSION);
	}

	@Override
	protected boolean preExecuteSync() {
		EventBus.getDefault().post(new MatchPreviewSyncStartedEvent());
		// The extra is read as a Serializable and cast, so a value that is not a String throws
		// ClassCastException.
		matchId = (String) getIntent().getSerializableExtra("match_id");
		setFeedId(matchId);
		return true;
	}

	@Override
	protected void postExecuteSync() {
		EventBus.getDefault().post(new MatchPreviewSyncFinishedEvent());
	}

	@Override
	protected void onEmptyDataLoaded() {
		EventBus.getDefault().post(new MatchPreviewSyncEmptyDataEvent());
	}

	@Override
	protected boolean executeSync(JSONObject json) throws Exception {
		ContentValues cv = new ContentValues();
		cv.put("previewMatchJson", json.toString());
		cv.put("previewDataAttached", 1);
		// This only updates. When no row has this id the count is 0 and nothing is stored, yet
		// true is still returned.
		int updatedCount = ProviderAction.update(Match.Db.CONTENT_URI).where("id=?", new String[]{matchId})
				.values(cv).perform(getContentResolver());
		Timber.d("@@ Match updated with [prematch] json data " + updatedCount);
		return true;
	}
}
