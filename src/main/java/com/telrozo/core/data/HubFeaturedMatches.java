/*
 * Holds the featured matches block: its title, subtitle and section title, a series id, and the
 * match ids as strings.
 */
package com.telrozo.core.data;

import java.util.List;

/**
 * Room row of table hub_featured_matches: the featured matches block of the hub, one row (id 0)
 * holding the ids of its matches.
 */
public class HubFeaturedMatches {
    /**
     * Public, unlike the other fields, so it is accessed directly; as an int it reads 0 until set.
     */
    public int id;

    private String title;
    private String subtitle;
    /**
     * A primitive, so an unset series id reads as 0 rather than null.
     */
    private int seriesId;
    private String sectionTitle;
    private List<String> matches;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public List<String> getMatches() {
        return matches;
    }

    public void setMatches(List<String> matches) {
        this.matches = matches;
    }
}
