/*
 * Competition feed response: BaseResponse supplies the version, and this class holds the "c"
 * content, which pairs a team list with a player list. Both lists are set by the competition
 * content mapper. Either list may be null when its key is absent or is not an array.
 */
package com.telrozo.core.data.response;

import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;

import java.util.List;

/**
 * Response for the competition feed: the teams and, flat or nested in each team, their players.
 */
public class CompetitionResponse extends BaseResponse<CompetitionResponse.CompetitionFeedContent> {

    /**
     * Public because the response mapper assigns it directly; getContent simply returns it.
     */
    public CompetitionFeedContent content;

    @Override
    public CompetitionFeedContent getContent() {
        return content;
    }

    /**
     * "teams" and "players"; players stays null when the feed nests them in the teams.
     */
    public static class CompetitionFeedContent {
        List<Team> teamsList;
        List<Player> playersList;

        public List<Team> getTeamsList() {
            return teamsList;
        }

        public void setTeamsList(List<Team> teamsList) {
            this.teamsList = teamsList;
        }

        public List<Player> getPlayersList() {
            return playersList;
        }

        public void setPlayersList(List<Player> playersList) {
            this.playersList = playersList;
        }
    }
}
