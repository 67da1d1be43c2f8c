/*
 * Carries a playback snapshot: a timeline string, an integer progress, an integer action code and
 * a URL. All four are set only by the constructor and are read back through getters, since the
 * class has no setters.
 */
package com.telrozo.core.event;

public class AudioProgressEvent {

    private String timeline;

    private int progress;

    private int currentAction;

    private String currentUrl;

    public AudioProgressEvent(String timeline, int progress, int currentAction, String currentUrl) {
        this.timeline = timeline;
        this.progress = progress;
        this.currentAction = currentAction;
        this.currentUrl = currentUrl;
    }

    public String getTimeline() {
        return timeline;
    }

    public int getProgress() {
        return progress;
    }

    public int getCurrentAction() {
        return currentAction;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }
}
