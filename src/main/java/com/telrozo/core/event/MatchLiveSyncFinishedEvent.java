/*
 * Field-free marker; an instance holds no data to read.
 */
package com.telrozo.core.event;

public class MatchLiveSyncFinishedEvent {

    public MatchLiveSyncFinishedEvent() {}
}
