/*
 * Marker with no fields; its class is all it carries.
 */
package com.telrozo.core.event;

public class PlayerLoaded {
    public PlayerLoaded() {}
}
