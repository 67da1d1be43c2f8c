/*
 * Syncs the competition feed through the stream-parsing base service, writing teams and players to
 * their content providers and refreshing the team and player maps held by the application object.
 * Players come from the flat list or, when that is null, from each team's nested list, with each
 * player tagged with its team id. A CompetitionLoadedEvent is posted whenever postExecuteSync
 * runs.
 */
package com.telrozo.core.service;

import android.content.ContentValues;

import androidx.collection.ArrayMap;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.data.response.BaseResponse;
import com.telrozo.core.data.response.CompetitionResponse;
import com.telrozo.core.event.CompetitionLoadedEvent;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompetitionSyncService extends BaseFeedSyncService2 {

    public static final String FEED_NAME = "competition";
    public static final String FEED_VERSION = "3";

    public CompetitionSyncService() {
        super(CompetitionResponse.class, CompetitionSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    protected boolean executeSync(BaseResponse response) throws Exception {
        CompetitionResponse.CompetitionFeedContent data = ((CompetitionResponse) response).getContent();
        insertValues(Team.Db.CONTENT_URI, data.getTeamsList());
        if (data.getPlayersList() != null) {
            insertValues(Player.Db.CONTENT_URI, data.getPlayersList());
        } else {
            // Nested players from all teams go into one bulk insert. The map is keyed by player
            // id, so a player listed under two teams keeps the later entry.
            List<ContentValues> valuesList = new ArrayList<>();
            ArrayMap<String, Player> players = new ArrayMap<>();
            for (Team team: data.getTeamsList()) {
                if (team.getPlayers() == null) continue;
                for (Player player: team.getPlayers()) {
                    player.setTeamId(team.getId());
                    valuesList.add(player.getContentValues());
                    players.put(player.getId(), player);
                }
            }
            getContentResolver().bulkInsert(Player.Db.CONTENT_URI, valuesList.toArray(new ContentValues[valuesList.size()]));
            // An empty map leaves the application's existing player map as it was.
            if (!players.isEmpty()) {
                SMApplicationCore.getInstance().setPlayers(players);
            }
        }
        // The in-memory team and player maps are refreshed on both paths.
        updateDictionary(data);
        return true;
    }

    @Override
    protected void postExecuteSync() {
        // The base service calls this hook on success, failure, empty data and when there is no
        // new version, so the event is posted on each of those paths.
        EventBus.getDefault().post(new CompetitionLoadedEvent());
    }

    private void updateDictionary(CompetitionResponse.CompetitionFeedContent data) {
        // The application's team map is replaced only when the feed has teams.
        if (!Utils.isEmpty(data.getTeamsList())) {
            ArrayMap<String, Team> teams = new ArrayMap<>();
            for (Team team: (List<Team>)data.getTeamsList()) {
                teams.put(team.getId(), team);
            }
            SMApplicationCore.getInstance().setTeams(teams);
        }
        // Player map is built here only from the flat list; nested players are mapped in
        // executeSync.
        if (!Utils.isEmpty(data.getPlayersList())) {
            ArrayMap<String, Player> players = new ArrayMap<>();
            for (Player player: (List<Player>)data.getPlayersList()) {
                players.put(player.getId(), player);
            }
            SMApplicationCore.getInstance().setPlayers(players);
        }
    }

    /**
     * Bundled, so a first run while offline can read the packaged "competition_3_default"
     * resource.
     */
    @Override
    public boolean isBundledFeed() {
        return true;
    }
}
