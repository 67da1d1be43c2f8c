/*
 * Turns a stored JSON string into a list of banners and back, using LoganSquare, so that a banner
 * list fits in one TEXT column such as `bannerList` in news. Both directions return null instead
 * of throwing when the input is empty or the JSON step fails.
 */
package com.telrozo.core.db;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BannerConverter {

    /**
     * A null or "" value gives null, and so does JSON that cannot be parsed; a parse failure is
     * only logged at debug level.
     */
    public static List<SettingsResponse.Banner> fromString(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return LoganSquare.parseList(value, SettingsResponse.Banner.class);
        } catch (IOException ioe) {
            Timber.d(ioe, "Can't parse banner list/pollOptions");
        }
        return null;
    }

    /**
     * Removes from the given list itself every banner whose device is not "android", so the
     * caller's list changes too. If no banner is for android, the result is an empty JSON array,
     * not null.
     */
    public static String bannerListToString(List<SettingsResponse.Banner> bannerList) {
        if (Utils.isEmpty(bannerList)) {
            return null;
        }
        try {
            // Only banners meant for android are stored
            List<SettingsResponse.Banner> list = new ArrayList<>();
            for (SettingsResponse.Banner banner : bannerList) {
                if (!banner.getDevice().equals("android")) {
                    list.add(banner);
                }
            }
            // Non-android banners are collected first and removed afterwards, because removing
            // from bannerList inside the for-each loop would throw
            // ConcurrentModificationException.
            bannerList.removeAll(list);
            return LoganSquare.serialize(bannerList, SettingsResponse.Banner.class);
        } catch (IOException e) {
            Timber.e(e, "Can't serialize banners list");
        }
        return null;
    }
}
