/*
 * Wraps a Google Ad Manager interstitial chosen by a settings banner. The constructor builds a
 * targeted request and starts an asynchronous load. The load callback stores the loaded ad in the
 * interstitialAd field or clears it on failure. loadAd shows whatever the field holds at call
 * time. The Facebook accessor always returns null.
 */
package com.telrozo.core.ui.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.response.SettingsResponse;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class GoogleInterstitialView implements BaseInterstitialView
{
    AdManagerInterstitialAd interstitialAd;

    private String adUnit;

    /**
     * A null banner, null params or a non-"google" service returns before any request is made.
     * adUnit and interstitialAd then stay null, so loadAd returns false.
     */
    public GoogleInterstitialView(Context ctx, SettingsResponse.Banner banner)
    {
        if (banner == null ||  banner.getAdsParams() == null)
            return;


        if (banner.getService().equals("google"))
        {
            adUnit = banner.getAdsParams().getAdUnitId();
        }

        else
            return;

        try
        {

            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            // The banner supplies one key/value pair: target is the key and placement is the
            // value.
            builder.addCustomTargeting(banner.getAdsParams().getTarget(),banner.getAdsParams().getPlacement());
            builder.setPublisherProvidedId(SMApplicationCore.getInstance().getAdvertisingId());

            // This adds team targeting only when a team name is set. The key is the lower-cased
            // sport-name string plus "-team". The value replaces spaces with hyphens and
            // lower-cases the name, so "New York" becomes "new-york".
            if (!TextUtils.isEmpty(SMApplicationCore.getMyTeamName()))
            {
                builder.addCustomTargeting(SMApplicationCore.getInstance().getResources().getString(R.string.dfp_targeting_sport_name).toLowerCase() + "-team", SMApplicationCore.getMyTeamName().replaceAll(" ", "-").toLowerCase());
            }

            List<String> testDeviceIds = Arrays.asList("EE1D2136DC4A54EC97821998F0ACB98B");
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            // setRequestConfiguration is process-wide, so every later request from any view also
            // carries this test-device list.
            MobileAds.setRequestConfiguration(configuration);

            AdManagerAdRequest adRequest = builder.build();

            Log.d("Pellan", "Is test device -- " + adRequest.isTestDevice(ctx));


            // The ad arrives only through the callback. Calling loadAd right after construction
            // returns false until onAdLoaded has run.
            AdManagerInterstitialAd.load(ctx,adUnit,
                    adRequest, new AdManagerInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                            GoogleInterstitialView.this.interstitialAd = interstitialAd;

                            Timber.e("@221 Ad Loaded successfully");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load clears the field, so loadAd reports nothing shown
                            // rather than showing an earlier ad.
                            GoogleInterstitialView.this.interstitialAd = null;
                            Timber.e("@221 Ads Load to failed - error code == " + loadAdError);
                        }
                    });

        }
        catch (Exception e)
        {
            Timber.e("@455 -- Google Interstitial load failed");
        }
    }


    public AdManagerInterstitialAd getPublisherView() {
        return interstitialAd;     }

    @Override
    public InterstitialAd getFBInterstitialView() {
        return null; //Don't support FB ads in this class
    }

    @Override
    public boolean loadAd(Activity act)
    {

        // The stored ad is shown against the given activity as soon as it is non-null. Nothing is
        // reset afterwards, so a second call hands the same ad object to show again.
        if (interstitialAd != null)
        {
            interstitialAd.show(act);
            return true;
        }
        return false;
    }
}
