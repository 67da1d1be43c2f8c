/*
 * Field-free marker whose only information is its class.
 */
package com.telrozo.core.event;

public class PlayerProfileSyncErrorEvent {

    public PlayerProfileSyncErrorEvent() {}
}
