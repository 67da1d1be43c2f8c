/*
 * Tests the LoganSquare mappers for each feed response type through roundTrip, then spot-checks
 * fields of the second reading. Documents come from two places: the run's served feed folder
 * through feed, and classpath resources under /feeds through resource. Short inline documents
 * cover the edge cases: a sponsorship block with only defaults, maps holding null values, and odds
 * with no restrictions block.
 */
package com.telrozo.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.FeedStandIn;
import com.telrozo.core.data.response.BaseResponse;
import com.telrozo.core.data.response.CompetitionResponse;
import com.telrozo.core.data.response.FixtureResponse;
import com.telrozo.core.data.response.NewsResponse2;
import com.telrozo.core.data.response.QuickScoresResponse;
import com.telrozo.core.data.response.RankingResponse;
import com.telrozo.core.data.response.SettingsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import english.premier.live.AppTestRunner;

/**
 * Each feed document is read by the mappers, written out and read again: the second reading holds what the first
 * did, and writing it gives the same document.
 */
@RunWith(AppTestRunner.class)
public class FeedModelsTest {

    @Test
    public void fixtureCompetitionAndQuickScoresFeedsRoundTrip() throws IOException {
        FixtureResponse.FixtureFeedContent fixture = roundTrip(feed("fixture/3/default.json"), FixtureResponse.class).getContent();
        assertEquals("1", fixture.getDefaultCompetitionId());
        assertEquals(List.of("North Park", "City Ground"), fixture.getVenueList().stream().map(Venue::getName).collect(Collectors.toList()));
        Round round = fixture.getCompetitionList().get(0).getRounds().get(0);
        assertEquals("Round 1", round.getName());
        assertEquals(Round.Type.standart, round.getType());
        Match match = round.getMatches().get(0);
        // Joining the fields with "=" checks them in one assertion, and a failure shows every
        // field at once. Here the fields are id 101, h 1, a 2, hs 2, as 1, wt FT and v 1.
        assertEquals("101=1-2=2:1=FT=1", match.getId() + "=" + match.getH() + "-" + match.getA() + "=" + match.getHs() + ":"
                + match.getAs() + "=" + match.getWt() + "=" + match.getV());

        CompetitionResponse.CompetitionFeedContent competition = roundTrip(feed("competition/3/default.json"), CompetitionResponse.class).getContent();
        // The list's element type is wider than Team, hence the cast, and it throws unless the
        // first entry is a Team.
        Team team = (Team) competition.getTeamsList().get(0);
        assertEquals("1=North United=NOR", team.getId() + "=" + team.getName() + "=" + team.getAbbreviation());
        assertEquals("Reed", team.getPlayers().get(0).getLastName());

        QuickScoresResponse.QuickScoresFeedContent scores = roundTrip(feed("quickscores/3/default.json"), QuickScoresResponse.class).getContent();
        // The versions map is keyed by strings that mirror the feed paths, for example
        // fixture:3:default for fixture/3/default.json.
        assertEquals("1", scores.getFeedVersion().getVersions().get("fixture:3:default"));
        assertEquals(Map.of("1", "2"), scores.getCurrentRounds());
        assertEquals("101=2", scores.getMatchList().get(0).getId() + "=" + scores.getMatchList().get(0).getQuickScore().hs);
        assertEquals(60, scores.getQuickScoreRefreshPeriod());
        assertTrue(scores.getSocketsConfig().isMatchUpdateEventTriggersFeedRefresh());
    }

    @Test
    public void newsFeedsRoundTrip() throws IOException {
        NewsResponse2 headlines = roundTrip(feed("news-list/4/headlines.json"), NewsResponse2.class);
        assertEquals(1, headlines.getVersion());
        NewsItem first = headlines.getContent().getNewsItemList().get(0);
        assertEquals("1001=North United win the opener=1=true", first.getId() + "=" + first.getHeadline() + "="
                + first.getProviderId() + "=" + first.isLeadArticle());
        // getDateTime is a long, so the value survives both serializations without rounding.
        assertEquals(1746900000000L, first.getDateTime());
        assertEquals("http://localhost/news/1001", first.getSharing().getUrl());

        NewsResponse2.NewsFeedContent polls = roundTrip(resource("news-list/4/poll.json"), NewsResponse2.class).getContent();
        NewsItem item = polls.getNewsItemList().get(0);
        assertEquals(List.of("1", "2"), item.getTeams());
        assertEquals("image=640", item.getMedia().getType() + "=" + item.getMedia().getWidth());
        assertEquals("A. Writer", item.getAuthor().getName());
        assertEquals("101=3.30", item.getOddsItems().getMatchID() + "=" + item.getOddsItems().getDrawOdds());
        assertEquals("77", item.getSharing().getRetweetId());
        // Polls sit in their own list, also as NewsItem, and hold the poll id, the question and
        // the counted options.
        NewsItem poll = polls.getPollList().get(0);
        assertEquals("p1=Who wins?", poll.getPollId() + "=" + poll.getQuestion());
        // Index 1 is the second option, so this checks that options keep their document order.
        assertEquals("South=8", poll.getPollOptions().get(1).getLabel() + "=" + poll.getPollOptions().get(1).getCount());
    }

