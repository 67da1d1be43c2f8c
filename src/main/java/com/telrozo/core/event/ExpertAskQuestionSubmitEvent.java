/*
 * Stateless marker; the class itself is the only information passed.
 */
package com.telrozo.core.event;

public class ExpertAskQuestionSubmitEvent {
    public ExpertAskQuestionSubmitEvent() {}
}
