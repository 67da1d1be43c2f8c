/*
 * Runs each news-related sync service against the feed documents of the FeedStandIn rule and
 * checks what it stored. Stored rows are counted in the content provider through Services.count
 * and in the tables read by Services.room. Each sync's finished event is counted from a
 * Services.Events recorder. The widget tests place a widget of a given provider, send that
 * widget's update broadcast and run the sync it started. They then expect the widget's id back in
 * the loaded broadcast and no further start of that sync still pending.
 */
package com.telrozo.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.ArraySet;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.WidgetMatch;
import com.telrozo.core.event.NewsOneStreamSyncServiceFinished;
import com.telrozo.core.event.NewsPlayerSyncServiceFinished;
import com.telrozo.core.event.NewsSyncServiceFinished;
import com.telrozo.core.event.NewsTeamSyncServiceFinished;
import com.telrozo.core.event.NewsVideoSyncServiceFinished;
import com.telrozo.core.event.VideoSyncServiceFinished;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.widget.NewsWidgetProvider;
import com.telrozo.core.widget.ScoresWidgetProvider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import english.premier.live.AppTestRunner;

/** The news, video, one-stream, collections and scores-widget syncs, each from where the program starts it. */
@RunWith(AppTestRunner.class)
public class NewsSyncTest {

    @Rule
    public FeedStandIn feeds = new FeedStandIn();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Records the events posted during a test; tearDown stops it after each test.
     */
    private final Services.Events events = new Services.Events();

    @After
    public void tearDown() {
        events.stop();
    }

    @Test
    public void applicationStartSyncsHeadlinesTweetsVideosAndMyTeamsNews() throws Exception {
        SettingsManager.setMyTeamId(app, "1");
        Services.run(Services.started(NewsSyncService.class));
        Services.run(Services.started(NewsTweetsSyncService.class));
        Services.run(Services.started(VideoSyncService.class));
        Services.run(Services.started(NewsTeamSyncService.class));
        Services.run(NewsPlayerSyncService.class);

        // Headlines are stored in two places: three rows of type 0 in the content provider and
        // three of tabType 0 in the news table, along with one section.
        assertEquals(3, Services.count(NewsItem.Db.CONTENT_URI, "type=0"));
        assertEquals(3, Services.room("news", "tabType=0"));
        assertEquals(1, Services.room("news_sections", "tabType=0"));
        assertEquals(1, Services.room("news", "tabType=5 AND id='3001'"));
        assertEquals(3, Services.count(NewsItem.Db.CONTENT_URI, "type=4"));
        assertEquals(3, Services.room("news", "tabType=4 AND viewType='brightcove-video'"));
        // Team news is stored under tabType 8881 with teamId 1, the team set above.
        assertEquals(2, Services.room("news", "tabType=8881 AND teamId='1'"));
        assertEquals(1, Services.room("news", "tabType=9991 AND id='3101'"));
        for (Class<?> finished : new Class<?>[]{NewsSyncServiceFinished.class, NewsVideoSyncServiceFinished.class,
                VideoSyncServiceFinished.class, NewsTeamSyncServiceFinished.class, NewsPlayerSyncServiceFinished.class}) {
            // Each finished event must be posted exactly once; its simple class name is the
            // failure message.
            assertEquals(finished.getSimpleName(), 1, events.count(finished));
        }
    }

    @Test
    public void newsWidgetUpdateSyncsHeadlinesOnceAndTellsTheWidget() throws Exception {
        int widget = placeWidget(NewsWidgetProvider.class, "english.premier.live.WIDGET_NEWS_UPDATE");

        Services.run(Services.started(NewsSyncService.class));
        assertEquals(3, Services.count(NewsItem.Db.CONTENT_URI, "type=0"));
        assertEquals(widget, loaded("english.premier.live.WIDGET_NEWS_LOADED"));
        // After the sync has run, no start of NewsSyncService is left pending.
        assertFalse(Services.pending().contains(NewsSyncService.class.getName()));
    }

    @Test
    public void scoresWidgetUpdateSyncsMatchesOnceAndTellsTheWidget() throws Exception {
        int widget = placeWidget(ScoresWidgetProvider.class, "english.premier.live.WIDGET_SCORES_UPDATE");

        Services.run(Services.started(ScoresWidgetSyncService.class));
        assertEquals(2, Services.count(WidgetMatch.Db.CONTENT_URI, null));
        assertEquals(widget, loaded("english.premier.live.WIDGET_SCORES_LOADED"));
        assertFalse(Services.pending().contains(ScoresWidgetSyncService.class.getName()));
    }

    @Test
    public void oneStreamSourcesThenTheNewsOfTheChosenSources() throws Exception {
        Services.run(OneStreamSyncService.class);
        // The one-stream sync alone fills the group, team and source tables; no news rows are
        // checked until a source is chosen.
        assertEquals(2, Services.room("onestream_group", null));
        assertEquals(1, Services.room("onestream_team", "id=1 AND sourceIdList IS NOT NULL"));
        assertEquals(3, Services.room("onestream_source", null));

        // Choosing only source 2 limits the post to that source's news: article 1003 is stored
        // under type 6 and tabType 6, and no tabType 0 rows appear.
        SettingsManager.setOneStreamSourceSet(app, new ArraySet<>(Collections.singleton("2")));
        Services.run(NewsOneStreamPostService.class);
        assertEquals(1, Services.count(NewsItem.Db.CONTENT_URI, "type=6 AND id='1003'"));
        assertEquals(1, Services.room("news", "tabType=6 AND id='1003'"));
        assertEquals(0, Services.room("news", "tabType=0"));
        assertEquals(1, events.count(NewsOneStreamSyncServiceFinished.class));
    }

    @Test
    public void collectionsFillCollectionsMediasAndFeatured() throws Exception {
        Services.run(CollectionsSyncService.class);
        assertEquals(1, Services.room("collections", "mediaIdList IS NOT NULL"));
        assertEquals(4, Services.room("medias", null));
        assertEquals(1, Services.room("featured", null));
    }

    /** A widget of that provider on the home screen, and its update button pressed. */
    private int placeWidget(Class<? extends AppWidgetProvider> provider, String action) {
        Services.pending();
        // Any id works here, provided the same value is bound, sent and then expected back from
        // loaded.
        int widget = 7;
        // Binding the id to the provider in the shadow widget manager makes it a placed widget of
        // that provider.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(widget, new ComponentName(app, provider));
        app.sendBroadcast(new Intent(action).setClass(app, provider).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget));
        // Idling the main looper delivers the broadcast to the provider before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return widget;
    }

    /** The widget id of the last broadcast with that action. */
    private int loaded(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Searching from the end finds the newest broadcast with the action; -1 comes back if that
        // broadcast lacks the widget id extra.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            }
        }
        // If no broadcast with the action was sent, the test fails with the action named in the
        // message.
        throw new AssertionError(action + " was not sent");
    }
}
