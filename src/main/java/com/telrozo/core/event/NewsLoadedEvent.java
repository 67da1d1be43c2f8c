/*
 * Field-free marker whose constructor performs no work at all.
 */
package com.telrozo.core.event;

public class NewsLoadedEvent {

    public NewsLoadedEvent() {
    }
}
