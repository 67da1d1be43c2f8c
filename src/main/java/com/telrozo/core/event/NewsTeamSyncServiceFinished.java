/*
 * Field-free class; receivers can act only on its type.
 */
package com.telrozo.core.event;

public class NewsTeamSyncServiceFinished {
    public NewsTeamSyncServiceFinished() {}
}
