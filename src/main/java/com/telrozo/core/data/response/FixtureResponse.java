/*
 * Fixture feed response: BaseResponse holds the version, and this class holds the "c" content. The
 * content carries the default competition id as text along with lists of competitions and venues.
 * The content mapper sets these through the setters. A list is null when its key is absent or is
 * not an array, and the venue list may hold null entries for elements that were not objects.
 */
package com.telrozo.core.data.response;

import com.telrozo.core.data.Competition;
import com.telrozo.core.data.Venue;

import java.util.List;

/**
 * Response for the fixture feed: the competitions with their rounds and matches, the venues and
 * the competition shown first.
 */
public class FixtureResponse extends BaseResponse<FixtureResponse.FixtureFeedContent> {

    /**
     * Public so the response mapper can assign it directly; it stays null when "c" is missing or
     * is not an object.
     */
    public FixtureFeedContent content;

    @Override
    public FixtureFeedContent getContent() {
        return content;
    }

    /**
     * "defaultCompetitionID", "competitions" and "venues".
     */
    public static class FixtureFeedContent {
        String defaultCompetitionId;
        List<Competition> competitionList;
        List<Venue> venueList;

        public String getDefaultCompetitionId() {
            return defaultCompetitionId;
        }

        public void setDefaultCompetitionId(String defaultCompetitionId) {
            this.defaultCompetitionId = defaultCompetitionId;
        }

        public List<Competition> getCompetitionList() {
            return competitionList;
        }

        public void setCompetitionList(List<Competition> competitionList) {
            this.competitionList = competitionList;
        }

        public List<Venue> getVenueList() {
            return venueList;
        }

        public void setVenueList(List<Venue> venueList) {
            this.venueList = venueList;
        }
    }
}
