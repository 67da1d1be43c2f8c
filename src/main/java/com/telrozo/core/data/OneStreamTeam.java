/*
 * A mutable bean pairing a team id with a list of source ids.
 */
package com.telrozo.core.data;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * Room row of table onestream_team: the onestream sources a team follows by default, read from the
 * onestream feed by Moshi.
 */
public class OneStreamTeam {
    private int id;

    @Json(name = "sources")
    private List<String> sourceIdList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<String> getSourceIdList() {
        return sourceIdList;
    }

    public void setSourceIdList(List<String> sourceIdList) {
        this.sourceIdList = sourceIdList;
    }
}
