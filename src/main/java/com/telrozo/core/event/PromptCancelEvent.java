/*
 * Stateless marker; receivers react purely to its class.
 */
package com.telrozo.core.event;

public class PromptCancelEvent {
    public PromptCancelEvent() {}
}
