/*
 * Wraps a Facebook Audience Network banner of fixed height 50, created only when region
 * restrictions allow. loadAd and destroy pass through to the ad view when it exists; resume and
 * pause do nothing.
 */
package com.telrozo.core.ui.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.telrozo.core.R;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.util.Utils;

import timber.log.Timber;

public class FacebookBannerView implements BaseBannerView {
    private AdView adView;
    private SettingsResponse.Banner banner;

    public FacebookBannerView(Context context, SettingsResponse.Banner banner) {
        if (banner != null) {
            Timber.d("@222@ fb placement id " + banner.getAdsParams().getPlacementId());
            try {
                SettingsResponse.Restrictions restrictions = banner.getRestrictions();
                if(Utils.checkIsRegionAllowed(restrictions.getType(), restrictions.getRegions(), restrictions.isDisplayIfRegionUnknown())) {
                    // The placement ID comes from the banner's ad params; if the region check
                    // fails, adView and banner stay null and getView returns null.
                    adView = new AdView(context, banner.getAdsParams().getPlacementId(), AdSize.BANNER_HEIGHT_50);
                    this.banner = banner;
                }
            } catch (Exception ex) {
                Timber.e(ex, "Can't load banner data");
            }
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {
        
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void loadAd() {
        // Does nothing when the constructor did not create adView.
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public String getSize() {
        // Always "320x50", whatever size the banner lists, matching the fixed-height ad created
        // above.
        return BaseBannerView.ADS_BANNER_SIZE;
    }

    @Override
    public String getStyle() {
        return banner != null ? banner.getStyle() : null;
    }

    @Override
    public int getPlaceholderResource() {
        // The standard banner placeholder is returned even when the view was never created.
        return R.drawable.ad_placeholder;
    }
}
