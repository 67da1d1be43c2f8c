package com.telrozo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.telrozo.core.data.Match;
import com.telrozo.core.service.FixtureSyncService;
import com.telrozo.core.service.MatchUpdateSyncService;
import com.telrozo.core.service.QuickScoresSyncService;
import com.telrozo.fayeclient.FayeClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import english.premier.live.AppTestRunner;
import standins.BayeuxServer;

/** Live updates: a match-update published on the Bayeux stand-in reaches the match row. */
@RunWith(AppTestRunner.class)
public class WebSocketThreadTest {
    @Rule public FeedStandIn feeds = new FeedStandIn();

    private BayeuxServer bayeux;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBayeux() throws Exception {
        bayeux = new BayeuxServer(0).startServer();
        System.setProperty(FayeClient.URL_PROPERTY, bayeux.getUrl());
    }

    @After
    public void stop() throws Exception {
        SMApplicationCore.getInstance().stopWebSocketsIfNeeded(0);
        System.clearProperty(FayeClient.URL_PROPERTY);
        bayeux.stop();
    }

    @Test
    public void matchUpdateOnTheSocketUpdatesTheMatchRow() throws Exception {
        // Fixture stores the matches; quick scores saves its socket config ("alwaysOn") and opens the socket.
        IntentServices.handle(new Intent(app, FixtureSyncService.class));
        IntentServices.handle(new Intent(app, QuickScoresSyncService.class));
        assertTrue("the socket subscribed", bayeux.awaitSubscriber("/general", 10000));

        bayeux.publish("/general", "{\"type\":\"match-update\",\"id\":\"103\",\"qs\":{\"hs\":\"1\",\"as\":\"0\",\"ms\":\"l\",\"wt\":\"52'\"}}");

        Intent update = null;
        for (long end = System.currentTimeMillis() + 10000; update == null && System.currentTimeMillis() < end; ) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started == null) {
                Thread.sleep(50);
            } else if (started.getComponent() != null && started.getComponent().getClassName().equals(MatchUpdateSyncService.class.getName())) {
                update = started;
            }
        }
        assertNotNull("MatchUpdateSyncService started", update);
        IntentServices.handle(update);

        try (Cursor row = app.getContentResolver().query(Match.Db.CONTENT_URI, null, "id=?", new String[]{"103"}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("1", row.getString(row.getColumnIndexOrThrow(Match.Db.HS)));
            assertEquals("0", row.getString(row.getColumnIndexOrThrow(Match.Db.AS)));
            assertEquals("52'", row.getString(row.getColumnIndexOrThrow(Match.Db.WT)));
        }
    }
}
