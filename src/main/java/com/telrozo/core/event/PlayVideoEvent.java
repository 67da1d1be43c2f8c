/*
 * Carries a single integer position set once at construction.
 */
package com.telrozo.core.event;

public class PlayVideoEvent {

    int position;

    public PlayVideoEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
