/*
 * Holds one parsed VAST ad; a non-null adTagUri marks a wrapper awaiting resolution, and wrapIn
 * folds a resolved wrapper's reporting URLs into the ad it led to.
 */
package com.brarevio.internal.vast;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * One VAST ad: an InLine ad, or a Wrapper that points to the document holding its ad.
 */
public class Ad {
    /**
     * Linked sets keep URLs in document order and drop repeats.
     */
    public final Set<String> impressions = new LinkedHashSet<>();
    public final Set<String> errors = new LinkedHashSet<>();

    String adTagUri;     // a Wrapper's VASTAdTagURI (empty when it names none); null for an InLine ad
    Creative creative;

    /**
     * The linear creative, or null when the ad has none.
     */
    public Creative getCreative() {
        return creative;
    }

    /**
     * Takes on a wrapper's impressions, errors and tracking, which are reported along with this ad's own.
     */
    void wrapIn(Ad wrapper) {
        impressions.addAll(wrapper.impressions);
        errors.addAll(wrapper.errors);
        // Tracking is merged only when both ads have a linear creative; otherwise only impressions
        // and errors are taken on.
        if (creative != null && wrapper.creative != null) {
            for (Map.Entry<String, Set<String>> event : wrapper.creative.trackingEvents.entrySet()) {
                for (String url : event.getValue()) {
                    creative.track(event.getKey(), url);
                }
            }
        }
    }
}
