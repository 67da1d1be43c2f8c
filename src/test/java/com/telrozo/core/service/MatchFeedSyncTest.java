package com.telrozo.core.service;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.data.Match;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.event.MatchLiveSyncEmptyDataEvent;
import com.telrozo.core.event.MatchLiveSyncFinishedEvent;
import com.telrozo.core.event.MatchLiveSyncStartedEvent;
import com.telrozo.core.event.MatchPreviewLoadedEvent;
import com.telrozo.core.event.MatchPreviewSyncFinishedEvent;
import com.telrozo.core.event.MatchPreviewSyncStartedEvent;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.ui.match.MatchLiveActivity;
import com.telrozo.core.ui.match.MatchPreviewActivity;
import com.telrozo.core.util.NavigationUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import english.premier.live.AppTestRunner;

import static com.telrozo.core.service.SyncRun.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class MatchFeedSyncTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();
    @Rule
    public SyncRun sync = new SyncRun();

    @Before
    public void teams() {
        // Teams come from the competition feed; the last test uses team 99 because this feed lacks
        // it.
        SyncRun.run(CompetitionSyncService.class);
    }

    @Test
    public void previewScreenAttachesThePreviewToItsMatch() {
        // The fixture sync is what stores match 103, which is then read back from the provider.
        SyncRun.run(FixtureSyncService.class);
        Match match;
        // moveToFirst is called without a check, so this relies on the fixture feed containing
        // match 103.
        try (Cursor row = app().getContentResolver().query(Match.Db.CONTENT_URI, null, "id=?", new String[]{"103"}, null)) {
            row.moveToFirst();
            match = Match.parseCursor(row);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // For this stored match NavigationUtil opens the preview screen, as the next assertion
        // shows.
        NavigationUtil.startMatchActivity(caller, match);
        Intent open = shadowOf(caller).getNextStartedActivity();
        assertEquals(MatchPreviewActivity.class.getName(), open.getComponent().getClassName());
        Robolectric.buildActivity(MatchPreviewActivity.class, open).setup();

        SyncRun.next(MatchPreviewSyncService.class);

        // The provider returns stored values as strings, so the attached flag reads "1".
        assertEquals("1", SyncRun.stored(Match.Db.CONTENT_URI, Match.Db.PREVIEW_DATA_ATTACHED, "id=?", "103"));
        // The stored preview JSON must parse again with the old-format parser.
        assertNotNull(Parser.parsePreviewMatchOld(SyncRun.stored(Match.Db.CONTENT_URI, Match.Db.PREVIEW_MATCH_JSON, "id=?", "103")));
        assertTrue(sync.posted.contains(MatchPreviewSyncStartedEvent.class));
        assertTrue(sync.posted.contains(MatchPreviewSyncFinishedEvent.class));
        assertTrue(sync.posted(MatchPreviewLoadedEvent.class));
    }

    /** A past match opened from a player's history is not stored yet: the live feed stores it. */
    @Test
    public void liveScreenStoresAMatchFromHistoryAndSaysWhenAFeedIsEmpty() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // History flag true, from a player profile: this match is not in the database, and the
        // live sync must store it.
        NavigationUtil.startMatchActivityWithId(caller, pastMatch("101", 1, 2), true, "player profile");
        Robolectric.buildActivity(MatchLiveActivity.class, shadowOf(caller).getNextStartedActivity()).setup();

        SyncRun.next(MatchLiveSyncService.class);

        assertEquals("1", SyncRun.stored(Match.Db.CONTENT_URI, Match.Db.LIVE_DATA_ATTACHED, "id=?", "101"));
        // After the sync, both of these columns read "2" for match 101.
        assertEquals("2", SyncRun.stored(Match.Db.CONTENT_URI, Match.Db.HS, "id=?", "101"));
        assertEquals("2", SyncRun.stored(Match.Db.CONTENT_URI, Match.Db.A, "id=?", "101"));
        String live = SyncRun.stored(Match.Db.CONTENT_URI, Match.Db.LIVE_MATCH_JSON, "id=?", "101");
        assertTrue(live.contains("\"matchID\":101"));
        // A lineups field player id sent as a string does not lose the whole match.
        String stringPlayerId = live.replace("\"playerID\":11,\"onField\"", "\"playerID\":\"11\",\"onField\"");
        assertTrue(stringPlayerId.contains("\"playerID\":\"11\""));
        assertNotNull(Parser.parseLiveMatchOld(stringPlayerId));
        assertTrue(sync.posted.contains(MatchLiveSyncStartedEvent.class));
        assertTrue(sync.posted.contains(MatchLiveSyncFinishedEvent.class));
        assertTrue(sync.posted(MatchLiveLoadedEvent.class));
        assertFalse(sync.posted.contains(MatchLiveSyncEmptyDataEvent.class));

        // Match 102's live feed is empty, so this second sync must post the empty-data event.
        NavigationUtil.startMatchActivityWithId(caller, pastMatch("102", 3, 4), true, "player profile");
        Robolectric.buildActivity(MatchLiveActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        SyncRun.next(MatchLiveSyncService.class);

        assertTrue(sync.posted.contains(MatchLiveSyncEmptyDataEvent.class));
    }

    /** Without history, a match that is not stored leaves no row without an id behind; one against an unknown team opens too. */
    @Test
    public void liveScreenOfAMatchNotStoredAddsNoRow() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Same match, history flag false: the sync finishes but must not insert a row.
        NavigationUtil.startMatchActivityWithId(caller, pastMatch("101", 1, 2), false, "notification");
        Robolectric.buildActivity(MatchLiveActivity.class, shadowOf(caller).getNextStartedActivity()).setup();

        SyncRun.next(MatchLiveSyncService.class);

        assertTrue(sync.posted.contains(MatchLiveSyncFinishedEvent.class));
        try (Cursor rows = app().getContentResolver().query(Match.Db.CONTENT_URI, null, null, null, null)) {
            // No row at all, including any row without an id.
            assertEquals(0, rows.getCount());
        }

        // A match against a team missing from the competition feed still opens its live screen.
        NavigationUtil.startMatchActivity(caller, pastMatch("101", 1, 99));
        assertEquals(MatchLiveActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        NavigationUtil.startMatchActivityWithId(caller, pastMatch("101", 1, 99), false, "notification");
        assertEquals(MatchLiveActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a match that exists only in memory, with fixed ids, scores and date strings; qs.ms is
     * set to "c".
     */
    private static Match pastMatch(String id, int home, int away) {
        Match match = new Match();
        Match.Qs qs = new Match.Qs();
        qs.ms = "c";
        match.setId(id);
        match.setQs(qs);
        match.setH(home);
        match.setA(away);
        match.setDate("2025-05-10");
        match.setS("2025-05-10");
        return match;
    }
}
