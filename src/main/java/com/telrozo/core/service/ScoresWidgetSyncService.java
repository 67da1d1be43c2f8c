/*
 * Refreshes the widget match list: executeSync clears the widget match table, inserts the feed's
 * matches and broadcasts a scores-loaded action to this app carrying the widget id from the
 * starting intent.
 */
package com.telrozo.core.service;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.telrozo.core.data.WidgetMatch;
import com.telrozo.core.data.response.BaseResponse;
import com.telrozo.core.data.response.WidgetResponse;

public class ScoresWidgetSyncService extends BaseFeedSyncService2 {

    public static final String FEED_NAME = "widget";
    public static final String FEED_VERSION = "1";

    public ScoresWidgetSyncService() {
        super(WidgetResponse.class, ScoresWidgetSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    protected boolean executeSync(BaseResponse response) throws Exception {

        WidgetResponse.WidgetFeedContent feedContent = ((WidgetResponse) response).getContent();

        // Rows are cleared before the null check, so null content leaves the table empty and sends
        // no broadcast.
        getContentResolver().delete(WidgetMatch.Db.CONTENT_URI, null, null);

        if (feedContent != null) {

            insertValues(WidgetMatch.Db.CONTENT_URI, feedContent.getWidgetMatchList());

            Intent widgetScoresLoadedIntent = new Intent();
            widgetScoresLoadedIntent.setAction("english.premier.live.WIDGET_SCORES_LOADED");
            // setPackage limits delivery to this app's own receivers.
            widgetScoresLoadedIntent.setPackage(getPackageName());

            // -1 is sent when the starting intent carries no widget id.
            int appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            widgetScoresLoadedIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            sendBroadcast(widgetScoresLoadedIntent);
        }

        return true;
    }
}
