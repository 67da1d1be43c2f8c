/*
 * Carries no payload; receivers distinguish it by type only.
 */
package com.telrozo.core.event;

public class SelectedTeamsUpdatedEvent {

    public SelectedTeamsUpdatedEvent() {}

}
