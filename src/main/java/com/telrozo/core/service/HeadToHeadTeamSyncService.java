/*
 * Fetches the head-to-head feed for two teams and inserts the raw JSON as one row. The team ids
 * taken from the intent in preExecuteSync are used twice: to build the feed id and, in
 * executeSync, to build the row key.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.HeadToHeadTeam;

import org.json.JSONObject;

/**
 * Used for sync head2head for one team and another team
 */

public class HeadToHeadTeamSyncService extends BaseFeedSyncService {

	public static final String FEED_NAME = "headtohead-team";
	public static final String FEED_VERSION = "3";

	private String teamId1;
	private String teamId2;

	public HeadToHeadTeamSyncService() {
		super(HeadToHeadTeamSyncService.class.getName(), FEED_NAME, FEED_VERSION);
	}

	@Override
	protected boolean preExecuteSync() {
		teamId1 = getIntent().getStringExtra("team1");
		teamId2 = getIntent().getStringExtra("team2");
		// A missing extra is concatenated as "null", e.g. t1=null.
		setFeedId("default?t1=" + teamId1 + "&t2=" + teamId2);
		return true;
	}

	@Override
	protected boolean executeSync(JSONObject json) throws Exception {
		HeadToHeadTeam headToHeadTeam = new HeadToHeadTeam();
		// The key depends on order: teams 5 and 9 give "5-9", not "9-5".
		headToHeadTeam.setTeamsIds(teamId1 + "-" + teamId2);
		headToHeadTeam.setJson(json.toString());
		ProviderAction.insert(HeadToHeadTeam.Db.CONTENT_URI).values(headToHeadTeam.getContentValues()).perform(getContentResolver());
		return true;
	}
}
