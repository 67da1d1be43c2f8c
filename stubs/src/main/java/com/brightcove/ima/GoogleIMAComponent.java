// Stand-in for the Brightcove IMA plugin. It keeps the pre-roll cue point the app sets ("setCuePoint"), holds the
// next "play" while one is pending, asks the app for its ad requests ("adsRequestForVideo", answered by respond) and
// then, as no ad server is reached, ends in "adError" (no fill) and lets the content play. A test's own call may set
// fill, which makes a request with an ad tag end in "adStarted" and "adCompleted" instead.
package com.brightcove.ima;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.CuePoint;
import com.brightcove.player.view.BaseVideoView;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleIMAComponent {
    /** Set only by tests: whether the stand-in ad server has a pre-roll for a request with an ad tag. */
    public static volatile boolean fill;

    private final BaseVideoView videoView;
    private final EventEmitter eventEmitter;
    private CuePoint pendingPreroll;

    /**
     * useAdRules and settings are ignored here, while the plugin uses them to pick ad rules and
     * set up the IMA SDK.
     */
    public GoogleIMAComponent(BaseVideoView videoView, EventEmitter eventEmitter, boolean useAdRules, ImaSdkSettings settings) {
        this.videoView = videoView;
        this.eventEmitter = eventEmitter;
        eventEmitter.on("setCuePoint", event -> {
            Object cuePoint = event.properties.get("cue_point");
            if (cuePoint instanceof CuePoint
                    && ((CuePoint) cuePoint).getPositionType() == CuePoint.PositionType.BEFORE) {
                pendingPreroll = (CuePoint) cuePoint;
            }
        });
        eventEmitter.on("play", event -> {
            if (pendingPreroll == null) return;
            pendingPreroll = null;
            event.preventDefault();
            eventEmitter.request("adsRequestForVideo", event.properties, this::onAdsRequests);
        });
    }

    private void onAdsRequests(Event event) {
        boolean hasAdTag = false;
        Object requests = event.properties.get("adsRequests");
        if (requests instanceof List) {
            for (Object request : (List<?>) requests) {
                String tag = request instanceof AdsRequest ? ((AdsRequest) request).getAdTagUrl() : null;
                hasAdTag |= tag != null && !tag.isEmpty();
            }
        }
        if (fill && hasAdTag) {
            eventEmitter.emit("adStarted");
            eventEmitter.emit("adCompleted");
        } else {
            Map<String, Object> properties = new HashMap<>();
            properties.put("error", hasAdTag ? "no fill" : "no ad tag");
            eventEmitter.emit("adError", properties);
        }
        videoView.start();
    }
}
