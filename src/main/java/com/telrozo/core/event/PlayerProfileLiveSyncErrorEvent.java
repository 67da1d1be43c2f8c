/*
 * Stateless event; receivers identify it solely by its type.
 */
package com.telrozo.core.event;

public class PlayerProfileLiveSyncErrorEvent {

    public PlayerProfileLiveSyncErrorEvent() {}
}
