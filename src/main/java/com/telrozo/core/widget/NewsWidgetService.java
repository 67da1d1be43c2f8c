/*
 * Draws one news item on a news widget. It reads the widget's saved position, moves it for
 * next/previous and loads the matching row from a newest-first news query. It then shows the row's
 * headline, age and image and saves the position actually shown. Update and loaded actions with no
 * real widget id repeat this for every placed news widget.
 */
package com.telrozo.core.widget;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.getbase.android.db.cursors.FluentCursor;
import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.R;
import com.telrozo.core.data.NewsItem;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.Date;

import timber.log.Timber;

public class NewsWidgetService extends IntentService {

    public NewsWidgetService() {
        super(NewsWidgetService.class.getName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

        String widgetAction = intent.getStringExtra("widget_action");
        int index = SettingsManager.getWidgetItemIndex(this, appWidgetId);

        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(widgetAction) ||
                "english.premier.live.WIDGET_NEWS_LOADED".equals(widgetAction)) {
            if(appWidgetId <= 0) {
                loadDataForAll();
            } else {
                loadData(index, appWidgetId);
            }
        } else if ("english.premier.live.WIDGET_NEWS_UPDATE".equals(widgetAction)) {
            loadData(index, appWidgetId);
        } else if ("english.premier.live.WIDGET_NEWS_NEXT".equals(widgetAction)) {
            // Stepping past either end is absorbed by the clamp in loadData, so the widget stays
            // on the first or last item.
            index++;
            loadData(index, appWidgetId);
        } else if ("english.premier.live.WIDGET_NEWS_PREV".equals(widgetAction)) {
            index--;
            loadData(index, appWidgetId);
        }
    }

    private void loadDataForAll() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        ComponentName thisAppWidgetComponentName = new ComponentName(this, NewsWidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);
        for(int appWidgetId : appWidgetIds) {
            int index = SettingsManager.getWidgetItemIndex(this, appWidgetId);
            loadData(index, appWidgetId);
        }
    }

    private void loadData(int itemIndex, final int appWidgetId) {
        // Only type 0 news rows from provider "1" with a non-empty image URL are shown, newest
        // first.
        FluentCursor cursor = ProviderAction.query(NewsItem.Db.CONTENT_URI)
                .where("type=? AND viewType=? AND providerId=? AND imageUrl!=''", new Serializable[]{0, "news", "1"})
                .orderBy("dateTime DESC")
                .perform(this.getContentResolver());

        try {
            int index = 0;
            int lastId = cursor.getCount() - 1;
            // Clamps the request into 0..count-1. With 5 rows, a stored 7 shows row 4 and -1 shows
            // row 0. With no rows, both steps leave 0 and nothing is drawn.
            if (itemIndex > lastId) {
                itemIndex = lastId;
            }

            if (itemIndex < 0) {
                itemIndex = 0;
            }

            // Move the cursor onto the requested item
            while (cursor.moveToNext() && itemIndex != index) {
                index++;
            }

            Timber.d("@24 LOADED CURSOR " + cursor.getCount());

            if (cursor.getCount() > 0) {
                setupViews(appWidgetId, NewsItem.parseCursor(cursor));
                // Saved only after a successful draw, so an exception leaves the old position
                // stored.
                SettingsManager.setWidgetItemIndex(this, appWidgetId, index);
            }
        } catch (Exception e) {
            Timber.e(e, "Can't load news data");
        } finally {
            cursor.close();
        }
    }

    private void setupViews(final int appWidgetId, final NewsItem newsItem) {
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_news);

        views.setTextViewText(R.id.headline_text, newsItem.getHeadline());
        // The stored time is passed to Date(long), so it is read as milliseconds since the epoch.
        Date dateTime = new Date(newsItem.getDateTime());
        views.setTextViewText(R.id.date_text, DateUtils.getTimeSince(dateTime));

        // Picasso's into() must run on the main thread, so the image request is posted there. It
        // finishes after the text update below and then sets the image on this widget id.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {

                Picasso.get()
                        .load(UIUtils.createWidgetImageUrl(getApplicationContext(), newsItem.getImageUrl()))
                        .into(views, R.id.img_widget_news, new int[] {appWidgetId});
            }
        });

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
