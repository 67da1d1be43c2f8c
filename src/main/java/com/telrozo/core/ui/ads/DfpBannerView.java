/*
 * Wraps a Google Ad Manager banner configured from a settings banner. The constructor creates and
 * sizes the ad view only when region restrictions allow. loadAd then builds a request with custom
 * targeting and a publisher-provided ID, logs a request event, installs a listener that logs a
 * visible event on load, and starts loading. Lifecycle calls pass through to the ad view whenever
 * it exists.
 */
package com.telrozo.core.ui.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.util.Utils;

import timber.log.Timber;

public class DfpBannerView implements BaseBannerView {
    private AdManagerAdView adView;
    private SettingsResponse.Banner banner;

    public DfpBannerView(Context context, SettingsResponse.Banner banner) {
        try {
            if (banner != null) {
                SettingsResponse.Restrictions restrictions = banner.getRestrictions();
                if (Utils.checkIsRegionAllowed(restrictions.getType(), restrictions.getRegions(), restrictions.isDisplayIfRegionUnknown())) {
                    // adView is assigned before its setters run, so if a later step throws, adView
                    // exists while banner stays null; lifecycle calls still reach it but loadAd
                    // does nothing.
                    AdManagerAdView view = adView = new AdManagerAdView(context);
                    view.setAdUnitId(banner.getAdsParams().getAdUnitId());
                    // Only a size equal to "300x250" gives a medium rectangle; any other value,
                    // such as "320x50", gives a standard banner.
                    view.setAdSizes(banner.getSize().equals(ADS_MREC_SIZE) ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER);
                    view.setFocusable(false);
                    view.setFocusableInTouchMode(false);

                    this.banner = banner;
                }
            }
        } catch (Exception ex) {
            Timber.e(ex, "Can't load banner data");
        }
    }

    @Override
    public String getSize() {
        return banner != null ? banner.getSize() : null;
    }

    @Override
    public String getStyle() {
        return banner != null ? banner.getStyle() : null;
    }

    @Override
    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void loadAd() {

        if (adView != null && banner != null) {
            try {
                AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
                // The banner's target and placement form one key-value pair of custom targeting.
                builder.addCustomTargeting(banner.getAdsParams().getTarget(), banner.getAdsParams().getPlacement());
                builder.setPublisherProvidedId(SMApplicationCore.getInstance().getAdvertisingId());

                if(!TextUtils.isEmpty(SMApplicationCore.getMyTeamName())) {
                    // The team pair is added only when a team name is set. For example, the name
                    // "Red Lions" gives the value "red-lions" under a key made from the lowercased
                    // sport-name string plus "-team".
                    builder.addCustomTargeting(SMApplicationCore.getInstance().getResources().getString(R.string.dfp_targeting_sport_name).toLowerCase() + "-team",
                            SMApplicationCore.getMyTeamName().replaceAll(" ", "-").toLowerCase());
                }

                AdManagerAdRequest adRequest = builder.build();

                Bundle params = new Bundle();
                params.putString(AnalyticsBuilder.smParam_ad_unit, banner.getAdsParams().getAdUnitId());
                // The request event is logged before loading starts, so it counts every attempt,
                // whether or not an ad arrives.
                SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_ad_request, params);

                // setAdListener replaces any listener from an earlier loadAd call, so repeated
                // loads keep only one listener.
                attachAdNetworkNamePresenter();
                adView.loadAd(adRequest);
            } catch (Exception e) {
                Timber.e(e);
            }

        }
    }

    private void attachAdNetworkNamePresenter() {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Bundle params = new Bundle();
                // Fires on each successful load, using the same ad-unit parameter key as the
                // request event.
                params.putString(AnalyticsBuilder.smParam_ad_unit, banner.getAdsParams().getAdUnitId());
                SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_ad_visible, params);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });
    }

    private String getErrorTextFromCode(int code) {
        return switch (code) {
            case 0 -> "an invalid response was received from the ad server.";
            case 1 -> "the ad unit ID was incorrect.";
            case 2 -> "unsuccessful due to network connectivity";
            case 3 -> "ad wasn't returned due to lack of ad inventory";
            default -> "No ads returned: " +  code;
        };
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public int getPlaceholderResource() {
        // The MREC background is used only when banner exists and its size is "300x250"; a null
        // banner or any other size gets the standard placeholder.
        return banner != null && banner.getSize().equals(ADS_MREC_SIZE) ? R.drawable.ads_placeholder_mrec_background : R.drawable.ad_placeholder;

    }

    private void setupDebugText(boolean failed, int errorCode) {
    }
}
