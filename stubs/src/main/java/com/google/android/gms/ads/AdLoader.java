// Stand-in for Google Mobile Ads: a loader of native (and, for mixed requests, banner) ads. A load is answered by
// the stand-in ad server in MobileAds: no fill, unless a test made it fill; a filled request gets a native test ad,
// or a banner view when no native listener was given.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is ignored, so its targeting has no effect here, while the SDK sends it with the
     * ad request.
     */
    public void loadAd(AdManagerAdRequest request) {
        MobileAds.answer(() -> {
            // With both a native and a banner listener set, a native ad always wins here; in the
            // SDK the served ad decides the format.
            if (builder.nativeListener != null) {
                builder.nativeListener.onNativeAdLoaded(new NativeAd.TestAd());
            } else if (builder.bannerListener != null) {
                AdManagerAdView view = new AdManagerAdView(builder.context);
                view.setAdUnitId(builder.adUnitId);
                view.setAdSizes(builder.adSizes);
                builder.bannerListener.onAdManagerAdViewLoaded(view);
            }
            if (builder.adListener != null) builder.adListener.onAdLoaded();
        }, error -> {
            if (builder.adListener != null) builder.adListener.onAdFailedToLoad(error);
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private OnAdManagerAdViewLoadedListener bannerListener;
        private AdSize[] adSizes = new AdSize[0];
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder forAdManagerAdView(OnAdManagerAdViewLoadedListener listener, AdSize... sizes) {
            bannerListener = listener;
            adSizes = sizes;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
