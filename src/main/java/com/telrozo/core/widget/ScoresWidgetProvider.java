/*
 * Routes the scores widget's broadcasts. Deletion drops the widget's saved match index. While a
 * scores widget exists, the update, refresh, next/previous, loaded and unlock broadcasts redraw
 * the frame and start ScoresWidgetSyncService, ScoresWidgetService with the action, or both.
 * Unlike the news provider, the system update here also redraws frames and starts a sync. The
 * frame drawn here holds only the three button click targets; match details come from
 * ScoresWidgetService.
 */
package com.telrozo.core.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.telrozo.core.R;
import com.telrozo.core.service.ScoresWidgetSyncService;
import com.telrozo.core.util.SettingsManager;

import timber.log.Timber;

public class ScoresWidgetProvider extends BaseWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Left at -1 only when the intent has no extras, which the private updateWidget takes as
        // every widget. With extras but no id it becomes 0.
        int appWidgetId = -1;

        if (intent.getExtras() != null) {
            appWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        }

        String action = intent.getAction();

        Timber.d("@9090@ widgetId werewr = " + appWidgetId);

        // Checked before hasInstances so cleanup still runs when the last widget is removed.
        if(AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            SettingsManager.removeWidgetItemIndex(context, appWidgetId);
            return;
        }

        if (hasInstances(context)) {
            if (TextUtils.isEmpty(action) == false) {
                Timber.d("@24 onReceive, widgetId = " + appWidgetId + " action = " + action);

                if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
                    // super.onReceive hands the update to onUpdate, which redraws each listed
                    // widget. The following call then redraws by the single id, which is 0 for the
                    // system broadcast.
                    super.onReceive(context, intent);
                    updateWidget(context, appWidgetId);
                    startWidgetSyncService(context, appWidgetId);
                    startWidgetUpdateService(context, appWidgetId, action);
                } else if ("english.premier.live.WIDGET_SCORES_NEXT".equals(action)
                        || "english.premier.live.WIDGET_SCORES_PREV".equals(action)) {
                    startWidgetUpdateService(context, appWidgetId, action);
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    updateWidget(context, appWidgetId);
                    super.startWidgetSyncService(context, appWidgetId);
                    super.startWidgetUpdateService(context, appWidgetId, action);
                } else if ("english.premier.live.WIDGET_SCORES_UPDATE".equals(action)) {
                    startWidgetSyncService(context, appWidgetId);
                    startWidgetUpdateService(context, appWidgetId, action);
                } else if ("english.premier.live.WIDGET_SCORES_LOADED".equals(action)) {
                    startWidgetUpdateService(context, appWidgetId, action);
                }
            }
        }
    }

    /**
     * Only -1 fans out to every placed widget; any other value, 0 included, is passed on as one
     * widget id.
     */
    private void updateWidget(Context context, int appWidgetId) {
        if(appWidgetId == -1) {
            updateAllWidgets(context, AppWidgetManager.getInstance(context));
        } else {
            updateWidget(context, AppWidgetManager.getInstance(context), appWidgetId);
        }
    }

    /**
     * Looks up all ids registered for this provider class and redraws each frame.
     */
    private void updateAllWidgets(Context context, AppWidgetManager appWidgetManager) {
        ComponentName componentName = new ComponentName(context, getWidgetProviderClass());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    protected void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Timber.d("@24 updateAppWidget ");

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_scores);

        // Using the widget id as the request code, plus distinct actions, keeps each widget's
        // three button intents separate, and each carries the id back to onReceive.
        PendingIntent pendingIntentUpdate = PendingIntent.getBroadcast(context, appWidgetId, getIntent(context, appWidgetId, "english.premier.live.WIDGET_SCORES_UPDATE"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentNext = PendingIntent.getBroadcast(context, appWidgetId, getIntent(context, appWidgetId, "english.premier.live.WIDGET_SCORES_NEXT"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentPrev = PendingIntent.getBroadcast(context, appWidgetId, getIntent(context, appWidgetId, "english.premier.live.WIDGET_SCORES_PREV"), PendingIntent.FLAG_IMMUTABLE);

        views.setOnClickPendingIntent(R.id.btn_widget_update, pendingIntentUpdate);
        views.setOnClickPendingIntent(R.id.btn_widget_next, pendingIntentNext);
        views.setOnClickPendingIntent(R.id.btn_widget_prev, pendingIntentPrev);
        // Replaces the widget's whole view with this frame, so match text and images appear only
        // after the service redraws.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    protected Class getWidgetProviderClass() {
        return ScoresWidgetProvider.class;
    }

    @Override
    protected Class getSyncServiceClass() {
        return ScoresWidgetSyncService.class;
    }

    @Override
    protected Class getWidgetServiceClass() {
        return ScoresWidgetService.class;
    }
}
