/*
 * Empty marker; instances carry no data beyond their type.
 */
package com.telrozo.core.event;

public class NewsTeamLoadedEvent {

    public NewsTeamLoadedEvent() {
    }
}
