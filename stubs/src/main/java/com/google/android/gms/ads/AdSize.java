// Stand-in for Google Mobile Ads (not served in a form this build can use): an ad size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner as wide as asked, with the height a phone banner takes for that width. */
    public static AdSize getLargeAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Context is ignored: the height is width / 6 kept within 50 to 90 (400 gives 66), not the
        // SDK's device-based height.
        return new AdSize(width, Math.max(50, Math.min(90, width / 6)));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
