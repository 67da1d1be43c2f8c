/*
 * Marker with an empty constructor and no fields to read.
 */
package com.telrozo.core.event;

public class MatchShotDoneEvent {
    public MatchShotDoneEvent() {}
}
