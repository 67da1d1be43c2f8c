/*
 * Holds no data; only the type identifies the instance.
 */
package com.telrozo.core.event;

public class QuickScoresSyncFinishedEvent {
    public QuickScoresSyncFinishedEvent() {}
}
