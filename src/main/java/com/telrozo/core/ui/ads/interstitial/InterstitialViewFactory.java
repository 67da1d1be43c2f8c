/*
 * Chooses the interstitial wrapper for an ad slot. An identifier is first resolved to a settings
 * banner, and the banner's service string then picks the Google or Facebook implementation.
 * Construction starts that implementation's ad load. A null return means the slot or service is
 * unknown.
 */
package com.telrozo.core.ui.ads.interstitial;

import android.content.Context;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.response.SettingsResponse;

import timber.log.Timber;

public class InterstitialViewFactory
{
    public static BaseInterstitialView create(Context ctx, String identifier)
    {
        // An identifier with no matching interstitial banner yields null and creates no ad.
        SettingsResponse.Banner banner = SMApplicationCore.getInstance().getInterstitialBanners(identifier);
        if(banner==null)
        {
            Timber.e("@222 Ads Identifier is not supported");
            return null;
        }
        return create(ctx, banner);


    }

    public static BaseInterstitialView create(Context ctx, SettingsResponse.Banner banner)
    {
        Timber.d("@222 --- CREATE " + banner.getService() + " d = " + SMApplicationCore.getInstance().getDispersion());

        // Matching is exact and case-sensitive. Any other service string is logged and yields
        // null.
        switch (banner.getService())
        {
            case "google":
                return new GoogleInterstitialView(ctx, banner);

            case "facebook":
                return new FBInterstitialView(ctx, banner);

            default:
                {
                    Timber.e("@2222 Ads service is not supported");
                return null;
            }

        }
    }
}
