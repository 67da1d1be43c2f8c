/*
 * Empty marker whose single piece of information is its type.
 */
package com.telrozo.core.event;

public class MatchPreviewLoadedEvent {

    public MatchPreviewLoadedEvent() {}
}
