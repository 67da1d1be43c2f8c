/*
 * Stateless event object; its type is its entire content.
 */
package com.telrozo.core.event;

public class NewsPlayersLoadedEvent {

    public NewsPlayersLoadedEvent() {
    }
}
