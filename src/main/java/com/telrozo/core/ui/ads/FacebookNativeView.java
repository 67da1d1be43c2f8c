/*
 * Shows a Facebook Audience Network native ad in an inflated layout, in one of two forms chosen by
 * the banner's size: a "small" native banner ad, or a full native ad with media. The constructor
 * inflates the matching layout, creates the ad object and builds a listener. loadAd starts the
 * load with that listener, and when the loaded ad matches this view's ad object, the listener
 * calls callOnAdLoaded to fill the layout and register clicks. destroy releases whichever ad
 * object was created.
 */
package com.telrozo.core.ui.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.telrozo.core.R;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.util.Utils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FacebookNativeView implements BaseBannerView {
    /**
     * Only one of nativeAd and nativeBannerAd is ever created, chosen by isSmallNativeAd; the
     * other stays null.
     */
    private NativeAd nativeAd;
    private NativeBannerAd nativeBannerAd;
    private AdOptionsView adOptionsView;
    private ViewGroup adView;
    private NativeAdListener nativeAdListener;
    private SettingsResponse.Banner banner;
    private boolean isSmallNativeAd;

    public FacebookNativeView(Context context,SettingsResponse.Banner banner) {
        try {
            if (banner != null) {
                // banner is kept before the region check, so size, style and placeholder still
                // come from it when the region is not allowed, even though no ad or layout is
                // created.
                this.banner=banner;
                SettingsResponse.Restrictions restrictions = banner.getRestrictions();
                if(Utils.checkIsRegionAllowed(restrictions.getType(), restrictions.getRegions(), restrictions.isDisplayIfRegionUnknown())) {
                    // Only a size equal to "small", ignoring case, selects the small form; a null
                    // or empty size, or any other value, gives the full ad.
                    isSmallNativeAd=!TextUtils.isEmpty(banner.getSize())&&banner.getSize().equalsIgnoreCase("small");
                    if(isSmallNativeAd){
                        adView=(ViewGroup)LayoutInflater.from(context).inflate(R.layout.sm_facebook_small_native_ad_unit, null);
                        nativeBannerAd = new NativeBannerAd(context, banner.getAdsParams().getPlacementId());
                    }
                    else{
                        adView=(ViewGroup)LayoutInflater.from(context).inflate(R.layout.sm_facebook_native_ad_unit, null);
                        nativeAd= new NativeAd(context, banner.getAdsParams().getPlacementId());
                    }
                    setupDebugText(adView);
                    nativeAdListener = new NativeAdListener() {
                        @Override public void onMediaDownloaded(Ad ad) {
                            // The small form does nothing here; the full form asks its own ad to
                            // download media and ignores callbacks for other ads.
                            if(isSmallNativeAd){
                                if(nativeBannerAd!=null){

                                }
                            }
                            else{
                                if(nativeAd != null && nativeAd == ad) {
                                    nativeAd.downloadMedia();
                                }
                            }
                        }

                        @Override public void onError(Ad ad, AdError adError) {
                            // Errors are only logged; the layout is left as inflated.
                            Timber.d("@45 fb native ad - error = " + adError.getErrorMessage() + " " + adError.getErrorCode());
                        }

                        @Override public void onAdLoaded(Ad ad) {
                            Timber.d("@45 fb native ad - onAdLoaded ");

                            // Both ad kinds route to callOnAdLoaded, which binds the ad of this
                            // view's size.
                            if(isSmallNativeAd){
                                // The identity check ignores callbacks for any ad object other
                                // than this view's own.
                                if(nativeBannerAd != null && nativeBannerAd == ad) {
                                    callOnAdLoaded(context, ad, isSmallNativeAd);
                                }
                            }
                            else{
                                if(nativeAd != null && nativeAd == ad) {
                                    callOnAdLoaded(context, ad,isSmallNativeAd);
                                }
                            }
                        }

                        @Override public void onAdClicked(Ad ad) {

                        }

                        @Override public void onLoggingImpression(Ad ad) {
                        }
                    };
                }
            }
        } catch (Exception ex) {
            Timber.e(ex, "@45 fb native ad - Can't load banner data");
        }
    }
    @Override public void resume() {

    }

    @Override public void pause() {

    }

    @Override public void destroy() {
        // Both objects are checked because either one could be the one that exists.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
    }

    @Override public void loadAd() {
        // Loads the ad of this view's size, attaching the listener through the load config.
        NativeAdBase nativeAd = isSmallNativeAd ? nativeBannerAd : this.nativeAd;
        if (nativeAd == null) {
            return;
        }
        // The listener is supplied through the load config on each call, so every load reports to
        // the same listener built in the constructor.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    @Override public View getView() {
        return adView;
    }

    @Override public int getPlaceholderResource() {
        // The MREC background goes with the full form and also with a null banner; only a "small"
        // size gets the banner placeholder.
        return (banner == null || TextUtils.isEmpty(banner.getSize())||!banner.getSize().equalsIgnoreCase("small"))? R.drawable.ads_placeholder_mrec_background:R.drawable.ad_placeholder;
    }

    @Override
    public String getSize() {
        return banner!=null? banner.getSize():null;
    }

    @Override
    public String getStyle() {
        return banner!=null? banner.getStyle():null;
    }

    /**
     * Binds ad metadata onto the inflated layout. It returns early unless the ad is the one of
     * this view's size: nativeBannerAd for a small ad, else nativeAd.
     */
    public void callOnAdLoaded(final Context context, final Ad ad, boolean isSmallNativeAd) {
        NativeAdBase nativeAd = isSmallNativeAd ? nativeBannerAd : this.nativeAd;
        if (ad != nativeAd) {
            return;
        }
        // Unregistering first clears the views bound by an earlier load before the ad is bound
        // again.
        nativeAd.unregisterView();
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is built once, with the first loaded ad, and kept in the choices
        // container on later loads.
        if (adOptionsView == null) {
            adOptionsView = new AdOptionsView(context, nativeAd, null);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
        }

        // Create native UI using the ad metadata.
        com.facebook.ads.MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_logo);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        sponsoredLabel.setVisibility(View.VISIBLE);
        // The small form shows the social-context text in the body field; the full form shows the
        // body text.
        nativeAdBody.setText(isSmallNativeAd?nativeAd.getAdSocialContext():nativeAd.getAdBodyText());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ?  View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        if(nativeAd.getAdIcon()==null){
            // Hidden when the ad has no icon; the view is still passed to registration below.
            nativeAdIcon.setVisibility(View.GONE);
        }
        if(isSmallNativeAd){
            // The small form registers without a media view; the full form below also binds
            // nativeAdMedia for its media.
            nativeBannerAd.registerViewForInteraction(
                    adView,
                    nativeAdIcon,
                    clickableViews);
        }
        else{
            this.nativeAd.registerViewForInteraction(
                    adView,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews);
        }

    }

    private void setupDebugText(ViewGroup adView) {
    }
}
