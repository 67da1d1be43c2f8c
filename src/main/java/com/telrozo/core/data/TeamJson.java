/*
 * Plain holder of one team's id and its feed JSON text; both are strings, set and read through the
 * accessors with no checks.
 */
package com.telrozo.core.data;

/**
 * Room row of table teamjson: the raw myteam feed JSON of one team, keyed by team id.
 */
public class TeamJson {
    private String teamId;
    private String json;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
