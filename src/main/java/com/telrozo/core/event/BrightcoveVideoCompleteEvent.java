/*
 * Empty class using the implicit constructor; its type is its whole message.
 */
package com.telrozo.core.event;

public class BrightcoveVideoCompleteEvent {
}
