/*
 * Fetches the live profile of one player in one match as JSON and stores it as one
 * PlayerProfileLive row through the content provider. preExecuteSync reads player_id and match_id
 * from the start intent into fields and builds the feed id from them. executeSync uses the same
 * fields to replace the stored row. A finished event and an empty-data error event are posted on
 * the EventBus.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.PlayerProfileLive;
import com.telrozo.core.event.PlayerProfileLiveSyncErrorEvent;
import com.telrozo.core.event.PlayerProfileLiveSyncFinishedEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import timber.log.Timber;

public class PlayerProfileLiveSyncService extends BaseFeedSyncService {

    private String playerId;
    private String matchId;

    public final static String FEED_NAME = "player-profile-live";
    public final static String FEED_VERSION = "4";

    public PlayerProfileLiveSyncService() {
        super(PlayerProfileLiveSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    protected boolean preExecuteSync() {

        playerId = getIntent().getStringExtra("player_id");
        matchId = getIntent().getStringExtra("match_id");
        // The match comes first: match "m1" and player "p7" give "m1-p7". A missing extra appears
        // as the text "null".
        setFeedId(matchId + "-" + playerId);
        return true;
    }

    @Override
    protected void postExecuteSync() {
        super.postExecuteSync();
        EventBus.getDefault().post(new PlayerProfileLiveSyncFinishedEvent());
    }
    @Override
    protected void onEmptyDataLoaded() {
        EventBus.getDefault().post(new PlayerProfileLiveSyncErrorEvent());
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {

        PlayerProfileLive profileLive = new PlayerProfileLive();
        profileLive.setPlayerId(playerId);
        profileLive.setMatchId(matchId);
        // The whole JSON object is stored as text.
        profileLive.setProfileJson(content.toString());

        // Deleting the row for this player and match first means a repeated sync replaces it
        // instead of adding a second row.
        ProviderAction.delete(PlayerProfileLive.Db.CONTENT_URI)
                .where("playerId=? AND matchId=?", new String[]{profileLive.getPlayerId(),profileLive.getMatchId()})
                .perform(getContentResolver());

        ProviderAction.insert(PlayerProfileLive.Db.CONTENT_URI)
                .values(profileLive.getContentValues())
                .perform(getContentResolver());

        Timber.d("@@ player profile live added = " + matchId + "-" + playerId);

        return true;
    }

}
