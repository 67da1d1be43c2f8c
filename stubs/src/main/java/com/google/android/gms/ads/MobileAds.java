// Stand-in for Google Mobile Ads: the SDK entry point. No ad server is reached: every load ends in the
// no-fill callback, unless a test's own call sets fill to true, which makes loads succeed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    /** Set only by tests: whether the stand-in ad server has an ad for each request. */
    public static volatile boolean fill;

    private static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    /**
     * Does nothing here, whereas the SDK starts itself and its mediation adapters.
     */
    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    /** Answers a request on the main thread, as the SDK does: {@code loaded} on fill, else {@code failed} with no fill. */
    public static void answer(Runnable loaded, java.util.function.Consumer<LoadAdError> failed) {
        boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) loaded.run();
            else failed.accept(LoadAdError.noFill());
        });
    }
}
