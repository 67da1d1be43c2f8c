/*
 * Holds only a message's type string, which is null when the key was absent.
 */
package com.telrozo.core.data;

/**
 * The "type" of a message received on the web socket, e.g. "match-update"; the rest of the message
 * is read by whoever handles that type.
 */
public class EventType {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
