/*
 * Tests the syncs the splash screen starts, settings first and then competition. It checks what
 * each sync stores and posts, that a feed version already stored makes a run skip writing, and
 * that an offline first run reads the bundled feed.
 */
package com.telrozo.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.FeedStandIn;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.SettingsJson;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.CompetitionLoadedEvent;
import com.telrozo.core.event.SettingsLoadedEvent;
import com.telrozo.core.ui.SplashActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import english.premier.live.AppTestRunner;

/** The splash screen's syncs (settings, competition) on the LoganSquare base: fetch, version skip, offline bundle. */
@RunWith(AppTestRunner.class)
public class SplashSyncTest {

    @Rule
    public FeedStandIn feeds = new FeedStandIn();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Collects every posted event from construction onward. tearDown unregisters it.
     */
    private final Services.Events events = new Services.Events();

    @After
    public void tearDown() {
        events.stop();
    }

    @Test
    public void splashSyncsSettingsAndCompetition() throws Exception {
        // Official logos are switched on first, so finding them off after the settings run shows
        // that the run turned them off.
        SMApplicationCore.setUseOfficialLogos(app, true);
        Robolectric.buildActivity(SplashActivity.class).setup();

        Services.run(Services.started(SettingsSyncService.class));
        SettingsJson settings = ProviderAction.query(SettingsJson.Db.CONTENT_URI).perform(app.getContentResolver())
                .toFluentIterable(SettingsJson.WRAP_CURSOR).first().get();
        assertEquals(2, settings.getSettings().getNewsProviderList().size());
        assertFalse(SMApplicationCore.isUseOfficialLogos());
        assertEquals(1, events.count(SettingsLoadedEvent.class));
        // The fetched settings are recorded as version 1 under their feed key.
        assertEquals(Long.valueOf(1), Services.version("settings:2:default"));

        Services.run(Services.started(CompetitionSyncService.class));
        // Four teams, player "21" stored with team "2", and team "2" also held in memory by the
        // application as "South City".
        assertEquals(4, Services.count(Team.Db.CONTENT_URI, null));
        assertEquals(1, Services.count(Player.Db.CONTENT_URI, "id=? AND teamId=?", "21", "2"));
        assertEquals("South City", SMApplicationCore.getInstance().getTeams().get("2").getName());
        assertEquals(1, events.count(CompetitionLoadedEvent.class));
    }

    @Test
    public void aVersionAlreadyStoredIsSkipped() throws Exception {
        Services.run(CompetitionSyncService.class);
        // The first run stores the feed and its version. With the teams removed, the second run
        // finds that version, writes nothing (zero teams), and still posts a loaded event, for two
        // in all.
        app.getContentResolver().delete(Team.Db.CONTENT_URI, null, null);

        Services.run(CompetitionSyncService.class);
        assertEquals(0, Services.count(Team.Db.CONTENT_URI, null));
        assertEquals(2, events.count(CompetitionLoadedEvent.class));
    }

    @Test
    public void offlineFirstRunReadsTheBundledFeed() throws Exception {
        // With no network and nothing stored, the settings come from the bundle: one row, recorded
        // as version 0.
        Services.offline();
        Services.run(SettingsSyncService.class);
        assertEquals(1, Services.count(SettingsJson.Db.CONTENT_URI, null));
        assertEquals(Long.valueOf(0), Services.version("settings:2:default"));
    }
}
