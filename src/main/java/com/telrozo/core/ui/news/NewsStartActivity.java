/*
 * Opens a news article or video from a push notification or an external link. The item id is taken
 * from the "articleID" extra, then from the "videoID" extra, then from the intent's data path or
 * an AppsFlyer attribution path. The id is looked up in the NewsItem content provider with a
 * cursor loader. When a row is found, missing fields are filled in, the item opens through
 * NewsFragment, a video-attempt or article-view event is logged, and the activity finishes. With
 * no id or path, the activity goes to SplashActivity instead. A NewsArticleSyncFinishedEvent
 * received while the activity is resumed runs the loader again.
 */
package com.telrozo.core.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.getbase.android.db.loaders.CursorLoaderBuilder;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.event.NewsArticleSyncFinishedEvent;
import com.telrozo.core.service.NewsArticleSyncService;
import com.telrozo.core.ui.BaseLifecycleActivity;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.util.Constants;
import com.telrozo.core.util.Utils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsStartActivity extends BaseLifecycleActivity {

    /**
     * Id used as the loader's selection argument; it is set by getNewsItemId, sendPath or the
     * attribution callback.
     */
    private String newsItemId;
    private String title;
    private String image;
    /**
     * Comes from the "action" extra or the "news"/"video" part of the path; it becomes the view
     * type of a loaded item that has none.
     */
    private String newsItemPath;
    private boolean isVideo = false;
    /**
     * Set only when the id came from the "videoID" extra rather than from "articleID".
     */
    private boolean isVideoNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.logPushNotificationTracking(getIntent().getExtras());

        if(getIntent() != null){
            title = getIntent().getStringExtra("title");
            image = getIntent().getStringExtra("image");
        }

        // getNewsItemId also sets isVideoNotification, so it has to run before the loader reads
        // that flag.
        newsItemId = getNewsItemId();

        if (!TextUtils.isEmpty(newsItemId)) {
            // Extras are present here because the id was read from them.
            newsItemPath = getIntent().getExtras().getString("action");

            setupLoader();
        }
        else if (getIntent().getData() != null && !TextUtils.isEmpty(getIntent().getData().getPath())) {
            // Attribution is registered first, and then the path loads right away; the attribution
            // callback may start the loader a second time.
            setupDeepLinking();
            sendPath(getIntent().getData().getPath());
        }
        else {
            // Without an id or a path there is nothing to open, so the app starts normally.
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sync-finished events are received only while the activity is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void setupLoader() {
        getSupportLoaderManager().initLoader(Constants.NEWS_ARTICLE_LOADER, null, new ArticleCursorLoaderCallback());
    }

    private void setupDeepLinking() {
        AppsFlyerLib.getInstance().registerConversionListener(this, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> data) {

            }

            @Override
            public void onConversionDataFail(String errorMessage) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                // Attribution data without a path is ignored, and any load from the intent path
                // continues.
                String path = attributionData.get("path");

                if(TextUtils.isEmpty(path))
                    return;

                // The item counts as a video when the attribution host is "video".
                isVideo = attributionData.get("host").equals("video");

                // Every slash is removed, so "/123/" becomes "123".
                newsItemId = path.replaceAll("/", "");

                // runOnUiThread moves the loader start onto the main thread, whichever thread
                // delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If a loader with this id already exists, initLoader reuses it rather
                        // than building a new query with the updated id.
                        getSupportLoaderManager().initLoader(Constants.NEWS_ARTICLE_LOADER, null, new ArticleCursorLoaderCallback());
                    }
                });
            }

            @Override
            public void onAttributionFailure(String s) {

            }
        });
    }

    /**
     * Worked example: "/news/123" becomes "//123" with path type "news" and id "123"; "/video/456"
     * sets isVideo and gives id "456". Every occurrence of "news" or "video" is removed, not only
     * the first.
     */
    private void sendPath(String path) {
        if(path.contains("news")) {
            path = path.replace("news", "");
            newsItemPath = "news";
        }

        if(path.contains("video")) {
            isVideo = true;
            path = path.replace("video", "");
            newsItemPath = "video";
        }

        newsItemId = path.replaceAll("/", "");

        // The loader starts only after the id has been worked out from the path.
        setupLoader();
    }

    private void startSyncService() {
        Intent intent = new Intent(this, NewsArticleSyncService.class);
        intent.putExtra("news_id", newsItemId);
        startService(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsArticleSyncFinishedEvent(final NewsArticleSyncFinishedEvent event) {
        // When an id is known the lookup runs again after the sync; otherwise the app falls back
        // to the splash screen.
        if(!TextUtils.isEmpty(newsItemId)){
            setupLoader();
        }
        else {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    class ArticleCursorLoaderCallback implements LoaderManager.LoaderCallbacks<NewsItem> {
        @Override
        public Loader<NewsItem> onCreateLoader(int id, Bundle args) {
            // The id is read when the loader is created, and WRAP_CURSOR_FULL turns the matching
            // row into a NewsItem.
            return CursorLoaderBuilder
                    .forUri(NewsItem.Db.CONTENT_URI)
                    .where("id=?", new String[]{newsItemId})
                    .transform(NewsItem.WRAP_CURSOR_FULL)
                    .build(NewsStartActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<NewsItem> loader, NewsItem data) {
            // After startNewsActivity calls finish, later load results are ignored, so the item is
            // not opened twice.
            if(isFinishing())
                return;

            if(data != null) {
                // Only rows without a view type are filled in from the intent's title, image and
                // the resolved id and type.
                if(TextUtils.isEmpty(data.getViewType())) {
                    data.setId(newsItemId);

                    if(!TextUtils.isEmpty(title))
                        data.setTitle(title);

                    if(!TextUtils.isEmpty(image))
                        data.setImageUrl(image);

                    // The stored date is replaced with the current time.
                    data.setDateTime(System.currentTimeMillis());
                    // Either video flag makes it a video; otherwise the "action" extra or the path
                    // type is used, and without either it is an article.
                    data.setViewType(isVideoNotification || isVideo ? "brightcove-video" : (TextUtils.isEmpty(newsItemPath) ? "news" : newsItemPath));
                }

                // A row that was found is always opened, whether or not it was filled in above.
                startNewsActivity(data);

                return;
            }

            // With no row, only a video notification opens a minimal item; an article id with no
            // row does nothing further here.
            if(isVideoNotification) {
                NewsItem item = new NewsItem();
                item.setId(newsItemId);

                if(!TextUtils.isEmpty(getIntent().getStringExtra("title")))
                    item.setTitle(getIntent().getStringExtra("title"));

                item.setViewType("brightcove-video");
                startNewsActivity(item);
            }
        }

        @Override
        public void onLoaderReset(Loader<NewsItem> loader) {

        }
    }

    public void startNewsActivity(NewsItem data) {
        // The notification flag is set before the news screen starts, so that screen can read it.
        NewsFragment.setFromNotification(true);
        NewsFragment.startNewsActivity(this, data, null);

        Bundle bundle = new Bundle();
        // A missing view type is tracked as an article.
        if("brightcove-video".equalsIgnoreCase(data.getViewType())) {
            bundle.putString(AnalyticsBuilder.smParam_video_id, data.getId());
            // A title extra means the intent came from a notification; without one the tap
            // location is logged as "external link".
            bundle.putString(AnalyticsBuilder.smParam_tap_location_key, !TextUtils.isEmpty(title) ? "notification" : "external link");
            bundle.putString(AnalyticsBuilder.smParam_title_key, data.getHeadline());
            SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_video_attempt, bundle);
        }
        else {
            //put screen tracker analytics for clicking on article
            bundle.putString(AnalyticsBuilder.smParam_title_key, data.getHeadline());
            // Uses the same rule as the video branch: a title extra means "notification",
            // otherwise "external link".
            bundle.putString(AnalyticsBuilder.smParam_tap_location_key, !TextUtils.isEmpty(title) ? "notification" : "external link");
            SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_article_view, bundle);
        }
        // The activity finishes right after handing off, so it does not stay on the back stack.
        finish();
    }


    /**
     * Assigns the id field as a side effect as well as returning it; "articleID" takes precedence
     * over "videoID".
     */
    public String getNewsItemId() {
        newsItemId = getIntent().getStringExtra("articleID");

        if(TextUtils.isEmpty(newsItemId)) {
            newsItemId = getIntent().getStringExtra("videoID");

            // Only a non-empty "videoID" marks the item as a video notification.
            if (!TextUtils.isEmpty(newsItemId))
                isVideoNotification = true;
        }

        return newsItemId;
    }
}
