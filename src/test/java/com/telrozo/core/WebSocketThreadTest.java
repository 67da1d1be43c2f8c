/*
 * Runs the live-update path against a local Bayeux server and the served feeds. The fixture
 * service stores the matches, and the quick-scores service opens the socket. A message published
 * on /general is then caught as a start of MatchUpdateSyncService, and that intent is run by hand
 * to write the row. The socket URL goes through a system property that is set before each test and
 * cleared after it, and after each test the core's stopWebSocketsIfNeeded runs before the server
 * stops.
 */
package com.telrozo.core;

import com.telrozo.core.service.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        // With port 0 nothing is fixed here, and the address the client needs is read back with
        // getUrl.
        bayeux = new BayeuxServer(0).startServer();
        // This has to be in place before the quick-scores service opens the socket, which is why
        // it is set in the @Before method.
        System.setProperty(FayeClient.URL_PROPERTY, bayeux.getUrl());
    }

    @After
    public void stop() throws Exception {
        SMApplicationCore.getInstance().stopWebSocketsIfNeeded(0);
        System.clearProperty(FayeClient.URL_PROPERTY);
        bayeux.stop();
    }

    /** Publishes a match-update until the socket hands that message to MatchUpdateSyncService; returns the intent. */
    private Intent publishUntilHandedOn(String json) throws InterruptedException {
        // A message published before the client has subscribed reaches no one, so it is sent again
        // every 200 ms for up to ten seconds.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(200)) {
            bayeux.publish("/general", json);
            // getNextStartedService consumes each start it returns, so starts that don't match are
            // passed over and gone.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (started.getComponent() != null && started.getComponent().getClassName().equals(MatchUpdateSyncService.class.getName())
                        && json.equals(started.getStringExtra("json"))) {
                    return started;
                }
            }
        }
        throw new AssertionError("MatchUpdateSyncService not started");
    }

    private String match103(String column) {
        try (Cursor row = app.getContentResolver().query(Match.Db.CONTENT_URI, null, "id=?", new String[]{"103"}, null)) {
            // moveToFirst is false when no row has id 103, which means the fixture sync never
            // stored the match.
            assertTrue(row.moveToFirst());
            return row.getString(row.getColumnIndexOrThrow(column));
        }
    }

    @Test
    public void matchUpdateOnTheSocketUpdatesTheMatchRow() throws Exception {
        // Fixture stores the matches; quick scores saves its socket config ("alwaysOn") and opens the socket.
        Services.run(new Intent(app, FixtureSyncService.class));
        Services.run(new Intent(app, QuickScoresSyncService.class));

        // The socket only hands the message on. Running the returned intent is what writes hs, as
        // and wt into row 103.
        Services.run(publishUntilHandedOn("{\"type\":\"match-update\",\"id\":\"103\",\"qs\":{\"hs\":\"1\",\"as\":\"0\",\"ms\":\"l\",\"wt\":\"52'\"}}"));
        assertEquals("1", match103(Match.Db.HS));
        assertEquals("0", match103(Match.Db.AS));
        assertEquals("52'", match103(Match.Db.WT));

        // Leaving the app (its last screen stops) closes the socket; coming back opens it again.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        // Stopping the only started screen counts as leaving the app, so the client instance is
        // gone.
        assertNull(FayeClient.getInstance());
        screen.start().resume();
        // The new hs of 2 tells this update apart from the first one in the row.
        Services.run(publishUntilHandedOn("{\"type\":\"match-update\",\"id\":\"103\",\"qs\":{\"hs\":\"2\",\"as\":\"0\",\"ms\":\"l\"}}"));
        assertEquals("2", match103(Match.Db.HS));
    }
}
