/*
 * Syncs the fixture feed. It stores the default competition id in settings, replaces the
 * competition, round, match and venue data, and deletes stored live-match and pre-match version
 * rows. Rounds and matches are flattened from each competition's nested lists, and each match
 * carries its competition id, round id and venue as JSON. Once the new fixture version is written
 * it may start QuickScoresSyncService, and a FixtureSyncFinishedEvent is posted whenever
 * postExecuteSync runs.
 */
package com.telrozo.core.service;

import android.content.ContentValues;
import android.content.Intent;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.Competition;
import com.telrozo.core.data.FeedVersion;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Round;
import com.telrozo.core.data.Venue;
import com.telrozo.core.data.response.BaseResponse;
import com.telrozo.core.data.response.FixtureResponse;
import com.telrozo.core.event.FixtureSyncFinishedEvent;
import com.telrozo.core.util.SettingsManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class FixtureSyncService extends BaseFeedSyncService2 {

    public static final String FEED_NAME = "fixture";
    public static final String FEED_VERSION = "3";

    public FixtureSyncService() {
        super(FixtureResponse.class, FixtureSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    protected boolean executeSync(BaseResponse response) throws Exception {
        FixtureResponse.FixtureFeedContent data = ((FixtureResponse) response).getContent();
        SettingsManager.setDefaultCompetitionId(getApplicationContext(), data.getDefaultCompetitionId());
        // Rounds and matches are deleted before insertCompetitions writes new ones. Clearing the
        // version rows makes the next live or pre-match sync accept any version, since
        // isNewFeedVersion returns true when no row exists.
        clearTables();
        clearLiveMatchFeedVersions();
        insertCompetitions(data.getCompetitionList(), data.getVenueList());
        insertValues(Venue.Db.CONTENT_URI, data.getVenueList());
        return true;
    }

    @Override
    protected void postExecuteSync() {
        EventBus.getDefault().post(new FixtureSyncFinishedEvent());
    }

    @Override
    public boolean isBundledFeed() {
        return true;
    }

    /**
     * Called only when executeSync returned true, after the base class has written the version
     * row.
     */
    @Override
    protected void updateFeedVersion(long feedVersion) {
        super.updateFeedVersion(feedVersion);
        startQuickscoresSyncIfNeeded();
    }

    private void startQuickscoresSyncIfNeeded() {
        // Only once the new fixture version is stored, so a fixture that fails or is no newer
        // does not send quickscores back here; the extra is read from the intent stored by
        // onHandleIntent.
        boolean isSyncSchedule = getIntent().getBooleanExtra("start_quickscores_onresult", false);
        if (isSyncSchedule) {
            startService(new Intent(getApplicationContext(), QuickScoresSyncService.class));
        }
    }

    /**
     * Competitions are deleted and reinserted. Venues are mapped from id to JSON so each match can
     * embed its venue. A match whose venue id is not in the list gets null, and a null venue list
     * leaves every match without a venue.
     */
    private void insertCompetitions(List<Competition> competitions, List<Venue> venueList) throws Exception {
        getContentResolver().delete(Competition.Db.CONTENT_URI, null, null);
        insertValues(Competition.Db.CONTENT_URI, competitions);
        HashMap<String, String> venueMap = new HashMap<>();
        if (venueList != null) {
            for (Venue venue : venueList) {
                venueMap.put(venue.getId(), venue.toJson());
            }
        }

        List<ContentValues> roundValues = new ArrayList<>();
        List<ContentValues> matchValues = new ArrayList<>();
        if (competitions != null) {
            for (Competition competition : competitions) {
                for (Round round : competition.getRounds()) {
                    round.setCompetitionId(competition.getId());
                    roundValues.add(round.getContentValues());
                    for (Match match : round.getMatches()) {
                        match.setCompetitionId(competition.getId());
                        match.setRoundId(round.getId());
                        match.setVenueJson(venueMap.get(match.getV()));
                        matchValues.add(match.getContentValues());
                    }
                }
            }
        }
        // Each run issues both bulk inserts, even when a list is empty.
        getContentResolver().bulkInsert(Round.Db.CONTENT_URI, roundValues.toArray(new ContentValues[roundValues.size()]));
        getContentResolver().bulkInsert(Match.Db.CONTENT_URI, matchValues.toArray(new ContentValues[matchValues.size()]));
    }

    private void clearTables() throws Exception {
        getContentResolver().delete(Round.Db.CONTENT_URI, null, null);
        getContentResolver().delete(Match.Db.CONTENT_URI, null, null);
    }

    private void clearLiveMatchFeedVersions() {
        // A trailing % makes LIKE match any key that begins with the text, such as version keys of
        // feeds whose name starts with livematch or prematch.
        int rowsDeleted = ProviderAction.delete(FeedVersion.Db.CONTENT_URI).where("feedKey like ? OR feedKey like ?","livematch%","prematch%").perform(getContentResolver());
        Timber.d("@@ fixture removed live/pre matches count = " + rowsDeleted);
    }
}
