/*
 * Field-free event; receivers can tell it apart only by its class.
 */
package com.telrozo.core.event;

public class CompetitionLoadedEvent {

    public CompetitionLoadedEvent() {}
}
