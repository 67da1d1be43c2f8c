/*
 * Empty marker class with a no-work constructor.
 */
package com.telrozo.core.event;

public class QuickScoresSyncStartedEvent {
    public QuickScoresSyncStartedEvent() {}
}
