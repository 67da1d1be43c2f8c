/*
 * Carries no data; receivers recognise it purely by its class.
 */
package com.telrozo.core.event;

public class MatchPreviewSyncStartedEvent {
    public MatchPreviewSyncStartedEvent() {}
}
