/*
 * No state or behaviour; the class alone identifies it.
 */
package com.telrozo.core.event;

public class NewsPlayerSyncServiceFinished {
    public NewsPlayerSyncServiceFinished() {}
}
