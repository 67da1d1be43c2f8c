// Stand-in for Google Mobile Ads: an Ad Manager ad request.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.ads.MobileAds;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class AdManagerAdRequest {
    private final Map<String, String> customTargeting;
    private final String publisherProvidedId;

    /**
     * Custom targeting and the publisher-provided id are held but read by nothing in this stub,
     * while the SDK sends them to the ad server with the request.
     */
    private AdManagerAdRequest(Builder builder) {
        customTargeting = new LinkedHashMap<>(builder.customTargeting);
        publisherProvidedId = builder.publisherProvidedId;
    }

    /** Whether this device's id (the MD5 of its Android id) is one of the configured test devices. */
    public boolean isTestDevice(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) return false;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(androidId.getBytes());
            String id = String.format(Locale.US, "%032X", new BigInteger(1, md5));
            return MobileAds.getRequestConfiguration().getTestDeviceIds().contains(id);
        } catch (Exception e) {
            return false;
        }
    }

    public static final class Builder {
        private final Map<String, String> customTargeting = new LinkedHashMap<>();
        private String publisherProvidedId;

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.put(key, value);
            return this;
        }

        public Builder setPublisherProvidedId(String id) {
            publisherProvidedId = id;
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
