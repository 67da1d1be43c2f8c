/*
 * A plain holder with no behaviour beyond its accessors; match has no setter, so only the
 * two-argument constructor sets it, while matches stays null until setMatches is called.
 */
package com.telrozo.core.ui.favorites;

import com.telrozo.core.data.Match;

import java.util.List;

/**
 * A favourite team id with its matches while they are gathered, and then with the one match shown
 * on its row.
 */
public class FavouriteTeamsData {

    private String id;
    private List<Match> matches;
    private Match match;

    public FavouriteTeamsData() {
    }

    public FavouriteTeamsData(String id, Match match) {
        this.id = id;
        this.match = match;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Match> getMatches() {
        return matches;
    }

    public void setMatches(List<Match> matches) {
        this.matches = matches;
    }

    public Match getMatch() {
        return match;
    }
}
