/*
 * Fetches one team's feed, chosen by the team id in the starting intent, and stores its JSON with
 * that id through the app database's team DAO. preExecuteSync reads the id into a field and sets
 * it as the feed id, and executeSync uses the same field. After the base post-step,
 * MyTeamSyncFinishedEvent is posted.
 */
package com.telrozo.core.service;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.TeamJson;
import com.telrozo.core.event.MyTeamSyncFinishedEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TeamJsonSyncService extends BaseFeedSyncService {

    public static final String FEED_NAME = "myteam";
    public static final String FEED_VERSION = "3";

    private String teamId;

    public TeamJsonSyncService() {
        super(TeamJsonSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    protected boolean preExecuteSync() {

        // A missing extra leaves the id null for both the feed id and the stored row.
        teamId = getIntent().getStringExtra("team_id");
        setFeedId(teamId);
        return true;
    }

    @Override
    protected boolean executeSync(JSONObject response) throws Exception {

        TeamJson teamJson =  new TeamJson();
        teamJson.setJson(response.toString());
        teamJson.setTeamId(teamId);
        SMApplicationCore.getInstance().getDatabase().getTeamJsonDao().insert(teamJson);

        return true;
    }

    @Override
    protected void postExecuteSync() {
        super.postExecuteSync();

        EventBus.getDefault().post(new MyTeamSyncFinishedEvent());
    }
}
