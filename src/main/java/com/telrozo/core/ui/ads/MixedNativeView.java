/*
 * Extends GoogleNativeView so that one AdLoader request can return either a native ad, handled by
 * the inherited showNativeAd, or an AdManagerAdView in the BANNER or MEDIUM_RECTANGLE size,
 * handled by showBanner. Either way the frame shows only the latest result. The banner view is
 * kept so resume, pause and destroy can be passed on to it. Request and visible events share
 * createParams, which adds the "news article" tap location when the flag is set.
 */
package com.telrozo.core.ui.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.response.SettingsResponse;

import timber.log.Timber;

/**
 * Google Ad Manager "mixed" slot: one request that the ad server answers with either a native ad
 * or a banner (standard or medium rectangle), shown in the same frame. Inside a news article the
 * request and visible events say so in their tap location.
 */
public class MixedNativeView extends GoogleNativeView {
    private final boolean isFromNewsArticle;
    /**
     * Holds only banner results; native ads stay in the superclass fields.
     */
    private AdManagerAdView adView;

    public MixedNativeView(Context context, SettingsResponse.Banner banner, boolean isFromNewsArticle) {
        super(context, banner);
        this.isFromNewsArticle = isFromNewsArticle;
    }

    @Override
    public void loadAd() {
        // The banner is null when the region check rejected it, and then nothing is loaded.
        if (getBanner() == null) {
            return;
        }
        try {
            final Context context = getContainer().getContext();
            AdLoader adLoader = new AdLoader.Builder(context, getBanner().getAdsParams().getAdUnitId())
                    .forNativeAd(ad -> showNativeAd(context, ad))
                    .forAdManagerAdView(this::showBanner, AdSize.BANNER, AdSize.MEDIUM_RECTANGLE)
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Timber.d("google mixed ad - error = " + loadAdError);
                        }
                    })
                    .build();

            // Tracked before the request is sent, so failed loads are counted too.
            SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_ad_request, createParams());
            adLoader.loadAd(createRequest(getBanner()));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void showBanner(AdManagerAdView view) {
        // The earlier banner is destroyed; removeAllViews then removes whatever view the frame
        // showed, native or banner.
        destroyBanner();
        adView = view;
        getContainer().removeAllViews();
        getContainer().addView(view);
        SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_ad_visible, createParams());
    }

    private Bundle createParams() {
        Bundle params = new Bundle();
        // getBanner is non-null here because both callers run only after loadAd's null check has
        // passed.
        params.putString(AnalyticsBuilder.smParam_ad_unit, getBanner().getAdsParams().getAdUnitId());
        if (isFromNewsArticle) {
            params.putString(AnalyticsBuilder.smParam_tap_location_key, "news article");
        }
        return params;
    }

    private void destroyBanner() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void resume() {
        // Only a banner result needs its lifecycle passed on; with a native ad or no ad, adView is
        // null and nothing happens.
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
        // The native ad is released by the superclass, then the banner here, so either kind of
        // result is freed.
        super.destroy();
        destroyBanner();
    }
}
