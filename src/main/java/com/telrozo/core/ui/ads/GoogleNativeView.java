/*
 * Loads one Google Ad Manager native ad for a banner from the settings and shows it in a
 * FrameLayout that callers get from getView. The constructor keeps the banner only when
 * Utils.checkIsRegionAllowed accepts its restrictions. loadAd builds an AdLoader for the banner's
 * ad unit, tracks a request event and sends a request carrying the banner's custom targeting and
 * the app's advertising id. When an ad arrives, showNativeAd binds it into the native layout,
 * swaps that into the frame and tracks a visible event; destroy releases whatever ad is held.
 * Subclasses reuse createRequest, showNativeAd and the package accessors.
 */
package com.telrozo.core.ui.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.analytics.AnalyticsBuilder;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.util.Utils;

import timber.log.Timber;

/**
 * Google Ad Manager native ad configured from settings data. The view is an empty frame until an
 * ad loads; the ad is then shown in the native layout (title, body, call to action).
 */
public class GoogleNativeView implements BaseBannerView {
    /**
     * The frame is created even when the banner is rejected, so getView never returns null.
     */
    private FrameLayout container;
    private SettingsResponse.Banner banner;
    /**
     * At most one native ad and one inflated ad view are held at a time, so the next ad or destroy
     * can release them.
     */
    private NativeAd nativeAd;
    private NativeAdView nativeAdView;

    /**
     * The banner stays null when the region is rejected or setup throws; loadAd then does nothing.
     */
    public GoogleNativeView(Context context, SettingsResponse.Banner banner) {
        container = new FrameLayout(context);
        try {
            if (banner != null) {
                SettingsResponse.Restrictions restrictions = banner.getRestrictions();
                // getRestrictions is used without a null check. A banner without restrictions
                // throws here, the catch below handles it, and the banner is treated as rejected.
                if (Utils.checkIsRegionAllowed(restrictions.getType(), restrictions.getRegions(), restrictions.isDisplayIfRegionUnknown())) {
                    this.banner = banner;
                }
            }
        } catch (Exception ex) {
            Timber.e(ex, "Can't load banner data");
        }
    }

    @Override
    public void loadAd() {
        if (banner == null) {
            return;
        }
        try {
            final Context context = container.getContext();
            // The AdLoader lives only in this method; its callbacks run later with the context
            // captured above. forNativeAd sends each loaded ad to showNativeAd.
            AdLoader adLoader = new AdLoader.Builder(context, banner.getAdsParams().getAdUnitId())
                    .forNativeAd(ad -> showNativeAd(context, ad))
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load is only logged, and the frame keeps whatever it showed
                            // before: nothing, or the previous ad.
                            Timber.d("google native ad - error = " + loadAdError);
                        }
                    })
                    .build();

            Bundle params = new Bundle();
            params.putString(AnalyticsBuilder.smParam_ad_unit, banner.getAdsParams().getAdUnitId());
            // The request event is tracked before loadAd runs, so it counts every attempt,
            // including ones that fail later.
            SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_ad_request, params);

            // Any exception while building or sending the request is caught and logged, so loadAd
            // never throws to its caller.
            adLoader.loadAd(createRequest(banner));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    static AdManagerAdRequest createRequest(SettingsResponse.Banner banner) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        // One custom targeting pair is sent: the banner's target is the key and its placement is
        // the value.
        builder.addCustomTargeting(banner.getAdsParams().getTarget(), banner.getAdsParams().getPlacement());
        builder.setPublisherProvidedId(SMApplicationCore.getInstance().getAdvertisingId());
        return builder.build();
    }

    /**
     * Fills the native layout from the ad and puts it into the frame, replacing an earlier ad.
     */
    void showNativeAd(Context context, NativeAd ad) {
        // The previous ad is released before the fields are overwritten, so repeated loads do not
        // keep old ads alive.
        destroyNativeAd();
        nativeAd = ad;
        // The view is inflated with attachToRoot false so it can be filled first; removeAllViews
        // below then drops the old view before this one is added.
        nativeAdView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.sm_google_native_ad_unit, container, false);
        TextView title = nativeAdView.findViewById(R.id.native_ad_title);
        TextView body = nativeAdView.findViewById(R.id.native_ad_body);
        TextView callToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        title.setText(ad.getHeadline());
        body.setText(ad.getBody());
        callToAction.setText(ad.getCallToAction());
        nativeAdView.setHeadlineView(title);
        nativeAdView.setBodyView(body);
        nativeAdView.setCallToActionView(callToAction);
        // The ad is attached last, after the headline, body and call-to-action views are
        // registered on the ad view.
        nativeAdView.setNativeAd(ad);

        container.removeAllViews();
        container.addView(nativeAdView);

        Bundle params = new Bundle();
        params.putString(AnalyticsBuilder.smParam_ad_unit, banner.getAdsParams().getAdUnitId());
        // The visible event fires once for each ad shown, separately from the request event in
        // loadAd.
        SMApplicationCore.getInstance().trackFBEvent(AnalyticsBuilder.smEvent_ad_visible, params);
    }

    private void destroyNativeAd() {
        // Only one of the two is destroyed: the ad view when one was inflated, otherwise the bare
        // ad. Both fields are then cleared.
        if (nativeAdView != null) {
            nativeAdView.destroy();
        } else if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAdView = null;
        nativeAd = null;
    }

    /**
     * A native ad needs nothing on resume or pause here; MixedNativeView overrides both for its
     * banner view.
     */
    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        destroyNativeAd();
    }

    @Override
    public String getSize() {
        // Null when the banner was rejected in the constructor; the same holds for getStyle.
        return banner != null ? banner.getSize() : null;
    }

    @Override
    public String getStyle() {
        return banner != null ? banner.getStyle() : null;
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public int getPlaceholderResource() {
        // The same placeholder is used for every banner, whatever its size.
        return R.drawable.ads_placeholder_mrec_background;
    }

    /**
     * These package accessors let subclasses reach the private banner and frame.
     */
    SettingsResponse.Banner getBanner() {
        return banner;
    }

    FrameLayout getContainer() {
        return container;
    }
}
