/*
 * Carries nothing but its type; there are no fields.
 */
package com.telrozo.core.event;

public class NewsOneStreamLoadedEvent {

    public NewsOneStreamLoadedEvent() {
    }
}
