/*
 * Holds the decoded quick scores response: the inherited envelope plus one QuickScoresFeedContent
 * under content. The nested classes are plain holders filled by their LoganSquare mappers through
 * the setters. Every reference field is null when its key was missing or held a value of the wrong
 * shape, and the int and boolean fields fall back to 0 and false.
 */
package com.telrozo.core.data.response;

import com.telrozo.core.data.Match;

import java.util.HashMap;
import java.util.List;

/**
 * Response for the quick scores feed: live scores of the matches, the current round of each
 * competition, the versions of the other feeds, refresh periods and web socket settings.
 */
public class QuickScoresResponse extends BaseResponse<QuickScoresResponse.QuickScoresFeedContent> {

    /**
     * Set directly by the response mapper from key "c". It is null when that key is absent or not
     * an object.
     */
    public QuickScoresFeedContent content;

    @Override
    public QuickScoresFeedContent getContent() {
        return content;
    }

    public static class QuickScoresFeedContent {
        /**
         * Read from "feedVersion". It wraps the version map described on FeedVersions.
         */
        FeedVersions feedVersion;
        /**
         * Competition id to the number of its current round.
         */
        HashMap<String, String> currentRounds;
        /**
         * Filled from "matches". It may contain null entries for array elements that were not
         * objects.
         */
        List<QuickScoresMatch> matchList;
        /**
         * Read with int coercion from "liveRefreshPeriod". It is 0 when the key is absent, a
         * string that is not a number, or null.
         */
        int liveRefreshPeriod;
        /**
         * Read from "quickScoreRefreshPeriod" with the same coercion and the same default of 0.
         */
        int quickScoreRefreshPeriod;
        /**
         * Null when "socketsConfig" is absent, so callers must check it before reading type.
         */
        SocketsConfig socketsConfig;

        public FeedVersions getFeedVersion() {
            return feedVersion;
        }

        public void setFeedVersion(FeedVersions feedVersion) {
            this.feedVersion = feedVersion;
        }

        /**
         * Returns the stored map itself, so changes a caller makes show up in this object.
         */
        public HashMap<String, String> getCurrentRounds() {
            return currentRounds;
        }

        public void setCurrentRounds(HashMap<String, String> currentRounds) {
            this.currentRounds = currentRounds;
        }

        public List<QuickScoresMatch> getMatchList() {
            return matchList;
        }

        public void setMatchList(List<QuickScoresMatch> matchList) {
            this.matchList = matchList;
        }

        public int getLiveRefreshPeriod() {
            return liveRefreshPeriod;
        }

        public void setLiveRefreshPeriod(int liveRefreshPeriod) {
            this.liveRefreshPeriod = liveRefreshPeriod;
        }

        public int getQuickScoreRefreshPeriod() {
            return quickScoreRefreshPeriod;
        }

        public void setQuickScoreRefreshPeriod(int quickScoreRefreshPeriod) {
            this.quickScoreRefreshPeriod = quickScoreRefreshPeriod;
        }

        public SocketsConfig getSocketsConfig() {
            return socketsConfig;
        }

        public void setSocketsConfig(SocketsConfig socketsConfig) {
            this.socketsConfig = socketsConfig;
        }

        /**
         * The current version of each feed, keyed "name:version:id" (e.g. "fixture:3:default").
         */
        public static class FeedVersions {
            /**
             * Null when "versions" was missing or not an object. A JSON null value inside it is
             * kept as a key mapped to null.
             */
            HashMap<String, String> versions;

            public HashMap<String, String> getVersions() {
                return versions;
            }

            public void setVersions(HashMap<String, String> versions) {
                this.versions = versions;
            }
        }

        /**
         * The live score of one match; also the body of a "match-update" socket message.
         */
        public static class QuickScoresMatch {
            /**
             * Text form of the match id, even when the JSON held a number.
             */
            String id;
            Match.Qs quickScore;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public Match.Qs getQuickScore() {
                return quickScore;
            }

            public void setQuickScore(Match.Qs quickScore) {
                this.quickScore = quickScore;
            }
        }

        /**
         * When web sockets run ("alwaysOn", "alwaysOff", "matchDay", "liveMatch"), and whether a
         * match update message refreshes the feeds.
         */
        public static class SocketsConfig {
            /**
             * Kept as the raw string from JSON; no check limits it to the listed values.
             */
            String type;
            /**
             * Defaults to false when the key is absent, the same as an explicit false.
             */
            boolean matchUpdateEventTriggersFeedRefresh;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public boolean isMatchUpdateEventTriggersFeedRefresh() {
                return matchUpdateEventTriggersFeedRefresh;
            }

            public void setMatchUpdateEventTriggersFeedRefresh(boolean matchUpdateEventTriggersFeedRefresh) {
                this.matchUpdateEventTriggersFeedRefresh = matchUpdateEventTriggersFeedRefresh;
            }
        }
    }
}
