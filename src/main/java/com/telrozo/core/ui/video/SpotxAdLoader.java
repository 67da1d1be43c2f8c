/*
 * Extends the base AdLoader with its own ad server address: load builds a SpotMarketRequest to
 * that address for the channel and its params, passes it to waitForAd and wraps the returned ads
 * in one SpotXAdGroup.
 */
package com.telrozo.core.ui.video;

import com.brarevio.internal.ads.AdLoader;
import com.brarevio.internal.ads.SpotMarketRequest;
import com.brarevio.internal.beacons.BeaconDumper;
import com.brarevio.internal.core.SPXContext;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Loads the spotx pre-roll of a channel: asks the ad server for its VAST document, follows the wrappers and
 * builds the group, with a BeaconDumper observing each ad. A load that fails gives a group with no ads.
 */
public class SpotxAdLoader extends AdLoader {

    private final String adServerUrl;

    public SpotxAdLoader(SPXContext context, String adServerUrl, String channelId, JSONObject params) {
        super(context, channelId, params, 0);
        this.adServerUrl = adServerUrl;
    }

    @Override
    protected SpotXAdGroup load() {
        // Starts empty so that a failed request still leaves a list to build the group from.
        List<SpotXAd> ads = new ArrayList<>();
        try {
            ads = waitForAd(new SpotMarketRequest(_ctx, adServerUrl, _channelId, _params));
        } catch (Exception e) {
            Timber.w(e, "No spotx ad for channel %s", _channelId);
        }

        SpotXAdGroup group = new SpotXAdGroup(_ctx, ads);
        for (SpotXAd ad : ads) {
            // The ad's first media file stands for [ASSETURI] in its beacons.
            String assetUri = friend.getVastAd(ad).getCreative().mediaFiles.keySet().iterator().next();
            group.registerObserver(new BeaconDumper(_ctx, ad, assetUri));
        }
        return group;
    }
}
