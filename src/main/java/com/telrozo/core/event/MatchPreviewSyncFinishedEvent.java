/*
 * Stateless marker class; instances differ from others only by type.
 */
package com.telrozo.core.event;

public class MatchPreviewSyncFinishedEvent {
    public MatchPreviewSyncFinishedEvent() {}
}
