/*
 * Applies a quick-score update carried as JSON in the intent to the stored match row. LoganSquare
 * parses the JSON into a QuickScoresMatch, and its quick-score content values are written to the
 * row with the same id.
 */
package com.telrozo.core.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.response.QuickScoresResponse;

import java.io.IOException;

import timber.log.Timber;

/**
 * Updates quickscore for match from json passed in intent
 */

public class MatchUpdateSyncService extends IntentService {

	public MatchUpdateSyncService() {
		super(MatchUpdateSyncService.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			String json = intent != null ? intent.getStringExtra("json"): null;
			// A null intent, a missing extra and an empty extra all end here with no update.
			if (TextUtils.isEmpty(json)) {
				return;
			}
			QuickScoresResponse.QuickScoresFeedContent.QuickScoresMatch update = LoganSquare.parse(json,
					QuickScoresResponse.QuickScoresFeedContent.QuickScoresMatch.class);
			Timber.d("@99 ------ MATCH " + update.getQuickScore().hs);
			Timber.d("@99 ------ MATCH " + update.getQuickScore().as);
			// If no row has this id, count is 0 and nothing is inserted.
			int count = getContentResolver().update(Match.Db.CONTENT_URI, update.getQuickScore().getContentValues(),
					"id=?", new String[]{String.valueOf(update.getId())});
			Timber.d("@99@ COUNT = " + count);
		} catch (IOException e) {
			Timber.e(e);
		}
	}
}
