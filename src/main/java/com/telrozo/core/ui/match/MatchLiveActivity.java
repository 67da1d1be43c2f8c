/*
 * On first creation the activity asks MatchLiveSyncService for the feed. A CursorLoader on the
 * match row then passes each row that has live data to updateMatch. updateMatch rebuilds the
 * presenter data and the pager, then posts MatchLiveLoadedEvent so the tab fragments redraw.
 * refreshRunnable posts itself again while the screen is resumed, and onPause cancels it and stops
 * the socket. An empty-data event from the sync shows the empty view only when nothing has been
 * loaded yet.
 */
package com.telrozo.core.ui.match;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;

import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.event.MatchLiveLoadedEvent;
import com.telrozo.core.event.MatchLiveSyncEmptyDataEvent;
import com.telrozo.core.service.MatchLiveSyncService;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.util.SettingsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The live and post-match screen: tabs from R.array.live_match_types, filled from the live feed
 * that MatchLiveSyncService stores on the match row. While the match is live ("l") the feed is
 * fetched again every live refresh period, and the match-update socket runs while the screen is
 * in front. A match opened from a player's history ("from_history") is stored from the feed if
 * it is not known yet.
 */
public class MatchLiveActivity extends BaseMatchActivity {

    /**
     * Loader id for the match row. It must not clash with any other loader id used by this
     * activity's LoaderManager.
     */
    private static final int LOADER_MATCH = 6;

    private final Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * Each run starts a sync and then reschedules itself. The chain ends when scheduleRefresh
     * finds the match no longer live, or when onPause removes it.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            startLiveSync();
            scheduleRefresh();
        }
    };

    private boolean isFromNotification;
    private boolean isFromHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isFromNotification = getIntent().getBooleanExtra("from_notification", false);
        isFromHistory = getIntent().getBooleanExtra("from_history", false);

        // A recreated activity skips the immediate sync. The loader and the refresh timer still
        // bring in data.
        if (savedInstanceState == null) {
            startLiveSync();
        }

        // Live data already stored on the match is shown at once instead of waiting for the
        // loader.
        if (getMatch().isLiveMatchLoaded()) {
            getPresenter().setupLiveMatchData();
            setupViewPager();
        }

        // initLoader reuses an existing loader with this id, such as one kept across a
        // configuration change, instead of starting another query.
        getSupportLoaderManager().initLoader(LOADER_MATCH, null, new MatchCursorLoaderCallback());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start here and the stop in onPause take the same argument, so the socket runs only
        // while this screen is resumed.
        SMApplicationCore.getInstance().startWebSocketsIfNeeded(2);
        // This restarts the refresh chain that onPause cancelled.
        scheduleRefresh();
    }

    @Override
    protected void onPause() {
        refreshHandler.removeCallbacks(refreshRunnable);
        SMApplicationCore.getInstance().stopWebSocketsIfNeeded(2);
        super.onPause();
    }

    private void startLiveSync() {
        Intent intent = new Intent(this, MatchLiveSyncService.class);
        intent.putExtra("match_id", getMatch().getId());
        intent.putExtra("from_history", isFromHistory);
        // Only a match opened from history sends the whole Match as an extra; any other match is
        // sent by id alone.
        if (isFromHistory) {
            intent.putExtra("match", getMatch());
        }
        startService(intent);
    }

    /**
     * Only a match in play is fetched again; the period comes from the quick-scores feed.
     */
    private void scheduleRefresh() {
        // Removing first keeps at most one pending run, even when onResume and the runnable both
        // call this method.
        refreshHandler.removeCallbacks(refreshRunnable);
        if ("l".equalsIgnoreCase(getMatch().getMs())) {
            // The period is in seconds, so a setting of 30 posts the run 30000 ms later. The long
            // literal makes the multiplication happen in long.
            refreshHandler.postDelayed(refreshRunnable, SettingsManager.getLiveRefreshPeriod(this) * 1000L);
        }
    }

    @Override
    public PagerAdapter createViewPagerAdapter() {
        return new MatchLivePagerAdapter(getFragmentManager(), getResources());
    }

    @Override
    public String getOverviewAdsParam() {
        return getString(R.string.ads_live_match);
    }

    @Override
    protected void setupMatchData() {
        super.setupMatchData();
        if (getTeamHome() != null && getTeamAway() != null) {
            setTitle(getString(R.string.match_title_score, getTeamHome().getAbbreviation(), getTeamAway().getAbbreviation()));
        }
    }

    @Override
    protected void updateMatch(Match match) {
        super.updateMatch(match);
        getPresenter().setupLiveMatchData();
        setupViewPager();

        // The event is posted after the pager is rebuilt, and subscribers then read the match from
        // this activity.
        EventBus.getDefault().post(new MatchLiveLoadedEvent());
    }

    @Override
    protected void setupEmptyView() {
        super.setupEmptyView();
        // Once the activity is finishing, the presenter's empty view is not set up.
        if (isFinishing()) return;
        getPresenter().setupMatchLiveEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchLiveSyncEmptyDataEvent(final MatchLiveSyncEmptyDataEvent event) {
        // Empty data from a sync is ignored while a loaded feed is on screen, so a refresh that
        // returns nothing does not blank the tabs.
        if (getMatch() == null || !getMatch().isLiveMatchLoaded()) {
            setupEmptyView();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Opened from a notification there may be no screen beneath this one.
        if (isFromNotification) {
            startActivity(new Intent(this, SplashActivity.class));
        }
    }

    class MatchCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // The row is queried by match id using the application context, so the loader holds no
            // reference to the activity.
            return new CursorLoader(getApplicationContext(), Match.Db.CONTENT_URI, null, "id=?",
                    new String[]{getMatch().getId()}, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // An empty cursor leaves the screen unchanged. A CursorLoader delivers again when its
            // content is reported as changed.
            if (data.moveToFirst()) {
                Match match = Match.parseCursorLive(data);
                // Rows without live data are left alone, so the screen keeps what it shows
                // until a sync stores the feed.
                if (match.isLiveMatchLoaded()) {
                    updateMatch(match);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }
}
