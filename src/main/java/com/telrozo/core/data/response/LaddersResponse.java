/*
 * Stores the decoded ladder feed. The payload under key "c" goes into content, and its
 * "competitions" array goes into competitionList. Either field stays null when its key is absent
 * from the JSON.
 */
package com.telrozo.core.data.response;

import com.squareup.moshi.Json;
import com.telrozo.core.data.Ladder;

import java.util.List;

/**
 * Response for the ladder feed, read by Moshi: one ladder per competition.
 */
public class LaddersResponse extends BaseResponse<LaddersResponse.LaddersFeedContent> {

    @Json(name = "c")
    public LaddersFeedContent content;

    /**
     * Returns whatever Moshi stored, so callers must check for null before using it.
     */
    @Override
    public LaddersFeedContent getContent() {
        return content;
    }

    public static class LaddersFeedContent {
        @Json(name = "competitions")
        List<Ladder> competitionList;

        /**
         * The list is null when "competitions" was missing, so iterate only after a null check.
         */
        public List<Ladder> getCompetitionList() {
            return competitionList;
        }
    }
}
