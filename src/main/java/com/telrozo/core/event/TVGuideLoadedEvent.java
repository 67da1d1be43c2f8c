/*
 * Field-free marker whose constructor contains nothing to run.
 */
package com.telrozo.core.event;

public class TVGuideLoadedEvent {
    public TVGuideLoadedEvent() {

    }
}
