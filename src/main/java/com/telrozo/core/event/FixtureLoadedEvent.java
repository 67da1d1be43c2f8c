/*
 * Empty marker class whose only content is its type.
 */
package com.telrozo.core.event;

public class FixtureLoadedEvent {

    public FixtureLoadedEvent() {}
}
