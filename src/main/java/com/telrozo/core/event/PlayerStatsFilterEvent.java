/*
 * Wraps one search string fixed at construction; it is passed on as given, null included.
 */
package com.telrozo.core.event;

/**
 * Carries the player stats search text typed by the user; an empty query clears the filter.
 */
public class PlayerStatsFilterEvent {

    private String query;

    public PlayerStatsFilterEvent(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
