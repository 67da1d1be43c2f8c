/*
 * Holds no data; the no-argument constructor does nothing.
 */
package com.telrozo.core.event;

public class PlayerProfileLiveSyncFinishedEvent {

    public PlayerProfileLiveSyncFinishedEvent() {}
}
