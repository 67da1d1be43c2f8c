/*
 * Carries nothing but its type; the constructor body is empty.
 */
package com.telrozo.core.event;

public class PreviewMatchSyncFailedEvent {
    public PreviewMatchSyncFailedEvent() {
    }
}
