/*
 * Robolectric tests of how an article without a body gets one. The first test opens a listed
 * article and runs NewsArticleSyncService with SyncRun.next. It then checks the stored row, the
 * start and finish events and the body view the screen builds from them. The other two open
 * NewsStartActivity from a notification-style intent and from a bare article id, and check that it
 * hands over to NewsArticleActivity. SyncRun.await polls until a condition holds.
 */
package com.telrozo.core.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.telrozo.core.FeedStandIn;
import com.telrozo.core.R;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.event.NewsArticleSyncFinishedEvent;
import com.telrozo.core.event.NewsArticleSyncStartedEvent;
import com.telrozo.core.ui.news.NewsArticleActivity;
import com.telrozo.core.ui.news.NewsFragment;
import com.telrozo.core.ui.news.NewsStartActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import english.premier.live.AppTestRunner;

import static com.telrozo.core.service.SyncRun.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class NewsArticleSyncTest {
    @Rule
    public FeedStandIn feeds = new FeedStandIn();
    @Rule
    public SyncRun sync = new SyncRun();

    /** A headline from the news list carries no body: the article screen fetches it and shows it. */
    @Test
    public void articleScreenFetchesTheBodyOfAListedArticleAndShowsIt() {
        // No body JSON is set on this row, so the article screen takes the fetch branch.
        NewsItem listed = new NewsItem();
        listed.setId("1001");
        listed.setHeadline("North United win the opener");
        listed.setViewType("news");
        listed.setDisplayType("news");
        app().getContentResolver().insert(NewsItem.Db.CONTENT_URI, listed.getContentValues());
        // A plain Activity acts as the list screen; the intent NewsFragment.startNewsActivity
        // records on it is used to build the article screen.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsFragment.startNewsActivity(list, listed, null);
        NewsArticleActivity screen = Robolectric.buildActivity(NewsArticleActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // Runs the fetch that the article screen started in onCreate.
        SyncRun.next(NewsArticleSyncService.class);

        // The fetch writes the body, ad tag and sharing link onto the listed row; the count of one
        // checks that it updated that row rather than adding a second.
        assertTrue(SyncRun.stored(NewsItem.Db.CONTENT_URI, "bodyJson", "id=?", "1001").startsWith("{\"body\":[{"));
        assertEquals("news", SyncRun.stored(NewsItem.Db.CONTENT_URI, "advTag", "id=?", "1001"));
        assertEquals("http://localhost/news/1001", SyncRun.stored(NewsItem.Db.CONTENT_URI, "sharingUrl", "id=?", "1001"));
        assertEquals(1, SyncRun.count(NewsItem.Db.CONTENT_URI));
        // The service posts both a start and a finish event; the finish event is what drives the
        // screen's loader.
        assertTrue(sync.posted.contains(NewsArticleSyncStartedEvent.class));
        assertTrue(sync.posted.contains(NewsArticleSyncFinishedEvent.class));
        ViewGroup body = screen.findViewById(R.id.feed_item_container);
        // The body appears only after the loader reads the row back, hence the wait; one child
        // means one body view was added.
        assertTrue(SyncRun.await(() -> body.getChildCount() == 1));
    }

    /**
     * A news notification's tap (the intent AppFirebaseMessagingService builds) for an article not stored yet; the
     * screen is in the background while the article is fetched.
     */
    @Test
    public void notificationForAnArticleNotStoredOpensItsScreenWhichFetchesIt() {
        // The intent has the action, title and an article path as its data, but nothing for id
        // 1001 is stored beforehand.
        Intent tap = new Intent(app(), NewsStartActivity.class).setData(new Uri.Builder().path("/news/1001").build())
                .putExtra("action", "news").putExtra("title", "North United win the opener");
        NewsStartActivity start = Robolectric.buildActivity(NewsStartActivity.class, tap).setup().get();
        // Waits for NewsStartActivity to finish, then takes the article intent it started.
        assertTrue(SyncRun.await(start::isFinishing));
        Intent article = shadowOf(start).getNextStartedActivity();
        assertEquals(NewsArticleActivity.class.getName(), article.getComponent().getClassName());
        ActivityController<NewsArticleActivity> screen = Robolectric.buildActivity(NewsArticleActivity.class, article).setup();
        // The screen is paused and stopped before the sync runs; it stays registered on EventBus
        // until destroyed, so it still gets the finished event.
        screen.pause().stop();

        SyncRun.next(NewsArticleSyncService.class);
        // Idling the main looper delivers the main-thread event; starting and resuming the screen
        // afterwards lets its loader deliver the body.
        shadowOf(Looper.getMainLooper()).idle();
        screen.start().resume();

        ViewGroup body = screen.get().findViewById(R.id.feed_item_container);
        assertTrue(SyncRun.await(() -> body.getChildCount() == 1));
    }

    /** An article opened by its id alone, with no action or path type (as a collection's media does), opens as an article. */
    @Test
    public void articleOpenedByItsIdAloneOpensItsScreen() {
        // Only the articleID extra is set: no data path and no action.
        Intent tap = new Intent(app(), NewsStartActivity.class).putExtra("articleID", "1001");
        NewsStartActivity start = Robolectric.buildActivity(NewsStartActivity.class, tap).setup().get();
        assertTrue(SyncRun.await(start::isFinishing));
        // The started component alone is checked; the article screen is not built here.
        assertEquals(NewsArticleActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
