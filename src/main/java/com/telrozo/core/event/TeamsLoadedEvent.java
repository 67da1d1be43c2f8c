/*
 * No fields; an instance signals only through its class.
 */
package com.telrozo.core.event;

public class TeamsLoadedEvent {

    public TeamsLoadedEvent() {}
}
