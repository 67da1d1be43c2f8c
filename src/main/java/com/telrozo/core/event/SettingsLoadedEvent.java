/*
 * Marker without state, identified purely by its class.
 */
package com.telrozo.core.event;

public class SettingsLoadedEvent {

    public SettingsLoadedEvent() {}
}
