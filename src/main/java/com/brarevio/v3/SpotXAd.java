/*
 * Wraps one VAST Ad for the public API, exposing only its duration; the Ad itself and new SpotXAd
 * instances are reached through the single shared Friend.
 */
package com.brarevio.v3;

import com.brarevio.internal.util.Assert;
import com.brarevio.internal.vast.Ad;
import com.brarevio.internal.vast.Creative;

/**
 * One playable ad of a group. Its VAST model is reached only through a {@link Friend}.
 */
public class SpotXAd {

    private static final Friend FRIEND = new Friend();

    public final double duration;   // in seconds

    private final Ad _vastAd;

    private SpotXAd(Ad vastAd) {
        _vastAd = vastAd;
        Creative creative = vastAd.getCreative();
        // 0 when the ad has no linear creative.
        duration = creative == null ? 0 : creative.duration;
    }

    /**
     * The access the SDK's classes, and the loaders built on it, have to the VAST model; each names itself as owner.
     */
    public static Friend friend(Object owner) {
        // The owner is only checked for null; every caller gets the same Friend.
        Assert.test(owner != null, "owner must not be null");
        return FRIEND;
    }

    public static final class Friend {
        private Friend() {
        }

        public Ad getVastAd(SpotXAd ad) {
            return ad._vastAd;
        }

        public SpotXAd newSpotXAd(Ad vastAd) {
            return new SpotXAd(vastAd);
        }
    }
}
