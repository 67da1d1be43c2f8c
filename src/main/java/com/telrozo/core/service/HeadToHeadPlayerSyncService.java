/*
 * Fetches the head-to-head feed for a pair of players and stores the raw response as one row.
 * preExecuteSync reads both player ids from the intent and builds the feed id from them.
 * executeSync then reads the same fields, so it relies on preExecuteSync having run first on the
 * same instance.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.HeadToHeadPlayer;

import org.json.JSONObject;

/**
 * Used for syncing head2head info for player and other player
 */

public class HeadToHeadPlayerSyncService extends BaseFeedSyncService {

	public static final String FEED_NAME = "headtohead-player";
	public static final String FEED_VERSION = "3";

	private String playerId1;
	private String playerId2;

	public HeadToHeadPlayerSyncService() {
		super(HeadToHeadPlayerSyncService.class.getName(), FEED_NAME, FEED_VERSION);
	}

	@Override
	protected boolean preExecuteSync() {
		playerId1 = getIntent().getStringExtra("player1");
		playerId2 = getIntent().getStringExtra("player2");
		// The ids are joined into the query as they are, so a missing extra becomes the text
		// "null", e.g. p1=null.
		setFeedId("default?p1=" + playerId1 + "&p2=" + playerId2);
		return true;
	}

	@Override
	protected boolean executeSync(JSONObject json) throws Exception {
		HeadToHeadPlayer headToHeadPlayer = new HeadToHeadPlayer();
		// The key is the two ids joined by a dash, e.g. "12-34", so swapping the players gives a
		// different key.
		headToHeadPlayer.setPlayersIds(playerId1 + "-" + playerId2);
		headToHeadPlayer.setJson(json.toString());
		ProviderAction.insert(HeadToHeadPlayer.Db.CONTENT_URI).values(headToHeadPlayer.getContentValues()).perform(getContentResolver());
		return true;
	}
}
