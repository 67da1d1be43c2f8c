/*
 * Empty event class; receivers recognise it by type alone.
 */
package com.telrozo.core.event;

public class VideoSyncServiceVFinished {
    public VideoSyncServiceVFinished() {}
}
