/*
 * No fields; an instance is meaningful solely through its type.
 */
package com.telrozo.core.event;

public class RemoteFetchFinishedEvent {

    public RemoteFetchFinishedEvent() {}

}
