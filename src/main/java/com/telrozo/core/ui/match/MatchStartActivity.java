/*
 * Opens a match screen from a push notification or a link. The match id comes from the matchID
 * extra, otherwise from the intent's data path; with neither, the user is sent to the splash
 * screen instead. A cursor loader with id 19 looks the match up in the local store. If the match
 * is absent, a fixture sync service is started, and the activity waits on EventBus for the sync's
 * finish event, which triggers one more delivery. The deep-link attribution callback can replace
 * the id later and restart the same loader. Once a match is produced, it is handed to the match
 * screen with a "notification" source and this activity finishes.
 */
package com.telrozo.core.ui.match;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.telrozo.core.data.Match;
import com.telrozo.core.event.FixtureSyncFinishedEvent;
import com.telrozo.core.service.FixtureSyncService;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.core.ui.fixture.FixtureListFragment;
import com.telrozo.core.util.EdgeToEdgeUtils;
import com.telrozo.core.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

public class MatchStartActivity extends AppCompatActivity {
    private String matchId;
    private String action;
    /**
     * Either "s" or "l". It is set only when an action extra is present, and is then written into
     * the match's Qs.ms before launch.
     */
    private String matchState;
    private boolean isFixtureSyncFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            EdgeToEdgeUtils.enableEdgeToEdge(this);
        }

        Utils.logPushNotificationTracking(getIntent().getExtras());

        matchId = getIntent().getStringExtra("matchID");
        action = getIntent().getStringExtra("action");
        // Any action other than "prematch" maps to "l", the same as "live".
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "prematch":
                    matchState = "s";
                    break;
                case "live":
                    matchState = "l";
                    break;
                default:
                    matchState = "l";
                    break;
            }
        }

        // The extra takes priority over the link path. The attribution listener is registered only
        // in the link case, before the path is parsed, so its later callback can switch the loader
        // to the attributed id.
        if (!TextUtils.isEmpty(matchId)) {
            setupLoader();
        } else if (getIntent().getData() != null && !TextUtils.isEmpty(getIntent().getData().getPath())) {
            setupDeepLinking();
            sendPath(getIntent().getData().getPath());
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration happens only once a fixture sync has been started, so the check avoids
        // unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFixtureSyncFinishedEvent(FixtureSyncFinishedEvent event) {
        // Unregistering first means one finish event triggers at most one reload. The flag is set
        // before the content change, so the callback's next delivery reaches its final branch.
        EventBus.getDefault().unregister(this);
        isFixtureSyncFinished = true;
        // The loader delivers once more, with the match if the sync stored it.
        getSupportLoaderManager().getLoader(19).onContentChanged();
    }

    private void setupDeepLinking() {
        AppsFlyerLib.getInstance().registerConversionListener(this, new AppsFlyerConversionListener() {

            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                // Do Nothing
            }

            @Override
            public void onConversionDataFail(String s) {
                // Do Nothing
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                String path = map.get("path");

                if (TextUtils.isEmpty(path)) {
                    return;
                }

                // Every slash is stripped, so a path of "/123/" gives the id "123".
                matchId = path.replaceAll("/", "");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This uses the same loader id as setupLoader, so if a loader already
                        // exists it is restarted with the new id.
                        getSupportLoaderManager().restartLoader(19, null, new MatchCursorLoaderCallback());
                    }
                });
            }

            @Override
            public void onAttributionFailure(String s) {
                // Do Nothing
            }
        });
    }

    private void sendPath(String data) {
        // Every occurrence of "match" is removed, then every slash. For example, "/match/123"
        // becomes "//123" and then "123", and "/123" becomes "123".
        if (data.contains("match"))
            matchId = data.replace("match", "");
        else
            matchId = data;

        matchId = matchId.replaceAll("/", "");

        setupLoader();
    }

    private void setupLoader() {
        // initLoader keeps an existing loader with id 19 instead of starting a new query, unlike
        // restartLoader in the attribution path.
        getSupportLoaderManager().initLoader(19, null, new MatchCursorLoaderCallback());
    }

    class MatchCursorLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {
        /**
         * These flags live in each callback instance. isMatchLoaded stops a second launch when the
         * loader delivers again, and isFixtureSyncStarted limits this callback to a single sync.
         */
        private boolean isMatchLoaded = false;
        private boolean isFixtureSyncStarted = false;
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // matchId is read when the loader is created, so a changed id takes effect only
            // through restartLoader.
            return new CursorLoader(getApplicationContext(), Match.Db.CONTENT_URI, null, "id=?", new String[]{matchId}, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // If no row exists after the fixture sync, a minimal match carrying only the id and
            // an empty Qs is opened instead.
            if (!isMatchLoaded && !isFinishing()) {
                Match m = null;
                if (data.moveToFirst()) {
                    isMatchLoaded = true;
                    m = Match.parseCursor(data);
                } else if (!isFixtureSyncStarted) {
                    // Not stored yet: the fixture is synced, and this loader delivers the match
                    // once it is stored, or once more when the sync has finished.
                    isFixtureSyncStarted = true;
                    startFixtureSyncService();
                    return;
                } else if (!isFixtureSyncFinished) {
                    // The sync is running but has not finished, so this delivery is ignored and
                    // the next one is awaited.
                    return;
                } else {
                    m = new Match();
                    m.setId(matchId);
                    m.setQs(new Match.Qs());
                }

                if (!TextUtils.isEmpty(action)) {
                    // An action extra overrides the stored match state, so a "prematch" push
                    // always opens the match as "s".
                    m.getQs().ms = matchState;
                }

                FixtureListFragment.startMatchActivity(MatchStartActivity.this, m, true, "notification");
                finish();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) { }
    }

    private void startFixtureSyncService() {
        // The activity registers before the service starts, so a finish event posted quickly is
        // not missed.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        Intent i = new Intent(getApplicationContext(), FixtureSyncService.class);
        i.putExtra("start_quickscores_onresult", true);
        startService(i);
    }
}
