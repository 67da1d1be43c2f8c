/*
 * Opens a team from the drawer's teams grid and follows its links to the squad, stats, player
 * stats, fixture, almanac, articles and tweets, in a phone layout and a tablet layout. The @Before
 * method syncs competitions and fixtures. openNorthUnited, which PlayerProfileScreensTest also
 * uses, taps the second team in the grid and lets the team feed sync until the loading view is
 * gone. Each linked screen is picked up with Screens.started, and any sync it needs is let through
 * with SyncRun.next after it starts. The tablet test, run with the sw720dp qualifier, reads the
 * team's cards from the child fragments of its content fragment.
 */
package com.telrozo.core.ui.team;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.service.AlmanacSyncService;
import com.telrozo.core.service.CompetitionSyncService;
import com.telrozo.core.service.FixtureSyncService;
import com.telrozo.core.service.MyTeamSyncService;
import com.telrozo.core.service.NewsPlayerSyncService;
import com.telrozo.core.service.NewsTeamSyncService;
import com.telrozo.core.service.SyncRun;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.Screens;
import com.telrozo.core.ui.news.NewsArticleActivity;
import com.telrozo.core.ui.player.PlayerProfileActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.Duration;

import english.premier.live.AppTestRunner;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class TeamScreensTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();

    @Before
    public void teamsAndMatches() {
        SyncRun.run(CompetitionSyncService.class);
        SyncRun.run(FixtureSyncService.class);
    }

    /** The team picked in the drawer's teams grid, its team feed synced. */
    public static TeamActivity openNorthUnited() {
        // Static so that other tests can reach the same team. It needs competitions synced first,
        // since it expects four teams in the grid.
        HomeActivity home = Screens.home(TeamsListFragment.class);
        RecyclerView grid = home.findViewById(R.id.teams_recycler_view);
        assertEquals(4, grid.getAdapter().getItemCount());
        Screens.tap(grid, 1); // by name: East, North, South, West
        TeamActivity team = Screens.started(home, TeamActivity.class);
        // The team feed sync is let through only after TeamActivity starts. The team is ready once
        // its loading view is GONE.
        SyncRun.next(MyTeamSyncService.class);
        assertTrue(SyncRun.await(() -> team.findViewById(R.id.loading).getVisibility() == View.GONE));
        return team;
    }

    /** The phone's team profile: its links open the squad, stats, player stats, fixture, almanac and news. */
    @Test
    public void teamsGridOpensTheTeamAndItsScreens() {
        TeamActivity team = openNorthUnited();
        RecyclerView nearest = team.findViewById(R.id.fixture_recycler_view);
        // This team has two nearest fixtures. The header and link texts are read from the text
        // views inside their included layouts.
        assertTrue(SyncRun.await(() -> nearest.getAdapter() != null && nearest.getAdapter().getItemCount() == 2));
        assertEquals("Fixture", ((TextView) team.findViewById(R.id.fixture_header).findViewById(R.id.text)).getText().toString());
        assertEquals("Full fixture", ((TextView) team.findViewById(R.id.team_more_fixture).findViewById(R.id.text)).getText().toString());

        // Most links start their activity from the team screen, so those activities are picked up
        // from team rather than from the previous screen.
        team.findViewById(R.id.team_navigation_players).performClick();
        TeamPlayersListActivity squad = Screens.started(team, TeamPlayersListActivity.class);
        RecyclerView players = squad.findViewById(R.id.recycler_view);
        assertTrue(SyncRun.await(() -> players.getAdapter() != null && players.getAdapter().getItemCount() == 2));

        team.findViewById(R.id.team_navigation_stats).performClick();
        TeamStatsActivity stats = Screens.started(team, TeamStatsActivity.class);
        // The player stats link sits on the team stats screen, so its activity is picked up from
        // stats.
        stats.findViewById(R.id.players_stats_link).performClick();
        TeamPlayerStatsActivity playerStats = Screens.started(stats, TeamPlayerStatsActivity.class);
        ViewPager statPages = playerStats.findViewById(R.id.pager);
        // The first page is Goals. At least two scorers are expected once its list fills.
        assertEquals("Goals", statPages.getAdapter().getPageTitle(0));
        RecyclerView goals = playerStats.findViewById(R.id.recycler_view);
        assertTrue(SyncRun.await(() -> goals.getAdapter() != null && goals.getAdapter().getItemCount() >= 2));

        // The full fixture only has to start, and no sync follows it.
        team.findViewById(R.id.team_more_fixture).performClick();
        TeamFixtureActivity fixture = Screens.started(team, TeamFixtureActivity.class);

        team.findViewById(R.id.team_navigation_almanac).performClick();
        TeamAlmanacActivity almanac = Screens.started(team, TeamAlmanacActivity.class);
        // The almanac's sync is let through after it starts. The first page title is read once the
        // years pager has an adapter.
        SyncRun.next(AlmanacSyncService.class);
        ViewPager years = almanac.findViewById(R.id.pager);
        assertTrue(SyncRun.await(() -> years.getAdapter() != null));
        assertEquals("2024", years.getAdapter().getPageTitle(0));

        team.findViewById(R.id.team_more_articles).performClick();
        TeamNewsActivity articles = Screens.started(team, TeamNewsActivity.class);
        ((TeamArticlesFragment) articles.getSupportFragmentManager().findFragmentByTag("content_fragment")).onRefresh();
        // The refresh is triggered directly on the articles content fragment, and the main looper
        // runs a second of clock time. Only then is the team news sync let through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SyncRun.next(NewsTeamSyncService.class);
        RecyclerView articleList = articles.findViewById(R.id.recyclerView);
        assertTrue(SyncRun.await(() -> articleList.getAdapter() != null && articleList.getAdapter().getItemCount() == 2));

        SMApplicationCore.setMyTeamId(SyncRun.app(), "2"); // the tweets of North United, not of my team
        team.findViewById(R.id.team_more_twitter).performClick();
        // The tweets use the same activity class as the articles, with TeamTwitterFragment as
        // content. The team id set just above decides which team's tweets it shows, and its list
        // fills from the player news sync.
        TeamNewsActivity tweets = Screens.started(team, TeamNewsActivity.class);
        ((TeamTwitterFragment) tweets.getSupportFragmentManager().findFragmentByTag("content_fragment")).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SyncRun.next(NewsPlayerSyncService.class);
        View tweetList = tweets.findViewById(R.id.recyclerView);
        // Screens.texts collects the texts shown under the list, and the tweet must appear among
        // them as one whole string.
        assertTrue(SyncRun.await(() -> Screens.texts(tweetList).contains("Alan Reed: what a night at North Park")));
    }

    /** The tablet's team profile: its cards side by side, the articles card's link and row opening the team's news and the article, the squad's player opening the profile. */
    @Test
    @Config(qualifiers = "sw720dp")
    public void tabletTeamProfileShowsItsCards() {
        TeamActivity team = openNorthUnited();
        ViewPager cards = team.findViewById(R.id.pager);

        // The tablet pager holds five cards, and the info list holds nine rows.
        assertEquals(5, cards.getAdapter().getCount());
        ListView info = team.findViewById(R.id.list_view);
        assertEquals(9, info.getAdapter().getCount());
        // the last row is the dugout, whose view type must be below the count for the list's recycling
        assertTrue(info.getAdapter().getItemViewType(8) < info.getAdapter().getViewTypeCount());
        // On tablet the nearest fixtures are a StickyListHeadersListView whose first item is match
        // 101.
        StickyListHeadersListView nearest = team.findViewById(R.id.list);
        assertTrue(SyncRun.await(() -> nearest.getAdapter() != null));
        assertEquals("101", ((Match) nearest.getAdapter().getItem(0)).getId());

        RecyclerView squad = null;
        View articles = null;
        // The cards are framework fragments nested in the content fragment's child manager. The
        // loop keeps the squad card's list and the articles card's root view.
        for (android.app.Fragment card : team.getFragmentManager().findFragmentByTag("content_fragment").getChildFragmentManager().getFragments()) {
            if (card instanceof TeamPlayersListTabFragment) squad = card.getView().findViewById(R.id.recycler_view);
            if (card instanceof TeamArticlesTabFragment) articles = card.getView();
        }
        // The articles card shows the headline, and its All articles link starts TeamNewsActivity
        // with TeamArticlesFragment as content.
        assertNotNull(Screens.shown(articles, R.id.txt_article_title, "North United open their new stand"));
        Screens.shown(articles, View.NO_ID, "All articles").performClick();
        TeamNewsActivity allArticles = Screens.started(team, TeamNewsActivity.class);
        assertTrue(allArticles.getSupportFragmentManager().findFragmentByTag("content_fragment") instanceof TeamArticlesFragment);
        // Tapping the first article row starts NewsArticleActivity. The intent is read as the next
        // activity team started, and its news_item extra holds article 1005.
        Screens.tap(articles.findViewById(R.id.recycler_view), 0);
        Intent article = shadowOf(team).getNextStartedActivity();
        assertEquals(NewsArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1005", ((NewsItem) article.getParcelableExtra("news_item")).getId());

        // Copied into a local that is never reassigned, so the await lambda can capture it; squad
        // itself is assigned inside the loop.
        RecyclerView players = squad;
        assertTrue(SyncRun.await(() -> players.getAdapter() != null && players.getAdapter().getItemCount() == 2));
        Screens.tap(players, 0);
        PlayerProfileActivity profile = Screens.started(team, PlayerProfileActivity.class);
        // On tablet the first squad row opens player 11.
        assertEquals("11", profile.getPlayer().getId());
    }
}
