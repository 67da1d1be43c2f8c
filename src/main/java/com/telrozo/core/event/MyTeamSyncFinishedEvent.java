/*
 * No fields; an instance is meaningful only through its type.
 */
package com.telrozo.core.event;

public class MyTeamSyncFinishedEvent {

    public MyTeamSyncFinishedEvent() {}
}
