/*
 * Checks that the player profile and head-to-head screens start their sync services, and that each
 * service stores a feed that parses back to the expected content. Before every test, the
 * competition sync and the dictionary load run, so the players are loaded before any screen looks
 * one up. A test then builds a screen with Robolectric and calls SyncRun.next for each service the
 * screen should have started, in the expected order. It then reads the stored JSON back with
 * SyncRun.stored so that it can be parsed and checked.
 */
package com.telrozo.core.service;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.ListView;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.HeadToHeadPlayer;
import com.telrozo.core.data.HeadToHeadTeam;
import com.telrozo.core.data.PlayerProfile;
import com.telrozo.core.data.PlayerProfileLive;
import com.telrozo.core.event.PlayerProfileLiveSyncFinishedEvent;
import com.telrozo.core.event.PlayersLoadedEvent;
import com.telrozo.core.event.PlayerProfileSyncFinishedEvent;
import com.telrozo.core.event.PlayerProfileSyncStartedEvent;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SideNavigationConfig;
import com.telrozo.core.ui.headtohead.HeadToHeadPagerFragment;
import com.telrozo.core.ui.headtohead.HeadToHeadPlayerFragment;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.core.util.SettingsManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import english.premier.live.AppTestRunner;

import static com.telrozo.core.service.SyncRun.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class PlayerFeedSyncTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();
    @Rule
    public SyncRun sync = new SyncRun();

    /**
     * Runs the competition sync before the dictionary load. The assert stops every test at once if
     * PlayersLoadedEvent was not posted, rather than failing later on a missing player.
     */
    @Before
    public void teamsAndPlayers() {
        SyncRun.run(CompetitionSyncService.class);
        new DictionaryLoadTask().execute(app());
        assertTrue(sync.posted(PlayersLoadedEvent.class));
    }

    /** A player tapped on a live match screen: the profile and the player's game in that match. */
    @Test
    public void profileScreenStoresTheProfileAndTheMatchGame() {
        // The player goes in as a Parcelable (the cast picks that putExtra overload), together
        // with match "101", the match that the live profile is stored under.
        Intent open = new Intent(app(), PlayerProfileActivity.class)
                .putExtra("player", (Parcelable) SMApplicationCore.getInstance().getPlayerById("11"))
                .putExtra("match_id", "101");
        // setup() takes the activity through create, start and resume, so the syncs the screen
        // starts are there to be run by the next lines.
        Robolectric.buildActivity(PlayerProfileActivity.class, open).setup();

        SyncRun.next(PlayerProfileSyncService.class);
        SyncRun.next(PlayerProfileLiveSyncService.class);

        // The season profile is keyed by player alone, and the live profile by player and match
        // ("11" and "101" from the intent). Their first tabs are "Season" and "Match".
        assertEquals("Season", Parser.parsePlayerProfileTabData(SyncRun.stored(PlayerProfile.Db.CONTENT_URI,
                "profileJson", "playerId=?", "11")).getTabs().get(0).getTitle());
        assertEquals("Match", Parser.parsePlayerProfileTabData(SyncRun.stored(PlayerProfileLive.Db.CONTENT_URI,
                "profileJson", "playerId=? AND matchId=?", "11", "101")).getTabs().get(0).getTitle());
        // The profile sync's started and finished events are both expected, plus the live sync's
        // finished event.
        assertTrue(sync.posted.contains(PlayerProfileSyncStartedEvent.class));
        assertTrue(sync.posted.contains(PlayerProfileSyncFinishedEvent.class));
        assertTrue(sync.posted.contains(PlayerProfileLiveSyncFinishedEvent.class));
    }

    /** The pairs chosen on the head-to-head screen (kept in the settings) are compared. */
    @Test
    public void headToHeadScreenStoresTheComparisonOfTheChosenPairs() {
        // The chosen teams and players are written to the settings before the home screen is
        // built, so the head-to-head screen reads them when it opens.
        SettingsManager.setHeadToHeadTeam1(app(), "1");
        SettingsManager.setHeadToHeadTeam2(app(), "2");
        SettingsManager.setHeadToHeadPlayer1(app(), "11");
        SettingsManager.setHeadToHeadPlayer2(app(), "21");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView menu = home.findViewById(R.id.left_drawer);
        // Clicks the drawer option whose fragment name is the head-to-head pager. performItemClick
        // is given a null view and uses i as both position and id.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (HeadToHeadPagerFragment.class.getName().equals(
                    ((SideNavigationConfig.Option) menu.getAdapter().getItem(i)).getFragmentName())) {
                menu.performItemClick(null, i, i);
            }
        }

        SyncRun.next(HeadToHeadTeamSyncService.class);

        HeadToHeadTeam teams = new HeadToHeadTeam();
        // Comparisons are keyed by both ids joined with a hyphen, so teams "1" and "2" give "1-2".
        // Two stat tables are expected.
        teams.setJson(SyncRun.stored(HeadToHeadTeam.Db.CONTENT_URI, HeadToHeadTeam.Db.JSON, "teamsId=?", "1-2"));
        assertEquals(2, teams.getStatTables().size());

        // The players' page, its fragment on its own.
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new HeadToHeadPlayerFragment()).commitNow();
        // commitNow() above attaches the player fragment synchronously, so the player sync it
        // starts can be run here.
        SyncRun.next(HeadToHeadPlayerSyncService.class);

        HeadToHeadPlayer players = new HeadToHeadPlayer();
        // Players "11" and "21" from the settings make the key "11-21". Two stat tables are
        // expected, as for the teams.
        players.setJson(SyncRun.stored(HeadToHeadPlayer.Db.CONTENT_URI, "json", "playersIds=?", "11-21"));
        assertEquals(2, players.getStatTables().size());
    }
}
