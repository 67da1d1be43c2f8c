/*
 * Shows the article's header at once and fills its body from one of two places. If the parcelled
 * item already has a body, it is shown directly. Otherwise onCreate starts NewsArticleSyncService,
 * the finished event from EventBus restarts a database loader, and the row it loads goes through
 * the same showBody path. Body views come from the shared FeedItemDisplayFragment instance. This
 * screen sets its news-article flag, pauses and resumes its video with its own lifecycle, and
 * resets it all on destroy.
 */
package com.telrozo.core.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.squareup.picasso.Picasso;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.event.NewsArticleSyncFinishedEvent;
import com.telrozo.core.feed.parser.Parser;
import com.telrozo.core.service.NewsArticleSyncService;
import com.telrozo.core.ui.BaseActivity;
import com.telrozo.core.ui.FeedItemDisplayFragment;
import com.telrozo.core.ui.SplashActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One news article (extra "news_item"): its image, headline and date, then its body, each body
 * item drawn by FeedItemDisplayFragment. A list item carries no body, so the article is fetched
 * with NewsArticleSyncService and read back from the database when the sync ends. Opened from a
 * notification ("from_notification"), going back leads into the app instead of out of it.
 */
public class NewsArticleActivity extends BaseActivity {

    /**
     * Id of the loader that rereads this article after a sync; restartLoader reuses it, so each
     * finished sync replaces the earlier query instead of adding another.
     */
    private static final int LOADER_ARTICLE = 20;

    private NewsItem newsItem;
    private ViewGroup bodyContainer;
    private View progressView;
    /**
     * Becomes true only after a body parses, so the body is added at most once even when the
     * loader delivers again; it stays false after a null parse, so a later delivery can still try.
     */
    private boolean bodyShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_article);
        setupActionBarToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);

        // Every later use dereferences this without a null check, so each intent opening this
        // screen must carry a "news_item" extra.
        newsItem = getIntent().getParcelableExtra("news_item");
        bodyContainer = findViewById(R.id.feed_item_container);
        progressView = findViewById(R.id.loading);

        // Tracking runs only on first creation; a recreation after a configuration change passes a
        // saved state and is not counted again.
        if (savedInstanceState == null) {
            SMApplicationCore.getInstance().trackScreen("News Article", newsItem.getHeadline());
            SMApplicationCore.getInstance().trackFBScreen(this, "News Article");
            AnalyticsBuilder.trackFBScreenViewEvent("News Article");
        }

        setupHeader();
        // Registered until destroy, so a sync that ends while the screen is in the background is
        // still read back.
        EventBus.getDefault().register(this);

        // A non-empty body is shown straight away and no sync starts; an empty or null one starts
        // the fetch, and the progress view is hidden only once a body shows or the loader reports
        // none.
        if (!TextUtils.isEmpty(newsItem.getBodyJson())) {
            showBody(newsItem.getBodyJson());
        } else {
            Intent intent = new Intent(this, NewsArticleSyncService.class);
            // Only the id goes to the service; this screen reads the result back solely through
            // the finished event and the loader below.
            intent.putExtra("news_id", newsItem.getId());
            startService(intent);
        }
    }

    private void setupHeader() {
        ((TextView) findViewById(R.id.headline_text)).setText(newsItem.getHeadline());
        TextView date = findViewById(R.id.date_text);
        // A date of zero or less counts as unknown and hides the field instead of showing a
        // relative time from the epoch.
        if (newsItem.getDateTime() > 0) {
            date.setText(android.text.format.DateUtils.getRelativeTimeSpanString(newsItem.getDateTime()));
        } else {
            date.setVisibility(View.GONE);
        }

        ImageView image = findViewById(R.id.news_article_image);
        // With no image URL the view is hidden; otherwise Picasso shows the placeholder until the
        // image loads.
        if (TextUtils.isEmpty(newsItem.getImageUrl())) {
            image.setVisibility(View.GONE);
        } else {
            Picasso.get().load(newsItem.getImageUrl()).placeholder(R.drawable.news_article_placeholder_bak).into(image);
        }
    }

    private void showBody(String bodyJson) {
        // Guards against a second delivery, for example when two sync events arrive and the loader
        // runs twice.
        if (bodyShown) {
            return;
        }
        // A null result returns before the flag and progress view change, so the screen keeps
        // waiting.
        List<VisualStatStyles.BaseFeedItem> items = Parser.parseArticleBody(bodyJson);
        if (items == null) {
            return;
        }
        bodyShown = true;
        progressView.setVisibility(View.GONE);

        // The instance is shared, so the flag set here stays on until onDestroy turns it off.
        FeedItemDisplayFragment display = FeedItemDisplayFragment.getInstance();
        display.setFromNewsArticle(true);
        for (int i = 0; i < items.size(); i++) {
            // The last argument is true only for the first item (i == 0); items the display cannot
            // build come back null and are skipped, so the child count can be lower than the item
            // count.
            View view = display.getViewForFeedItem(this, bodyContainer, items.get(i), null, true,
                    SMApplicationCore.getScreenWidth(), false, i == 0);
            if (view != null) {
                bodyContainer.addView(view);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The inline video belongs to the shared display, so it follows this screen's resume and
        // pause.
        FeedItemDisplayFragment.getInstance().resumeBaseVideoView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        FeedItemDisplayFragment.getInstance().pauseBaseVideoView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once unregistered, a sync that finishes later no longer restarts the loader for this
        // screen.
        EventBus.getDefault().unregister(this);
        // The shared display's video, ad views and news-article flag are released here, so the
        // next screen using it does not inherit this article's.
        FeedItemDisplayFragment display = FeedItemDisplayFragment.getInstance();
        display.destroyBaseVideoView();
        display.clearAdViews();
        display.setFromNewsArticle(false);
    }

    @Override
    public void onBackPressed() {
        // Both conditions are needed: only a notification-opened article that is alone in its task
        // opens the splash screen; opened from inside the app, back just returns to the screen
        // below.
        if (getIntent().getBooleanExtra("from_notification", false) && isTaskRoot()) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsArticleSyncFinishedEvent(NewsArticleSyncFinishedEvent event) {
        // Any finished sync restarts the loader, whose query only matches this article's id;
        // restart rather than init makes each event run a fresh query.
        LoaderManager.getInstance(this).restartLoader(LOADER_ARTICLE, null, new ArticleCursorLoaderCallback());
    }

    private class ArticleCursorLoaderCallback implements LoaderManager.LoaderCallbacks<NewsItem> {
        @Override
        public Loader<NewsItem> onCreateLoader(int id, Bundle args) {
            // Selects this article's row by id and wraps the cursor into a NewsItem with
            // NewsItem.WRAP_CURSOR_FULL.
            return CursorLoaderBuilder
                    .forUri(NewsItem.Db.CONTENT_URI)
                    .where("id=?", new String[]{newsItem.getId()})
                    .transform(NewsItem.WRAP_CURSOR_FULL)
                    .build(NewsArticleActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<NewsItem> loader, NewsItem data) {
            // A result arriving while the screen is closing is dropped.
            if (isFinishing()) {
                return;
            }
            if (data == null || TextUtils.isEmpty(data.getBodyJson())) {
                // The sync found no article: nothing more will come.
                progressView.setVisibility(View.GONE);
                return;
            }
            showBody(data.getBodyJson());
        }

        @Override
        public void onLoaderReset(Loader<NewsItem> loader) {
        }
    }
}
