/*
 * Carries nothing beyond its class; the no-argument constructor does no work.
 */
package com.telrozo.core.event;

public class HubPostSyncFinishedEvent {

    public HubPostSyncFinishedEvent() {}

}
