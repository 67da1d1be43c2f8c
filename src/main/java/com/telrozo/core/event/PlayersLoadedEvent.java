/*
 * Marker class without fields or logic of any kind.
 */
package com.telrozo.core.event;

public class PlayersLoadedEvent {

    public PlayersLoadedEvent() {}
}
