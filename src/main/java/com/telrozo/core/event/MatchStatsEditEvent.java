/*
 * Pairs two integers, a position and an action, which are fixed at construction and read back
 * through getters.
 */
package com.telrozo.core.event;

public class MatchStatsEditEvent {

    private int position;
    private int action;

    public MatchStatsEditEvent(int position, int action) {
        this.position = position;
        this.action = action;
    }

    public int getPosition() {
        return position;
    }

    public int getAction() {
        return action;
    }
}
