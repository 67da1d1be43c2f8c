/*
 * No fields are stored, so its class is the signal.
 */
package com.telrozo.core.event;

public class NewsTweetsLoadedEvent {

    public NewsTweetsLoadedEvent() {
    }
}
