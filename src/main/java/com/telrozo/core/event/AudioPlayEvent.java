/*
 * Carries no state; only its type tells receivers what occurred.
 */
package com.telrozo.core.event;

public class AudioPlayEvent {

    public AudioPlayEvent() {
    }
}
