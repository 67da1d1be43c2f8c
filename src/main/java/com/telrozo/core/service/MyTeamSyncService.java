/*
 * Downloads the feed for the team id passed in the intent and stores the raw JSON as a MyTeam row
 * keyed by that id. After the base post-sync step it posts MyTeamSyncFinishedEvent.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.event.MyTeamSyncFinishedEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Downloads the team feed for the given team id
 */

public class MyTeamSyncService extends BaseFeedSyncService {

	public static final String FEED_NAME = "myteam";
	public static final String FEED_VERSION = "3";

	private String teamId;

	public MyTeamSyncService() {
		super(MyTeamSyncService.class.getName(), FEED_NAME, FEED_VERSION);
	}

	@Override
	protected boolean preExecuteSync() {
		teamId = getIntent().getStringExtra("team_id");
		setFeedId(teamId);
		return true;
	}

	@Override
	protected boolean executeSync(JSONObject json) throws Exception {
		MyTeam myTeam = new MyTeam();
		myTeam.setJson(json.toString());
		myTeam.setTeamId(teamId);
		// Each sync issues an insert; how a repeat for the same team is handled is left to the
		// provider.
		ProviderAction.insert(MyTeam.Db.CONTENT_URI).values(myTeam.getContentValues()).perform(getContentResolver());
		return true;
	}

	@Override
	protected void postExecuteSync() {
		// The base hook runs first, so listeners receive the event only after it finishes.
		super.postExecuteSync();
		EventBus.getDefault().post(new MyTeamSyncFinishedEvent());
	}
}
