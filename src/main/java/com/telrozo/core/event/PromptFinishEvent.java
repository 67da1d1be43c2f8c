/*
 * Field-free event whose class is the whole signal.
 */
package com.telrozo.core.event;

public class PromptFinishEvent {
    public PromptFinishEvent() {}
}
