/*
 * Marker without fields; receivers react to its type only.
 */
package com.telrozo.core.event;

public class HubSyncFinishedEvent {

    public HubSyncFinishedEvent() {}

}
