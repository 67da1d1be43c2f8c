/*
 * Stateless marker whose type is all it conveys.
 */
package com.telrozo.core.event;

public class VideoSyncServiceFinished {
    public VideoSyncServiceFinished() {}
}
