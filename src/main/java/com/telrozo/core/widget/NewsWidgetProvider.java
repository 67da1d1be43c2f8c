/*
 * Routes the news widget's broadcasts. Deleting a widget drops its saved item index. While at
 * least one news widget exists, the update, refresh, next/previous, loaded and screen-unlock
 * broadcasts start the news sync service, NewsWidgetService with the action, or both. updateWidget
 * draws only the widget's frame: button icons, title colour and click targets. The headline and
 * image are filled in later by NewsWidgetService.
 */
package com.telrozo.core.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.telrozo.core.R;
import com.telrozo.core.service.NewsSyncService;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.util.SettingsManager;

import timber.log.Timber;

public class NewsWidgetProvider extends BaseWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stays -1 when the intent has no extras. With extras but no id key it becomes 0, as in
        // the system update broadcast, which carries an id array instead. On update and loaded,
        // the service treats any id of 0 or below as a cue to refresh every news widget.
        int appWidgetId = -1;

        if (intent.getExtras() != null) {
            appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        }

        String action = intent.getAction();

        // Handled before the instance check, so the index is removed even after the last widget
        // goes away.
        if(AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            SettingsManager.removeWidgetItemIndex(context, appWidgetId);
            return;
        }

        if (hasInstances(context)) {
            if (TextUtils.isEmpty(action) == false) {

                Timber.d("@@@ onReceive, widgetId = " + appWidgetId + " action = " + action);

                if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
                    // Lets AppWidgetProvider dispatch the update to onUpdate, which redraws each
                    // listed widget, before the service loads content.
                    super.onReceive(context, intent);
                    super.startWidgetUpdateService(context, appWidgetId, action);
                } else if ("english.premier.live.WIDGET_NEWS_NEXT".equals(action)
                        || "english.premier.live.WIDGET_NEWS_PREV".equals(action)) {
                    super.startWidgetUpdateService(context, appWidgetId, action);
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    // On unlock the frame is redrawn and a data sync starts alongside the update
                    // service.
                    updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId);
                    super.startWidgetSyncService(context, appWidgetId);
                    super.startWidgetUpdateService(context, appWidgetId, action);
                } else if ("english.premier.live.WIDGET_NEWS_UPDATE".equals(action)) {
                    super.startWidgetSyncService(context, appWidgetId);
                    super.startWidgetUpdateService(context, appWidgetId, action);
                } else if ("english.premier.live.WIDGET_NEWS_LOADED".equals(action)) {
                    super.startWidgetUpdateService(context, appWidgetId, action);
                }
            }
        }
    }

    @Override
    protected void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_news);

        // Each widget's id is the request code and the three actions differ, so every widget gets
        // three separate PendingIntents that route back to onReceive with its own id.
        PendingIntent pendingIntentUpdate = PendingIntent.getBroadcast(context, appWidgetId, getIntent(context, appWidgetId, "english.premier.live.WIDGET_NEWS_UPDATE"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentNext = PendingIntent.getBroadcast(context, appWidgetId, getIntent(context, appWidgetId, "english.premier.live.WIDGET_NEWS_NEXT"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentPrev = PendingIntent.getBroadcast(context, appWidgetId, getIntent(context, appWidgetId, "english.premier.live.WIDGET_NEWS_PREV"), PendingIntent.FLAG_IMMUTABLE);
        // Request code 0 for every widget is enough here, since tapping the body only opens the
        // splash screen.
        PendingIntent pendingIntentHolder = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE);

        views.setImageViewResource(R.id.btn_widget_update, R.drawable.widget_icon_refresh_light);
        views.setImageViewResource(R.id.btn_widget_next, R.drawable.widget_icon_arrow_right_light);
        views.setImageViewResource(R.id.btn_widget_prev, R.drawable.widget_icon_arrow_left_light);
        views.setTextColor(R.id.txt_widget_title, context.getResources().getColor(android.R.color.white));

        views.setOnClickPendingIntent(R.id.btn_widget_update, pendingIntentUpdate);
        views.setOnClickPendingIntent(R.id.btn_widget_next, pendingIntentNext);
        views.setOnClickPendingIntent(R.id.btn_widget_prev, pendingIntentPrev);
        views.setOnClickPendingIntent(R.id.widget_news_main, pendingIntentHolder);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    protected Class getWidgetProviderClass() {
        return NewsWidgetProvider.class;
    }

    @Override
    protected Class getSyncServiceClass() {
        return NewsSyncService.class;
    }

    @Override
    protected Class getWidgetServiceClass() {
        return NewsWidgetService.class;
    }
}
