/*
 * Stateless event; its class alone identifies what it reports.
 */
package com.telrozo.core.event;

public class MatchLiveLoadedEvent {

    public MatchLiveLoadedEvent() {}
}
