/*
 * Stateless event; its class is its only content.
 */
package com.telrozo.core.event;

public class RemoteFetchStartedEvent {

    public RemoteFetchStartedEvent() {}

}
