/*
 * Empty event class; an instance conveys nothing but its type.
 */
package com.telrozo.core.event;

public class OneStreamPlayersSelectedEvent {

    public OneStreamPlayersSelectedEvent() {
    }
}
