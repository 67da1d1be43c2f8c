/*
 * Robolectric tests that open a team screen, or start a team sync service directly. SyncRun runs
 * the service started, then the test reads the JSON stored in a content-provider table or in the
 * Room table and parses it back with Parser. Because the assertions run on the parsed, stored
 * text, they check what was persisted rather than what the service held in memory. The SyncRun
 * rule also records events, so the test can check that the finished event was posted.
 */
package com.telrozo.core.service;

import android.content.Intent;
import android.database.Cursor;
import android.os.Parcelable;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Almanac;
import com.telrozo.core.data.MyTeam;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.MyTeamSyncFinishedEvent;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.ui.team.TeamActivity;
import com.telrozo.core.ui.team.TeamAlmanacActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import english.premier.live.AppTestRunner;

import static com.telrozo.core.service.SyncRun.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class TeamFeedSyncTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();
    @Rule
    public SyncRun sync = new SyncRun();

    @Test
    public void almanacScreenStoresTheTeamsAlmanac() {
        // The extras the almanac screen is opened with; team_id "1" is also the key the stored row
        // is looked up by below.
        Intent open = new Intent(app(), TeamAlmanacActivity.class)
                .putExtra("team_nick_name", "North").putExtra("team_color", "#C8102E").putExtra("team_id", "1");
        Robolectric.buildActivity(TeamAlmanacActivity.class, open).setup();

        // Waits up to about five seconds for the screen to start the almanac sync, and runs it.
        SyncRun.next(AlmanacSyncService.class);

        Almanac almanac = Parser.parseAlmanac(SyncRun.stored(Almanac.Db.CONTENT_URI, Almanac.Db.JSON, "teamId=?", "1"));
        // The first year's title and its two table rows come from the stored JSON for team "1".
        assertEquals("2024", almanac.getYearsList().get(0).getTitle());
        assertEquals(2, almanac.getYearsList().get(0).getTableItems().size());
    }

    @Test
    public void teamScreenStoresItsTeamFeedAndSaysSo() {
        // Run first so the application can resolve team "1" into the object the team screen is
        // opened with.
        SyncRun.run(CompetitionSyncService.class);
        Team team = SMApplicationCore.getInstance().getTeamById("1");
        Robolectric.buildActivity(TeamActivity.class,
                new Intent(app(), TeamActivity.class).putExtra("team", (Parcelable) team)).setup();

        // The team screen starts MyTeamSyncService; it is handled here as Android would handle a
        // started service.
        SyncRun.next(MyTeamSyncService.class);

        MyTeam myTeam = Parser.parseMyTeam(SyncRun.stored(MyTeam.Db.CONTENT_URI, "json", "teamId=?", "1"));
        assertEquals(2, myTeam.getPlayers().size());
        assertEquals("Knee", myTeam.getTeamInjuries().get(0).getInjury());
        // Read without waiting, so this holds only because the event was posted while the service
        // ran on the test thread.
        assertTrue(sync.posted.contains(MyTeamSyncFinishedEvent.class));
    }

    /** Nothing in the program starts TeamJsonSyncService; started directly, it fills the Room table. */
    @Test
    public void teamJsonGoesToTheRoomTable() {
        // Passes the team_id extra that the stored row is then looked up by.
        SyncRun.run(TeamJsonSyncService.class, new Intent(app(), TeamJsonSyncService.class).putExtra("team_id", "1"));

        // Room's query binds "1" to the placeholder; the cursor is closed by try-with-resources.
        try (Cursor row = SMApplicationCore.getInstance().getDatabase().query(
                "SELECT json FROM teamjson WHERE teamId=?", new Object[]{"1"})) {
            assertTrue(row.moveToFirst());
            // The first details label of the stored team JSON carries "1900".
            assertEquals("1900", Parser.parseMyTeam(row.getString(0)).getDetailsLabels().get(0).getValue());
        }
        assertTrue(sync.posted.contains(MyTeamSyncFinishedEvent.class));
    }
}
