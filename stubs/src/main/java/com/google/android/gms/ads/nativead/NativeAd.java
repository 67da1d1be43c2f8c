// Stand-in for Google Mobile Ads: a native ad's assets. The only ad the stand-in ad server hands out is TestAd.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /** The test ad of a filled request, labelled as one, as the SDK's test ads are. */
    public static final class TestAd extends NativeAd {
        @Override
        public String getHeadline() {
            return "Test Ad";
        }

        @Override
        public String getBody() {
            return "A test ad of the stand-in ad server.";
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public void destroy() {
        }
    }
}
