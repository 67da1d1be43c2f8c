/*
 * Shared base for home-screen widget providers: it redraws each widget named in a system update
 * and hands work to two services that the subclass names, one to sync data and one to redraw a
 * widget for an action. Subclasses supply the provider and service classes and draw the widget.
 * Broadcasts built by getIntent come back to the subclass provider's onReceive, which decides
 * which services to start.
 */
package com.telrozo.core.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.telrozo.core.util.Constants;

import timber.log.Timber;

public abstract class BaseWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Timber.d("@24 onUpdate");

        // Each id in the update broadcast gets its own redraw through the subclass.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    protected abstract void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId);

    /**
     * Carries only the widget id; the sync service gets no action.
     */
    protected void startWidgetSyncService(Context context, int appWidgetId) {
        Intent intent = new Intent(context, getSyncServiceClass());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        startService(context, intent);
    }

    /**
     * Asks the subclass's widget service to redraw one widget for the given action (update, next,
     * previous, loaded); the action travels as the widget_action extra the service reads.
     */
    protected void startWidgetUpdateService(Context context, int appWidgetId, String widgetAction) {
        Intent intent = new Intent(context, getWidgetServiceClass());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra(Constants.KEY_WIDGET_ACTION, widgetAction);
        startService(context, intent);
    }

    /**
     * Both service starters go through here, so a refused start is logged instead of crashing the
     * broadcast.
     */
    private void startService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // Android 8+ refuses to start a service while the app is in the background.
            Timber.e(e, "Can't start %s", intent.getComponent());
        }
    }

    /**
     * The id extra lets onReceive tell which widget a button press came from.
     */
    protected Intent getIntent(Context context, int appWidgetId, String action) {
        Intent intent = new Intent(context, getWidgetProviderClass());
        intent.setAction(action);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return intent;
    }

    /**
     * Any failure counts as no widgets placed, so callers skip their work.
     */
    protected boolean hasInstances(Context context) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisAppWidgetComponentName = new ComponentName(context, getWidgetProviderClass());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);
            return (appWidgetIds.length > 0);
        } catch (Exception e) {
        }
        return false;
    }

    protected abstract Class getWidgetProviderClass();
    protected abstract Class getSyncServiceClass();
    protected abstract Class getWidgetServiceClass();
}
