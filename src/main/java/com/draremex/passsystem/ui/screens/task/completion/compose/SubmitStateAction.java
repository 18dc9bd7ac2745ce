/*
 * Sends one of two fixed values to an event callback, chosen by kind.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SubmitStateAction implements Function0 {
    /**
     * This untyped one-argument function receives a String for kind 0 and a TaskSubmissionState
     * otherwise. It must accept whichever type its kind sends.
     */
    public final Function1 $onEvent;
    public final int kind;

    public SubmitStateAction(Function1 onEvent, int kind) {
        this.kind = kind;
        this.$onEvent = onEvent;
    }

    @Override
    public final Object invoke() {
        // kind 0 reports the save attempt, any other kind marks the task as incomplete
        switch (this.kind) {
            case 0:
                this.$onEvent.invoke("task completion, Save & Close (attempted)");
                return Unit.INSTANCE;
            default:
                TaskSubmissionState taskSubmissionState = TaskSubmissionState.IncompleteUnsubmitted;
                this.$onEvent.invoke(taskSubmissionState);
                return Unit.INSTANCE;
        }
    }
}
