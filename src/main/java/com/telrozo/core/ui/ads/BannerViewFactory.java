/*
 * Turns settings banners into BaseBannerView instances. Lookups by identifier or by list end in
 * the single-banner create, which picks an implementation from the banner's service string. Region
 * checks happen inside each view's constructor, not here.
 */
package com.telrozo.core.ui.ads;

import android.content.Context;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.response.SettingsResponse;

import java.util.List;

import timber.log.Timber;

public class BannerViewFactory {

    public static BaseBannerView create(Context context, String viewIdentifier) {
        SettingsResponse.Banner banner = SMApplicationCore.getInstance().getBanner(viewIdentifier);

        // Returns null, after logging, when the app has no banner for this identifier.
        if (banner == null) {
            Timber.e("Ads viewIdentifier is not supported");
            return null;

        } else {
            return create(context, banner, false);
        }
    }

    public static BaseBannerView create(Context context, List<SettingsResponse.Banner> banners) {
        if (banners == null) return null;
        
        // The app-wide dispersion value picks which banner runs. The first banner in list order
        // whose device is "android" and whose dispersion range holds that value wins, so later
        // matching banners are never used.
        int d = SMApplicationCore.getInstance().getDispersion();
        for (SettingsResponse.Banner banner : banners) {
            if (banner.getDevice().equals("android")) {
                if(banner.isDispersionInRange(d)) {
                    return create(context, banner, false);
                }
            }
        }

        // Null when the list has no android banner covering the current dispersion, including when
        // the list is empty.
        return null;
    }
    /**
     * Uses the same selection as the two-argument version, which behaves like this one with
     * isFromNewsArticle false; the flag reaches only MixedNativeView.
     */
    public static BaseBannerView create(Context context, List<SettingsResponse.Banner> banners, boolean isFromNewsArticle) {
        if (banners == null) return null;
        
        int d = SMApplicationCore.getInstance().getDispersion();
        for (SettingsResponse.Banner banner : banners) {
            if (banner.getDevice().equals("android")) {
                if(banner.isDispersionInRange(d)) {
                    return create(context, banner, isFromNewsArticle);
                }
            }
        }

        return null;
    }

    public static BaseBannerView create(Context context, SettingsResponse.Banner banner, boolean isFromNewsArticle) {
        Timber.d("@22 --- CREATE " + banner.getService() + " d = " + SMApplicationCore.getInstance().getDispersion());
        return switch (banner.getService()) {
            case "dfp" -> new DfpBannerView(context, banner);
            case "facebook-banner" -> new FacebookBannerView(context, banner);
            case "facebook-native" -> new FacebookNativeView(context, banner);
            case "google-native" -> new GoogleNativeView(context, banner);
            case "google-mixed" -> new MixedNativeView(context, banner, isFromNewsArticle);
            case "app-strip" -> new AppStripBannerView(context, banner);
            // Unknown services get an EmptyBannerView, so this method itself never returns null.
            default -> {
                Timber.e( "Ads service is not supported");
                yield new EmptyBannerView(context);
            }
        };
    }
}
