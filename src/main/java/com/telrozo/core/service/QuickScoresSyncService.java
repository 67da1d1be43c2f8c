/*
 * Applies the quick-scores feed by storing competition current rounds, match score updates,
 * refresh periods and sockets settings, and by starting other feed sync services whose versions in
 * this feed are newer. executeSync runs these steps in a fixed order. When the fixture feed
 * version is newer, it starts the fixture sync and returns false before touching matches. Started
 * and finished events are posted around each run through the default EventBus. Every version check
 * goes through isNewFeedVersion, which builds a lookup key and compares the listed number through
 * the base class.
 */
package com.telrozo.core.service;

import android.content.ContentValues;
import android.content.Intent;

import com.getbase.android.db.provider.Batcher;
import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Competition;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.response.BaseResponse;
import com.telrozo.core.data.response.QuickScoresResponse;
import com.telrozo.core.event.QuickScoresSyncFinishedEvent;
import com.telrozo.core.event.QuickScoresSyncStartedEvent;
import com.telrozo.core.util.SettingsManager;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class QuickScoresSyncService extends BaseFeedSyncService2 {

    public static final String FEED_NAME = "quickscores";
    public static final String FEED_VERSION = "3";

    public QuickScoresSyncService() {
        super(QuickScoresResponse.class, QuickScoresSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    protected boolean preExecuteSync() {
        EventBus.getDefault().post(new QuickScoresSyncStartedEvent());
        return true;
    }

    @Override
    protected void postExecuteSync() {
        EventBus.getDefault().post(new QuickScoresSyncFinishedEvent());
    }

    @Override
    public boolean isBundledFeed() {
        return true;
    }

    @Override
    protected boolean executeSync(BaseResponse response) throws Exception {

        // The cast relies on the base class having parsed the feed into the QuickScoresResponse
        // class passed to the constructor.
        QuickScoresResponse.QuickScoresFeedContent feedContent = ((QuickScoresResponse) response).getContent();
        Map<String, String> feedVersions = feedContent.getFeedVersion().getVersions();

        // Save currentRounds
        syncCurrentRounds(feedContent.getCurrentRounds());

        // Check if should fetch [fixture] before [quickscores]
        if (isNewFeedVersion(feedVersions, "fixture", "3")) {
            // Current rounds are stored before this check, so they are kept even when the run
            // stops here; matches, refresh periods, dependent feeds and sockets config are not
            // applied in this run.
            startFixtureSyncService();
            return false;
        }

        // A null match list throws here and the exception leaves executeSync, unlike current-round
        // failures, which are only logged.
        syncMatches(feedContent.getMatchList());
        syncRefreshPeriods(feedContent.getLiveRefreshPeriod(), feedContent.getQuickScoreRefreshPeriod());

        // Dependent feeds are checked only after the match rows have been written.
        syncDependentFeeds(feedVersions);

        syncSocketsConfig(feedContent.getSocketsConfig());

        return true;
    }

    private void syncRefreshPeriods(int liveRefreshPeriod, int quickScoreRefreshPeriod) {

        SettingsManager.setLiveRefreshPeriod(getApplicationContext(), liveRefreshPeriod);
        SettingsManager.setQuickScoreRefreshPeriod(getApplicationContext(), quickScoreRefreshPeriod);
    }

    private void syncCurrentRounds(Map<String, String> currentRounds) {

        // A null map stores nothing, and earlier settings and competition rows stay as they were.
        if (currentRounds == null) return;

        try {

            SettingsManager.setCurrentRoundsFromQuickScore(getApplicationContext(), currentRounds);

            Batcher batcher = Batcher.begin();

            // One update is built per entry: for a map {"8": "12"}, the competition row with id 8
            // gets currentRound 12, and a key with no matching row updates nothing.
            for (String key : currentRounds.keySet()) {

                ContentValues values = new ContentValues();
                values.put("currentRound", currentRounds.get(key));
                batcher.append(ProviderAction.update(Competition.Db.CONTENT_URI)
                        .where("id=?", key)
                        .values(values));
            }

            // All updates go to the provider authority given here as one batch; any failure,
            // including in the settings write above, is caught and logged so the sync carries on.
            batcher.applyBatch("english.premier.live", getContentResolver());

        } catch (Exception e) {

            Timber.e(e, "Can't parse current rounds");
        }
    }

    private void syncMatches(List<QuickScoresResponse.QuickScoresFeedContent.QuickScoresMatch> matches) throws Exception {

        // An empty list builds and applies an empty batch.
        Batcher batcher = Batcher.begin();
        for (QuickScoresResponse.QuickScoresFeedContent.QuickScoresMatch quickScoresMatch : matches) {
            // Only updates are built, so a match id not yet in the table is not inserted.
            batcher.append(ProviderAction.update(Match.Db.CONTENT_URI)
                    .where("id=?", quickScoresMatch.getId())
                    .values(quickScoresMatch.getQuickScore().getContentValues()));
        }
        batcher.applyBatch("english.premier.live", getContentResolver());
    }

    private void syncDependentFeeds(Map<String, String> feedVersions) throws Exception {

        Timber.d("@@ DEPENDENT FEEDS UPDATE!! ");

        // Each call is independent, and a feed is started only when its key is in the map and the
        // base class reports a newer number; the version string is part of the key.
        startServiceIfUpdate(feedVersions, "competition", "3", CompetitionSyncService.class);
        startServiceIfUpdate(feedVersions, VideoSyncService.FEED_NAME, VideoSyncService.FEED_VERSION, VideoSyncService.class);
        startServiceIfUpdate(feedVersions, "ladder", "3", LadderSyncService.class);
        startServiceIfUpdate(feedVersions, SettingsSyncService.FEED_NAME, SettingsSyncService.FEED_VERSION, SettingsSyncService.class);
        startServiceIfUpdate(feedVersions, StatsCentralSyncService.FEED_NAME, StatsCentralSyncService.FEED_VERSION, StatsCentralSyncService.class);

        // The TV guide sync is considered only when this resource string reads "true", in any
        // letter case.
        if (getResources().getString(R.string.tv_guide_enabled).equalsIgnoreCase("true")) {
            startServiceIfUpdate(feedVersions, TVGuideSyncService.FEED_NAME, TVGuideSyncService.FEED_VERSION, TVGuideSyncService.class);
        }
    }

    private boolean isNewFeedVersion(Map<String, String> feedVersions, String feedName, String version) throws Exception {

        String defaultFeedId = "default";
        return isNewFeedVersion(feedVersions, feedName, version, defaultFeedId);
    }

    private boolean isNewFeedVersion(Map<String, String> feedVersions, String feedName, String version, String feedId) throws Exception {

        boolean result = false;
        String feedVersionKey = getFeedVersionKey(feedName, version, feedId);
        // A feed missing from the map counts as not new.
        if (feedVersions.containsKey(feedVersionKey)) {
            // A null value makes requireNonNull throw and a non-numeric value makes parseLong
            // throw; either exception leaves executeSync.
            result = isNewFeedVersion(Long.parseLong(Objects.requireNonNull(feedVersions.get(feedVersionKey))), feedVersionKey);
        }
        return result;
    }

    private void startFixtureSyncService() {

        Timber.d("@@ Should fetch new [fixture] before [quickscores]");
        Intent fixtureIntent = new Intent(getApplicationContext(), FixtureSyncService.class);
        // The extra is set to true for FixtureSyncService to read.
        fixtureIntent.putExtra("start_quickscores_onresult", true);
        startService(fixtureIntent);
    }

    private void startServiceIfUpdate(Map<String, String> feedVersions, String feedName, String feedVersion, Class serviceClass) throws Exception {
        startServiceIfUpdate(feedVersions, feedName, feedVersion, serviceClass, "default");
    }

    private void startServiceIfUpdate(Map<String, String> feedVersions, String feedName, String feedVersion, Class serviceClass, String feedId) throws Exception {

        if (isNewFeedVersion(feedVersions, feedName, feedVersion, feedId))
            startService(new Intent(getApplicationContext(), serviceClass));
    }

    private void syncSocketsConfig(QuickScoresResponse.QuickScoresFeedContent.SocketsConfig socketsConfig) {
        // A null config leaves every stored sockets setting as it was.
        if (socketsConfig != null) {

            // 1. sockets type
            SettingsManager.setSocketsType(getApplicationContext(), socketsConfig.getType());

            // 2. match update event, trigger`feed refresh
            SettingsManager.setMatchUpdateEventTriggersFeedRefresh(getApplicationContext(), socketsConfig.isMatchUpdateEventTriggersFeedRefresh());

            // Only "alwaysOn" and "alwaysOff" change the running sockets; any other type is stored
            // but leaves them as they are.
            if ("alwaysOn".equals(socketsConfig.getType())) {
                SMApplicationCore.getInstance().startWebSocketsIfNeeded(0);
            }
            if ("alwaysOff".equals(socketsConfig.getType())) {
                SMApplicationCore.getInstance().stopWebSocketsIfNeeded(0);
            }

        }
    }
}
