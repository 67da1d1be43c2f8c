/*
 * Model of a linear creative, filled in by Vast.parseLinear; track is how both parsing and wrapper
 * merging add tracking URLs.
 */
package com.brarevio.internal.vast;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The linear creative of an ad: its length, its tracking URLs by VAST event name (click trackings under
 * "clickTracking"), its media files by URL, in document order, and where a tap leads.
 */
public class Creative {
    public double duration;   // in seconds
    public final Map<String, Set<String>> trackingEvents = new LinkedHashMap<>();
    public final Map<String, MediaFile> mediaFiles = new LinkedHashMap<>();
    public String clickThrough;

    /**
     * Creates the event's set on first use; a URL already present for that event is not added
     * again.
     */
    void track(String event, String url) {
        Set<String> urls = trackingEvents.get(event);
        if (urls == null) {
            urls = new LinkedHashSet<>();
            trackingEvents.put(event, urls);
        }
        urls.add(url);
    }
}
