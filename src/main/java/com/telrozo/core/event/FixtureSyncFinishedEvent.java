/*
 * A marker event: posting it is the whole message, and every instance is alike.
 */
package com.telrozo.core.event;

/**
 * Event that carries no data and signals the fixture sync has finished, whether or not it stored a new fixture.
 */
public class FixtureSyncFinishedEvent {

    public FixtureSyncFinishedEvent() {}
}
