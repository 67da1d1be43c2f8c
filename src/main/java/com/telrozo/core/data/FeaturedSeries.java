/*
 * Plain holder for a section title with its featured and regular series names. Lists are stored
 * and returned as the same references passed in. The JSON mapper never touches id, so it remains 0
 * unless a caller sets it.
 */
package com.telrozo.core.data;

import java.util.List;

public class FeaturedSeries {
    private String sectionTitle;
    private List<String> featuredSeries;
    private List<String> regularSeries;
    private int id;

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public List<String> getFeaturedSeries() {
        return featuredSeries;
    }

    public void setFeaturedSeries(List<String> featuredSeries) {
        this.featuredSeries = featuredSeries;
    }

    public List<String> getRegularSeries() {
        return regularSeries;
    }

    public void setRegularSeries(List<String> regularSeries) {
        this.regularSeries = regularSeries;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
