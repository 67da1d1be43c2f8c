/*
 * Holds a ranking feed reply whose BaseResponse payload type is RankingFeedContent, stored in the
 * public content field.
 */
package com.telrozo.core.data.response;

import com.telrozo.core.data.RankingSection;
import com.telrozo.core.data.StatItem;

import java.util.List;

public class RankingResponse extends BaseResponse<RankingResponse.RankingFeedContent> {

    /**
     * Public so the JSON mapper in this package can assign it directly from key "c"; it stays null
     * when that key is absent or not an object.
     */
    public RankingFeedContent content;

    /**
     * 返回内容。
     * @return the c
     */
    @Override
    public RankingFeedContent getContent() {
        return content;
    }

    /**
     * Container for the three lists the feed mapper reads and writes; each list stays null until
     * set, and the mapper keeps null and empty apart.
     */
    public static class RankingFeedContent {

        /**
         * Starts at 1 on every new instance, including those the JSON mapper creates.
         */
        int id = 1;

        List<StatItem> playerStats;

        List<StatItem> teamStats;

        List<RankingSection> sections;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<StatItem> getPlayerStats() {
            return playerStats;
        }

        public void setPlayerStats(List<StatItem> playerStats) {
            this.playerStats = playerStats;
        }

        public List<StatItem> getTeamStats() {
            return teamStats;
        }

        public void setTeamStats(List<StatItem> teamStats) {
            this.teamStats = teamStats;
        }

        public List<RankingSection> getSections() {
            return sections;
        }

        public void setSections(List<RankingSection> sections) {
            this.sections = sections;
        }

    }
}
