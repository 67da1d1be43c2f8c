/*
 * Shows one match on a scores widget. It reads the widget's saved position, moves it for
 * next/previous and takes that row from the match table ordered by time string. It draws team
 * names, scores with the leader highlighted, team images, start time and venue, a status badge,
 * and a tap target that opens the match. The position actually shown is saved afterward. Update
 * and loaded actions without a real widget id repeat this for every placed scores widget.
 */
package com.telrozo.core.widget;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.getbase.android.db.cursors.FluentCursor;
import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.R;
import com.telrozo.core.data.WidgetMatch;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.match.MatchStartActivity;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.SettingsManager;

import java.text.DateFormat;
import java.util.Date;

import timber.log.Timber;

public class ScoresWidgetService extends IntentService {

    public ScoresWidgetService() {
        super(ScoresWidgetService.class.getName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An id of 0 or below, as when the provider forwards the system update, sends update and
        // loaded through loadDataForAll.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        String widgetAction = intent.getStringExtra("widget_action");

        int index = SettingsManager.getWidgetItemIndex(this, appWidgetId);

        Timber.d("@24 ACTION " + widgetAction);

        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(widgetAction) ||
                "english.premier.live.WIDGET_SCORES_LOADED".equals(widgetAction)) {
            if(appWidgetId <= 0) {
                loadDataForAll();
            } else {
                loadData(index, appWidgetId);
            }
        } else if ("english.premier.live.WIDGET_SCORES_UPDATE".equals(widgetAction)) {
            loadData(index, appWidgetId);
        } else if ("english.premier.live.WIDGET_SCORES_NEXT".equals(widgetAction)) {
            // Next and previous only shift the stored position by one; loadData clamps it, so the
            // last match stays shown when next is pressed.
            index++;
            loadData(index, appWidgetId);
        } else if ("english.premier.live.WIDGET_SCORES_PREV".equals(widgetAction)) {
            index--;
            loadData(index, appWidgetId);
        }
    }

    private void loadDataForAll() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        ComponentName thisAppWidgetComponentName = new ComponentName(this, ScoresWidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);
        for(int appWidgetId : appWidgetIds) {
            int index = SettingsManager.getWidgetItemIndex(this, appWidgetId);
            loadData(index, appWidgetId);
        }
    }

    private void loadData(int itemIndex, final int appWidgetId) {
        // Rows need both team ids set to something other than -1 and come sorted by the time
        // string.
        FluentCursor cursor = (FluentCursor) ProviderAction.query(WidgetMatch.Db.CONTENT_URI)
                .orderBy("timeString")
                .where("awayTeamID!=-1 AND homeTeamId!=-1")
                .perform(this.getContentResolver());

        try {
            int index = 0;
            int lastId = cursor.getCount() - 1;
            // Clamps to 0..count-1, so with 4 matches a stored 6 shows match 3; an empty table
            // leaves nothing drawn.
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
                WidgetMatch match = WidgetMatch.parseCursor(cursor);
                setupViews(appWidgetId, match);
                // Written only after setupViews returns, so a score or other value that throws
                // keeps the previous position.
                SettingsManager.setWidgetItemIndex(this, appWidgetId, index);
            }
        } catch (Exception e) {
            Timber.e(e, "Can't load scores widget data");
        } finally {
            cursor.close();
        }
    }

    private void setupViews(int appWidgetId, WidgetMatch match) {
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget_scores);

        views.setTextViewText(R.id.homeName, match.getHomeTeamName());
        views.setTextViewText(R.id.awayName, match.getAwayTeamName());

        // Colours are set only when both scores are present. The higher score gets the win colour,
        // and a draw such as 1-1 leaves both in the normal colour. Non-numeric scores throw and
        // abort the draw through the catch in loadData.
        if (!TextUtils.isEmpty(match.getHomeScore()) && !TextUtils.isEmpty(match.getAwayScore())) {
            int homeScore = Integer.parseInt(match.getHomeScore());
            int awayScore = Integer.parseInt(match.getAwayScore());
            views.setTextColor(R.id.homeScore, getResources().getColor(homeScore > awayScore ? R.color.match_list_score_win_text : R.color.match_list_score_text));
            views.setTextColor(R.id.awayScore, getResources().getColor(awayScore > homeScore ? R.color.match_list_score_win_text : R.color.match_list_score_text));
        }

        views.setTextViewText(R.id.homeScore, match.getHomeScore());
        views.setTextViewText(R.id.awayScore, match.getAwayScore());

        // Image failures are caught here so the widget still shows names, scores and status.
        try {
            views.setImageViewBitmap(R.id.homeFlag,
                    TeamImageManager2.getInstance().loadBitmapWidgetSize(getApplicationContext(), match.getHomeTeamId()));
            views.setImageViewBitmap(R.id.awayFlag,
                    TeamImageManager2.getInstance().loadBitmapWidgetSize(getApplicationContext(), match.getAwayTeamId()));
        } catch (Exception e) {
            Timber.e(e, "Can't get image from ImageManager");
        }

        // The start time is parsed and shown as a short local time, a comma, then the venue name;
        // an empty start time blanks the line.
        if (!TextUtils.isEmpty(match.getStartTime())) {
            Date date = DateUtils.parseStringToDate(match.getStartTime());
            views.setTextViewText(R.id.timeVenue, DateFormat.getTimeInstance(DateFormat.SHORT).format(date)
                    + ", " + match.getVenueName());
        } else {
            views.setTextViewText(R.id.timeVenue, "");
        }

        // Quarter strings longer than three characters get the active badge and white text;
        // shorter ones get the inactive badge and keep the layout's text.
        if (!TextUtils.isEmpty(match.getQuarterString()) && match.getQuarterString().length() > 3) {
            views.setTextViewText(R.id.matchStatus, match.getQuarterString());
            views.setInt(R.id.matchStatus, "setBackgroundResource", R.drawable.widget_status_on);
            views.setTextColor(R.id.matchStatus, getResources().getColor(android.R.color.white));
        } else {
            views.setInt(R.id.matchStatus, "setBackgroundResource", R.drawable.widget_status_off);
            views.setTextColor(R.id.matchStatus, getResources().getColor(R.color.fixture_time_indicator_text));
        }

        // Runs after the quarter check, so states "s" and "c" replace its text with the preview or
        // full-time label while keeping its badge.
        if (match.getState().equals("s")) {
            views.setTextViewText(R.id.matchStatus, getString(R.string.match_preview));
        } else if (match.getState().equals("c")) {
            views.setTextViewText(R.id.matchStatus, getString(R.string.match_fulltime));
        }

        setupMatchClickListener(views, match);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    private void setupMatchClickListener(RemoteViews views, WidgetMatch match) {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, MatchStartActivity.class);
        // The match id in the data URI makes each match's intent distinct, so the shared request
        // code 0 still yields a separate PendingIntent per match.
        intent.setData(Uri.parse("http://match/" + match.getId()));
        views.setOnClickPendingIntent(R.id.fixture_item_top, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
    }
}
