/*
 * Shows the pre-match preview of one match. On first creation it starts a background sync service
 * for the match id, and a cursor loader watches that match's row in the content provider. Each
 * load that carries preview data goes through updateMatch, which rebuilds the pager and posts
 * MatchPreviewLoadedEvent. When the sync reports no data while the match still lacks preview data,
 * the empty view is shown instead.
 */
package com.telrozo.core.ui.match;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;

import com.telrozo.core.R;
import com.telrozo.core.data.Match;
import com.telrozo.core.event.MatchPreviewLoadedEvent;
import com.telrozo.core.event.MatchPreviewSyncEmptyDataEvent;
import com.telrozo.core.service.MatchPreviewSyncService;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.util.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchPreviewActivity extends BaseMatchActivity {

    private boolean isFromNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is skipped when the activity is restored from saved state, so a rotation does not
        // start the sync again.
        if (savedInstanceState == null) {
            startMatchSyncService(this, getMatch().getId());
        }

        isFromNotification = getIntent().getBooleanExtra("from_notification", false);

        getSupportLoaderManager().initLoader(Constants.MATCH_LOADER, null, new MatchCursorLoaderCallback());
    }

    @Override
    public PagerAdapter createViewPagerAdapter() {
        // Without attached preview data there is no pager adapter to build, and null is returned.
        if (getMatch() != null && getMatch().isPreviewDataAttached()) {
            return new MatchPreviewPagerAdapter(this, getFragmentManager(), getMatch());
        }
        return null;
    }

    @Override
    public String getOverviewAdsParam() {
        return getString(R.string.ads_pre_match_preview);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // When the screen was opened from a notification, going back also launches the splash
        // screen.
        if (isFromNotification) {
            startActivity(new Intent(this, SplashActivity.class));
        }
    }


    @Override
    protected void setupMatchData() {
        super.setupMatchData();

        if (getTeamHome() != null && getTeamAway() != null) {
            setTitle(getString(R.string.match_title_score, getTeamHome().getAbbreviation(), getTeamAway().getAbbreviation()));
        }
    }

    public static void startMatchSyncService(final Activity activity, final String matchId) {
        Intent intent = new Intent(activity, MatchPreviewSyncService.class);
        intent.putExtra("match_id", matchId);
        activity.startService(intent);
    }

    @Override
    protected void updateMatch(Match match) {
        super.updateMatch(match);
        setupViewPager();

        EventBus.getDefault().post(new MatchPreviewLoadedEvent());
    }


    class MatchCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Selects only the row whose id equals this match's id.
            return new CursorLoader(getApplicationContext(), Match.Db.CONTENT_URI, null, "id=" + getMatch().getId(), null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (data.moveToFirst()) {
                Match match = Match.parseCursorPreview(data);

                // A row without preview data is ignored, so updateMatch and the pager rebuild run
                // only with full preview data.
                if (match.isPreviewDataAttached()) {
                    updateMatch(match);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    }

    @Override
    protected void setupEmptyView() {
        super.setupEmptyView();
        // Once the activity is finishing, the presenter call is skipped.
        if (isFinishing()) return;
        getPresenter().setupMatchPreviewEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchPreviewSyncEmptyDataEvent(final MatchPreviewSyncEmptyDataEvent event) {
        // The empty view is set up only if no preview data has arrived; a match that is already
        // shown keeps its pages.
        if (getMatch() == null || !getMatch().isPreviewDataAttached()) {
            setupEmptyView();
        }
    }
}
