// Stand-in for the Brightcove player SDK: one event passed through an EventEmitter, with its type and properties.
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

public class Event {
    public final Map<String, Object> properties;
    private final String type;
    private boolean defaultPrevented;
    EventListener responseListener;

    public Event(String type, Map<String, Object> properties) {
        this.type = type;
        this.properties = properties == null ? new HashMap<>() : new HashMap<>(properties);
    }

    public String getType() {
        return type;
    }

    /** A listener stops the emitter's owner from doing what the event announces (e.g. an ad plugin holding "play"). */
    public void preventDefault() {
        defaultPrevented = true;
    }

    public boolean isDefaultPrevented() {
        return defaultPrevented;
    }
}
