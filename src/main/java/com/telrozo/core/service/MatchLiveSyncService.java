/*
 * Downloads the live feed for one match and attaches it to the stored match row. preExecuteSync
 * posts a start event and reads the match id, a history flag and, when the flag is set, a
 * serialized Match from the intent. executeSync updates the row's live JSON and flag. If no row
 * matched and the request came from history, it inserts a new Match built from the history copy
 * plus the feed's quickScore. Finish and empty-data events are posted from their matching hooks.
 */
package com.telrozo.core.service;

import android.content.ContentValues;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.Match;
import com.telrozo.core.event.MatchLiveSyncEmptyDataEvent;
import com.telrozo.core.event.MatchLiveSyncFinishedEvent;
import com.telrozo.core.event.MatchLiveSyncStartedEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Service used to download details (statistics, scores) for specified match
 */

public class MatchLiveSyncService extends BaseFeedSyncService {

	public static final String FEED_NAME = "livematch";
	public static final String FEED_VERSION = "4";

	private String matchId;
	private boolean isFromHistory;
	/**
	 * Set only when from_history is true, and read only on that path in executeSync.
	 */
	private Match historyMatch;

	public MatchLiveSyncService() {
		super(MatchLiveSyncService.class.getName(), FEED_NAME, FEED_VERSION);
	}

	@Override
	protected boolean preExecuteSync() {
		EventBus.getDefault().post(new MatchLiveSyncStartedEvent());
		matchId = getIntent().getStringExtra("match_id");
		isFromHistory = getIntent().getBooleanExtra("from_history", false);
		if (isFromHistory) {
			historyMatch = (Match) getIntent().getSerializableExtra("match");
		}
		// The match id is both the feed id and the row key used in executeSync.
		setFeedId(matchId);
		return true;
	}

	@Override
	protected void postExecuteSync() {
		EventBus.getDefault().post(new MatchLiveSyncFinishedEvent());
	}

	@Override
	protected void onEmptyDataLoaded() {
		EventBus.getDefault().post(new MatchLiveSyncEmptyDataEvent());
	}

	@Override
	protected boolean executeSync(JSONObject json) throws Exception {
		ContentValues cv = new ContentValues();
		cv.put("liveMatchJson", json.toString());
		// Stored as 1, matching setLiveDataAttached(true) on the insert path.
		cv.put("liveDataAttached", 1);
		int updatedCount = ProviderAction.update(Match.Db.CONTENT_URI).where("id=?", new String[]{matchId})
				.values(cv).perform(getContentResolver());
		// Zero means no row with this id exists yet.
		if (updatedCount == 0) {
			// match not stored yet: build it from the history match and the quick score
			if (isFromHistory) {
				Match newMatch = new Match();
				newMatch.setLiveMatchJson(json.toString());
				newMatch.setId(matchId);
				newMatch.setLiveDataAttached(true);
				newMatch.setS(historyMatch.getDate());
				// A feed without quickScore, or missing any of its four strings, throws here and
				// nothing is inserted.
				JSONObject matchJson = json.getJSONObject("quickScore");
				Match.Qs quickScore = new Match.Qs();
				quickScore.hs = matchJson.getString("hs");
				quickScore.as = matchJson.getString("as");
				quickScore.cs = matchJson.getString("cs");
				quickScore.ms = matchJson.getString("ms");
				newMatch.setQs(quickScore);
				newMatch.setH(historyMatch.getH());
				newMatch.setA(historyMatch.getA());
				ProviderAction.insert(Match.Db.CONTENT_URI).values(newMatch.getContentValues())
						.perform(getContentResolver());
			}
			// Without history nothing is inserted: the feed holds neither the match's date nor its
			// teams, which its screens need.
		}
		Timber.d("@@ Match updated with [livematch] json data " + updatedCount);
		return true;
	}
}
