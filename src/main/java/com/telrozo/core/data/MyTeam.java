/*
 * Holds a followed team: teamId and a json string are stored as a content-provider row, and the
 * lists, labels, odds and merchandise link are kept only in memory. The Db contract names the two
 * columns and the URI, and ProviGen builds the table from them. getContentValues turns the object
 * into a row using those same column names. The nested TeamInjuries and DetailsLabel types are
 * small pairs fixed at construction.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.net.Uri;

import com.telrozo.core.data.types.VisualStatStyles;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.io.Serializable;
import java.util.List;

public class MyTeam implements DbObject, Serializable {

    private String teamId;
    private String json;
    /**
     * The fields from players down to odds are never written by getContentValues, so a row read
     * back through the provider carries only teamId and json; the rest must be set again after
     * loading.
     */
    private List<Player>players;
    private List<TeamInjuries> teamInjuries;
    private List<DetailsLabel>detailsLabels;
    private VisualStatStyles.StandardPlayerItem topThreePlayers;
    private List<NewsItem> articles;
    private List<NewsItem> tweets;

    private String merchandiseURL;
    private List<VisualStatStyles.BaseFeedItem> teamInfoItems;

    private VisualStatStyles.Odds odds;

    public interface Db extends ProviGenBaseContract {
        @Column(Column.Type.TEXT)
        public static final String TEAM_ID = "teamId";

        @Column(Column.Type.TEXT)
        public static final String JSON = "json";

        @ContentUri
        public static final Uri CONTENT_URI = Uri.parse("content://english.premier.live/myteam");
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(Db.TEAM_ID, teamId);
        cv.put(Db.JSON, json);
        return cv;
    }


    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Player id and injury text, set only through the constructor because there are no setters;
     * the fields are package-private, so code in the same package can still change them.
     */
    public static class TeamInjuries implements Serializable {
        int playerId;

        public int getPlayerId() {
            return playerId;
        }

        public String getInjury() {
            return injury;
        }

        String injury;

        public TeamInjuries(int playerId, String injury) {
            this.playerId = playerId;
            this.injury = injury;
        }
    }

    /**
     * Title and value pair fixed at construction: its fields are private and there are no setters.
     */
    public static class DetailsLabel implements Serializable {

        public DetailsLabel(String title, String value) {
            this.title = title;
            this.value = value;
        }

        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }


    public List<TeamInjuries> getTeamInjuries() {
        return teamInjuries;
    }

    public void setTeamInjuries(List<TeamInjuries> teamInjuries) {
        this.teamInjuries = teamInjuries;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public void setPlayers(List<Player> players) {
        this.players = players;
    }

    public List<DetailsLabel> getDetailsLabels() {
        return detailsLabels;
    }

    public void setDetailsLabels(List<DetailsLabel> detailsLabels) {
        this.detailsLabels = detailsLabels;
    }

    public VisualStatStyles.StandardPlayerItem getTopThreePlayers() {
        return topThreePlayers;
    }

    public void setTopThreePlayers(VisualStatStyles.StandardPlayerItem topThreePlayers) {
        this.topThreePlayers = topThreePlayers;
    }

    public List<NewsItem> getArticles() {
        return articles;
    }

    public void setArticles(List<NewsItem> articles) {
        this.articles = articles;
    }

    public List<NewsItem> getTweets() {
        return tweets;
    }

    public void setTweets(List<NewsItem> tweets) {
        this.tweets = tweets;
    }

    public String getMerchandiseURL() {
        return merchandiseURL;
    }

    public void setMerchandiseURL(String merchandiseURL) {
        this.merchandiseURL = merchandiseURL;
    }

    public List<VisualStatStyles.BaseFeedItem> getTeamInfoItems() {
        return teamInfoItems;
    }

    public void setTeamInfoItems(List<VisualStatStyles.BaseFeedItem> teamInfoItems) {
        this.teamInfoItems = teamInfoItems;
    }

    public VisualStatStyles.Odds getOdds() {
        return odds;
    }

    public void setOdds(VisualStatStyles.Odds odds) {
        this.odds = odds;
    }

}
