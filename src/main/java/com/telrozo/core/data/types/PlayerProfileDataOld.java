/*
 * Groups a player profile's tabs, a String-keyed map of header data, and titled lists of past
 * matches. HistoryMatchList pairs a title with its matches. Each HistoryMatch holds one match's
 * values and can build a short versus line from them. All collections are stored as passed in, not
 * copied.
 */
package com.telrozo.core.data.types;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerProfileDataOld {

    private ArrayList<PlayerProfileTabData> tabs;
    private HashMap<String, PlayerProfileHeaderData> headers;
    private ArrayList<HistoryMatchList> historyMatchLists;

    public PlayerProfileDataOld(ArrayList<PlayerProfileTabData> tabs, HashMap<String, PlayerProfileHeaderData> headers, ArrayList<HistoryMatchList> historyMatchLists) {
        this.tabs = tabs;
        this.headers = headers;
        this.historyMatchLists = historyMatchLists;
    }

    public ArrayList<PlayerProfileTabData> getTabs() {
        return tabs;
    }

    public ArrayList<HistoryMatchList> getHistoryMatchLists() {
        return historyMatchLists;
    }

    public HashMap<String, PlayerProfileHeaderData> getHeaders() {
        return headers;
    }

    /**
     * A titled group of past matches, with both values fixed at construction.
     */
    public static class HistoryMatchList {
        private String title;
        private ArrayList<HistoryMatch> matches;

        public HistoryMatchList(String title, ArrayList<HistoryMatch> matches) {
            this.title = title;
            this.matches = matches;
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<HistoryMatch> getMatches() {
            return matches;
        }
    }

    /**
     * One past match. matchId is a long while teamId and rating are ints, and everything else is
     * kept as text.
     */
    public static class HistoryMatch {
        private long matchId;
        private int rating;
        private String score;
        private String startTime;
        private String round;
        private int teamId;
        private String teamName;
        private String matchResult;

        public HistoryMatch(long matchId, int rating, String score, String startTime, String round, int teamId, String teamName, String matchResult) {
            this.matchId = matchId;
            this.rating = rating;
            this.score = score;
            this.startTime = startTime;
            this.round = round;
            this.teamId = teamId;
            this.teamName = teamName;
            this.matchResult = matchResult;
        }

        public long getMatchId() {
            return matchId;
        }

        public int getRating() {
            return rating;
        }

        public String getScore() {
            return score;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getRound() {
            return round;
        }

        public int getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getMatchResult() {
            return matchResult;
        }

        /**
         * Builds "vs " + teamName + ", " + round + ", " + the first four characters of startTime.
         * For teamName Lions, round R5 and startTime 123456, it gives "vs Lions, R5, 1234". A null
         * or empty startTime, or one shorter than four characters (the substring throws and the
         * exception is caught), leaves the time part empty. A null team name or round appears as
         * the text null.
         */
        public String getVsMatchString() {
            String matchTime = "";
            try {
                if (!TextUtils.isEmpty(startTime)) {
                    matchTime = startTime.substring(0, 4);
                }
            } catch (Exception e){
            }

            return "vs " + teamName + ", " + round + ", " + matchTime;
        }
    }
}
