/*
 * Carries no payload; only the type distinguishes this event.
 */
package com.telrozo.core.event;

public class NewsVideoSyncServiceFinished {
    public NewsVideoSyncServiceFinished() {}
}
