/*
 * Stateless marker whose constructor is empty and stores nothing.
 */
package com.telrozo.core.event;

public class NewsVideoLoadedEvent {

    public NewsVideoLoadedEvent() {
    }
}
