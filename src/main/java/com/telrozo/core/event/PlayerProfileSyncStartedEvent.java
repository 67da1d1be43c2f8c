/*
 * No stored state; the type alone forms the message.
 */
package com.telrozo.core.event;

public class PlayerProfileSyncStartedEvent {

    public PlayerProfileSyncStartedEvent() {}
}
