/*
 * Holds a team tag taken from the Bundle key team_tag and a team id that only setTeamId assigns.
 */
package com.telrozo.core.event;

import android.os.Bundle;

public class TeamSelectedEvent {

    private String teamTag;
    private String teamId;

    public TeamSelectedEvent() {}

    public TeamSelectedEvent(Bundle data) {
        // A null Bundle returns early, leaving teamTag null as the no-argument constructor does.
        if(data == null) return;
        teamTag = data.getString("team_tag");
    }

    public String getTeamTag() {
        return teamTag;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String id) {
        this.teamId = id;
    }
}
