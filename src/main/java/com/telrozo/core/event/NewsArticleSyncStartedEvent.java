/*
 * Stateless marker; nothing is stored beyond the class identity.
 */
package com.telrozo.core.event;

public class NewsArticleSyncStartedEvent {

    public NewsArticleSyncStartedEvent() {}
}
