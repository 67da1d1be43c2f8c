/*
 * Holds no data, so an instance signals purely through its type.
 */
package com.telrozo.core.event;

public class ExpertAskQuestionFailedEvent {
    public ExpertAskQuestionFailedEvent() {}
}
