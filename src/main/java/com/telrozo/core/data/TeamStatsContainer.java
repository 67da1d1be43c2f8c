/*
 * Holds the list of player stat items and the list of stat data exactly as passed to the
 * constructor, storing the references without copying or checking them.
 */
package com.telrozo.core.data;

import java.util.ArrayList;

public class TeamStatsContainer {
    private ArrayList<StatItem> playerStats;
    private ArrayList<StatData> statData;

    public TeamStatsContainer (ArrayList<StatItem> playerStats, ArrayList<StatData> statData) {
        this.playerStats = playerStats;
        this.statData = statData;
    }

    public ArrayList<StatItem> getPlayerStats() {
        return playerStats;
    }

    public ArrayList<StatData> getStatData() {
        return statData;
    }

    /**
     * Fixed at false; nothing in this class changes it.
     */
    public boolean isTeam () {
        return false;
    }
}
