/*
 * Syncs one team's almanac feed. preExecuteSync turns the intent's team id into the feed id, so
 * the base class fetches and version-tracks that team's feed. executeSync stores the content JSON
 * with the team id as a new Almanac row.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.Almanac;

import org.json.JSONObject;

/**
 * This class will handle the almanac feed of a team
 *
 */

public class AlmanacSyncService extends BaseFeedSyncService
{
    public static final String FEED_NAME = "almanac";
    public static final String FEED_VERSION = "2";
    private String teamId;

    public AlmanacSyncService() {
        super(MyTeamSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    protected boolean preExecuteSync()
    {
        // A missing extra leaves the feed id null, which shows up as the text null in the URL and
        // version key.
        teamId = getIntent().getStringExtra("team_id");
        setFeedId(teamId);
        return true;
    }

    @Override
    protected boolean executeSync(JSONObject json) throws Exception {
        Almanac teamData = new Almanac();
        teamData.setJson(json.toString());
        teamData.setTeamId(teamId);

        ProviderAction.insert(Almanac.Db.CONTENT_URI)
                .values(teamData.getContentValues())
                .perform(getContentResolver());

        return true;
    }
}
