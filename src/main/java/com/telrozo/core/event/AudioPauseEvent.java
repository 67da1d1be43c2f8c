/*
 * Marker with no fields; an instance conveys information only through its class.
 */
package com.telrozo.core.event;

public class AudioPauseEvent {

    public AudioPauseEvent() {
    }
}
