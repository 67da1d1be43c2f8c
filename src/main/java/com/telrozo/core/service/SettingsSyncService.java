/*
 * Applies the settings feed: executeSync stores the whole content, serialized, as one settings
 * JSON row, then copies selected values into app-wide state and SettingsManager preferences.
 * Optional blocks are handled differently: fixture notification values are cleared when absent,
 * while favouriting and sponsorship values are left as they were. SettingsLoadedEvent is posted
 * after each run.
 */
package com.telrozo.core.service;

import android.content.Context;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.SettingsJson;
import com.telrozo.core.data.response.BaseResponse;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.event.SettingsLoadedEvent;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.Utils;

import org.greenrobot.eventbus.EventBus;

public class SettingsSyncService extends BaseFeedSyncService2 {

    public static final String FEED_NAME = "settings";
    public static final String FEED_VERSION = "2";

    public SettingsSyncService() {
        super(SettingsResponse.class, SettingsSyncService.class.getName(), FEED_NAME, FEED_VERSION);
    }

    @Override
    public boolean isBundledFeed() {
        return true;
    }

    @Override
    protected void postExecuteSync() {
        EventBus.getDefault().post(new SettingsLoadedEvent());
    }

    @Override
    protected boolean executeSync(BaseResponse response) throws Exception {

        Context context = getApplicationContext();

        SettingsResponse.SettingsFeedContent feedContent = ((SettingsResponse) response).getContent();
        SettingsJson rootSettings = new SettingsJson();
        rootSettings.setJson(feedContent.serialize());
        // Favouriting below is read back from rootSettings after its JSON is set, not from
        // feedContent.
        ProviderAction.insert(SettingsJson.Db.CONTENT_URI).values(rootSettings.getContentValues()).perform(getContentResolver());

        SMApplicationCore.setUseOfficialLogos(context, feedContent.getSettingsData().isUseOfficialLogos());

        // When the list is empty or absent, earlier favouriting state is kept; otherwise the teams
        // of the first entry become the national teams.
        if (!Utils.isEmpty(rootSettings.getSettings().getFavouriting())) {
            SMApplicationCore.getInstance().setFavouritingNationalTeams(rootSettings.getSettings().getFavouriting().get(0).getTeams());
            SMApplicationCore.getInstance().setFavouriting(rootSettings.getSettings().getFavouriting());
        }

        // Without sponsorship nothing is changed here; without a watermark only the splash image
        // is updated.
        if (feedContent.getSponsorship() != null) {
            SettingsManager.setSplashImage(context, feedContent.getSponsorship().getSplashImage());

            if (feedContent.getSponsorship().getWaterMark() != null) {
                SettingsManager.setSponsorLineupsImage(context, feedContent.getSponsorship().getWaterMark().getLineups());
                SettingsManager.setSponsorLineupsImageLight(context, feedContent.getSponsorship().getWaterMark().getLineupsLight());
                SettingsManager.setSponsorWormImage(context, feedContent.getSponsorship().getWaterMark().getWorm());
            }
        }

        // Written on every run, whatever value the feed holds.
        SettingsManager.setRemoteTabNavigationItems(context, feedContent.getRemoteTabs());

        if (feedContent.getFixtureNotification() != null) {
            SettingsManager.setFixtureNotificationCompetitionId(context, feedContent.getFixtureNotification().getCompetitionId());
            SettingsManager.setFixtureNotificationTitle(context, feedContent.getFixtureNotification().getTitle());
            SettingsManager.setFixtureNotificationSubTitle(context, feedContent.getFixtureNotification().getText());
        }
        else {
            SettingsManager.setFixtureNotificationCompetitionId(context, null);
            SettingsManager.setFixtureNotificationTitle(context, null);
            SettingsManager.setFixtureNotificationSubTitle(context, null);
        }

        return true;
    }
}