    @Test
    public void settingsFeedRoundTrips() throws IOException {
        SettingsResponse.SettingsFeedContent settings = roundTrip(resource("settings/2/default.json"), SettingsResponse.class).getContent();
        assertTrue(settings.getSettingsData().isUseOfficialLogos());
        // get(2) is the third banner. Banners are checked by position, so their order in the
        // document matters.
        SettingsResponse.Banner banner = settings.getAdvertising().getWrapper().getBannerList().get(2);
        assertEquals("android=news=41-100=/high", banner.getDevice() + "=" + banner.getViewIdentifier() + "="
                + banner.getDispersionRange() + "=" + banner.getAdsParams().getAdUnitId());
        assertEquals("/stats", settings.getAdvertising().getWrapper().getVisualStats().getAdUnitId());
        assertEquals("Rate", settings.getPrompts().get(0).getPages().get(0).getNextButtonTitle());
        assertEquals(List.of(90, 91), settings.getFavouriting().get(0).getTeams());
        assertEquals("Club news", settings.getNewsProviderList().get(0).getName());

        // Sponsorship blocks with only defaults fall back to them; a region mapped to null is written back as null.
        SettingsResponse.Sponsorship sponsorship = roundTrip("{\"v\":1,\"c\":{\"sponsorship\":{\"splash\":{\"default\":\"splash.png\"},"
                + "\"watermarks\":{\"default\":{\"lineups\":\"mark.png\"}}}}}", SettingsResponse.class).getContent().getSponsorship();
        assertEquals("splash.png=mark.png", sponsorship.getSplashImage() + "=" + sponsorship.getWaterMark().getLineups());
        // containsKey is used rather than a value check, because the point is that the key
        // survives with a null value.
        assertTrue(roundTrip("{\"v\":1,\"c\":{\"sponsorship\":{\"splash\":{\"regions\":{\"en\":null}}}}}", SettingsResponse.class)
                .getContent().getSponsorship().getSplash().getRegion().containsKey("en"));
    }

    /** Odds without a restrictions block are stored; a stat text mapped to null is written back as null. */
    @Test
    public void oddsWithoutRestrictionsAndNullStatTextsAreKept() throws IOException {
        // Parsed directly rather than through roundTrip, since roundTrip takes only BaseResponse
        // types. The check reads getContentValues, the values keyed by Match.Db columns.
        Match match = LoganSquare.parse("{\"id\":\"105\",\"h\":1,\"a\":2,\"s\":\"2025-05-24T14:00:00Z\","
                + "\"qs\":{\"ms\":\"s\",\"odds\":{\"type\":\"win\",\"leftOdds\":\"1.5\"}}}", Match.class);
        assertEquals("1.5", match.getContentValues().getAsString(Match.Db.ODDS_LEFT_ODDS));

        StatItem stat = roundTrip("{\"v\":1,\"c\":{\"playerStats\":[{\"playerID\":11,\"text\":{\"goals\":null}}]}}", RankingResponse.class)
                .getContent().getPlayerStats().get(0);
        // As with the sponsorship region, the null-valued key must still be there after the round
        // trip.
        assertTrue(stat.getText().containsKey("goals"));
    }

    /**
     * Comparing the two serializations rather than the objects needs no equals on the response
     * types, and a field that is written but not read back makes the strings differ. The source
     * document is never compared, so its key order and whitespace don't matter.
     */
    private static <T extends BaseResponse<?>> T roundTrip(String document, Class<T> type) throws IOException {
        String once = LoganSquare.serialize(LoganSquare.parse(document, type));
        T again = LoganSquare.parse(once, type);
        assertEquals(once, LoganSquare.serialize(again));
        return again;
    }

    private static String feed(String path) throws IOException {
        // The path resolves against FEEDS, which is relative to the working directory of the run.
        return Files.readString(FeedStandIn.FEEDS.resolve(path));
    }

    private String resource(String path) throws IOException {
        // The leading slash makes the path absolute on the classpath instead of relative to this
        // class's package.
        try (InputStream in = getClass().getResourceAsStream("/feeds/" + path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
