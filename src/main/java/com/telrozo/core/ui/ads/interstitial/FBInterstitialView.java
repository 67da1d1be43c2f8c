/*
 * Wraps an Audience Network interstitial chosen by a settings banner. The constructor builds the
 * ad and starts loading it at once, and the listener only logs or tracks events. loadAd shows the
 * ad only if it has finished loading and says whether it did. The Google accessor always returns
 * null.
 */
package com.telrozo.core.ui.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.response.SettingsResponse;

import timber.log.Timber;

public class FBInterstitialView implements BaseInterstitialView
{
    InterstitialAd fbInterstitialAd;


    InterstitialAdListener interstitialAdListener;
    /**
     * Returns early on a missing banner or ad params. This leaves fbInterstitialAd null, so
     * getFBInterstitialView returns null and loadAd returns false.
     */
    public FBInterstitialView(Context ctx, SettingsResponse.Banner banner)
    {
        if (banner == null || banner.getAdsParams() == null)
            return;

        // Only a "facebook" banner creates the ad. Any other service leaves the object without an
        // ad, as the null-banner case does.
        if (banner.getService().equals("facebook"))
        {
            fbInterstitialAd = new InterstitialAd(ctx, banner.getAdsParams().getPlacementId());
            interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Timber.d("@455 fb interstitial displayed -0- ");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Timber.d("@455 fb interstitial dismissed -1-");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // The message reads the placement id from the captured banner rather than from
                    // the ad passed to the callback.
                    Timber.d("@455 fb interstitial onError " + adError.getErrorMessage() + "  -- Placement ID = = " + banner.getAdsParams().getPlacementId());

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Timber.d("@455 fb interstitial Load succeess -2-");
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Each impression is reported as a custom event keyed by the placement id the
                    // SDK reports for this ad.
                    SMApplicationCore.getInstance().trackFBEvent("Ad Impression Interstitial",  "UniqueIdentifier", ad.getPlacementId());
                }
            };

            // Load a new interstitial for the activity
            fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build());
        }



    }



    public InterstitialAd getFBInterstitialView() {
        return fbInterstitialAd;     }

    @Override
    public boolean loadAd(Activity act)
    {
        // Loading is asynchronous, so calling this before onAdLoaded has fired returns false and
        // shows nothing.
        if (fbInterstitialAd!=null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
            return true;
        }
        return false;

    }

    @Override
    public AdManagerInterstitialAd getPublisherView() {
        return null; //Google ads not supported in this class
    }
}
