/*
 * Fetches one player's profile JSON and stores it as a PlayerProfile row through the content
 * provider. The row is keyed by the player_id extra, which is also the feed id. preExecuteSync
 * posts a started event, postExecuteSync posts a finished event after the base step, and empty
 * data posts an error event.
 */
package com.telrozo.core.service;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.event.PlayerProfileSyncErrorEvent;
import com.telrozo.core.event.PlayerProfileSyncFinishedEvent;
import com.telrozo.core.event.PlayerProfileSyncStartedEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import timber.log.Timber;

public class PlayerProfileSyncService extends BaseFeedSyncService {

    private String playerId;

    public final static String FEED_NAME = "player-profile";
    public final static String FEED_VERSION = "4";

    public PlayerProfileSyncService() {
        super(PlayerProfileSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    protected boolean preExecuteSync() {
        // Posted before the intent is read, so subscribers hear of the start even before the
        // player id is known.
        EventBus.getDefault().post(new PlayerProfileSyncStartedEvent());

        playerId = getIntent().getStringExtra("player_id");
        // The feed id is the bare player id, unlike the live variant, which adds the match id.
        setFeedId(playerId);
        return true;
    }

    @Override
    protected void postExecuteSync() {
        super.postExecuteSync();
        EventBus.getDefault().post(new PlayerProfileSyncFinishedEvent());
    }

    @Override
    protected void onEmptyDataLoaded() {
        EventBus.getDefault().post(new PlayerProfileSyncErrorEvent());
    }

    @Override
    protected boolean executeSync(JSONObject content) throws Exception {

        PlayerProfile profile = new PlayerProfile();
        profile.setPlayerId(playerId);
        profile.setProfileJson(content.toString());

        // No delete comes before this insert, so whether an earlier row for the same player is
        // replaced depends on the provider's insert handling.
        ProviderAction.insert(PlayerProfile.Db.CONTENT_URI)
                .values(profile.getContentValues())
                .perform(getContentResolver());

        Timber.d("@@ player profile added = " + playerId);

        return true;
    }

}
