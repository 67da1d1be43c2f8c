/*
 * Serializable holder for one tipping row's three strings, filled through its setters by the
 * Tipping JSON mapper. Every field stays null until it is set.
 */
package com.telrozo.core.data.types;

import java.io.Serializable;

/**
 * One tipping statistic row of a match (e.g. ladder position, streak, win-loss): a title with the
 * home and away values shown either side of it.
 */
public class Tipping implements Serializable {
    /**
     * Title, home and away have no links between them, and any of the three may be null.
     */
    private String title;
    private String home;
    private String away;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        this.away = away;
    }
}
