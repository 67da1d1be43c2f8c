/*
 * doInBackground fetches the advertising id and reads the settings row on a worker thread.
 * onPostExecute, on the main thread, pushes the results into SMApplicationCore. The advertising id
 * is kept in a field because it is fetched in one half and set in the other. Banner lists pass the
 * isForThisApp filter. byView then reduces them to one banner per view identifier, while
 * listsByView keeps every Android banner per view.
 */
package com.telrozo.core.task;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.SettingsJson;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Reads the settings row stored by the settings sync, off the main thread, and hands the application
 * what the screens ask it for: the ad placements (banners, video, mixed and interstitial ones, each by
 * its view identifier), the visual stats ad, the prompts and the favouriting lists, and the device's
 * advertising id. Of several Android placements for one view, the first whose dispersion range holds
 * this install's dispersion is kept. With no settings stored yet nothing is set, so a load after the
 * next sync fills it.
 */
public class SettingsLoadTask extends AsyncTask<Context, Void, SettingsResponse.SettingsFeedContent> {

    private String advertisingId;

    @Override
    protected SettingsResponse.SettingsFeedContent doInBackground(Context... contexts) {
        Context context = contexts[0].getApplicationContext();
        // Fetched before the query and outside its try, so onPostExecute can set it even when no
        // settings are stored or reading them fails.
        advertisingId = Utils.obtainAdvertisingId(context);
        try (Cursor cursor = context.getContentResolver().query(SettingsJson.Db.CONTENT_URI, null, null, null, null)) {
            if (cursor == null) {
                return null;
            }
            SettingsJson settings = SettingsJson.WRAP_CURSOR.apply(cursor);
            // An empty JSON string counts as no settings, so only the advertising id is set.
            return TextUtils.isEmpty(settings.getJson()) ? null : settings.getSettings();
        } catch (Exception e) {
            Timber.e(e, "Can't load settings");
            return null;
        }
    }

    @Override
    protected void onPostExecute(SettingsResponse.SettingsFeedContent settings) {
        SMApplicationCore app = SMApplicationCore.getInstance();
        // An empty id leaves the one set earlier in place.
        if (!TextUtils.isEmpty(advertisingId)) {
            app.setAdvertisingId(advertisingId);
        }
        if (settings == null) {
            return;
        }
        // Without an advertising section ads is null. Every banner map below is then set empty,
        // not left as before, and the visual stats banner is set to null.
        SettingsResponse.AdsWrapper ads = settings.getAdvertising() != null ? settings.getAdvertising().getWrapper() : null;
        // Read once and used for all three single-banner maps.
        int dispersion = app.getDispersion();

        app.setBanners(byView(ads != null ? ads.getBannerList() : null, dispersion));
        app.setMixedBanners(byView(ads != null ? ads.getMixedList() : null, dispersion));
        app.setInterstitialBanners(byView(ads != null ? ads.getInterstitialList() : null, dispersion));
        app.setVideoBanners(listsByView(ads != null ? ads.getVideoAdsList() : null));
        app.setVisualStatsBanner(ads != null ? ads.getVisualStats() : null);
        // Set as given, null included.
        app.setPrompts(settings.getPrompts());

        // Only the first favouriting entry supplies the national teams.
        if (!Utils.isEmpty(settings.getFavouriting())) {
            app.setFavouriting(settings.getFavouriting());
            app.setFavouritingNationalTeams(settings.getFavouriting().get(0).getTeams());
        }
    }

    private static HashMap<String, SettingsResponse.Banner> byView(List<SettingsResponse.Banner> banners, int dispersion) {
        HashMap<String, SettingsResponse.Banner> map = new HashMap<>();
        if (banners == null) {
            return map;
        }
        for (SettingsResponse.Banner banner : banners) {
            // The first match per view wins. Example: three Android banners for view "home", where
            // the first's range excludes this dispersion and the second's includes it. The first
            // is skipped by range, the second is stored, and containsKey drops the third.
            if (isForThisApp(banner) && banner.isDispersionInRange(dispersion) && !map.containsKey(banner.getViewIdentifier())) {
                map.put(banner.getViewIdentifier(), banner);
            }
        }
        return map;
    }

    /**
     * Video placements keep all their Android entries in order: the player picks one itself.
     */
    private static HashMap<String, List<SettingsResponse.Banner>> listsByView(List<SettingsResponse.Banner> banners) {
        HashMap<String, List<SettingsResponse.Banner>> map = new HashMap<>();
        if (banners == null) {
            return map;
        }
        for (SettingsResponse.Banner banner : banners) {
            if (!isForThisApp(banner)) {
                continue;
            }
            // Each list keeps the settings order; dispersion isn't checked here.
            List<SettingsResponse.Banner> list = map.get(banner.getViewIdentifier());
            if (list == null) {
                list = new ArrayList<>();
                map.put(banner.getViewIdentifier(), list);
            }
            list.add(banner);
        }
        return map;
    }

    private static boolean isForThisApp(SettingsResponse.Banner banner) {
        // The device must equal "android" exactly, case included, and the view identifier must be
        // non-null because it becomes the map key.
        return banner != null && "android".equals(banner.getDevice()) && banner.getViewIdentifier() != null;
    }
}
