package com.telrozo.core.ui.ads.interstitial;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

/**
 * Common face of the two ad backends; each implementation returns null from the getter of the
 * other backend.
 */
public interface BaseInterstitialView {

    AdManagerInterstitialAd getPublisherView();

    InterstitialAd getFBInterstitialView();

    boolean loadAd(Activity act);

}
