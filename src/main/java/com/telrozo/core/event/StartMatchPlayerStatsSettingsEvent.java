/*
 * Empty class; its type is the single piece of information.
 */
package com.telrozo.core.event;

public class StartMatchPlayerStatsSettingsEvent {
    public StartMatchPlayerStatsSettingsEvent() {}
}
