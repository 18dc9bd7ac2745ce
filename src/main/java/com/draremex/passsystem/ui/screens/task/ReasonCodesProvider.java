/*
 * Returns one of two lazily computed values for a task screen controller. The kind number is fixed
 * at construction and picks the branch. The controller is stored as the shared base type and cast
 * back to the concrete controller that each branch needs.
 */
package com.draremex.passsystem.ui.screens.task;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.g0;

public final class ReasonCodesProvider implements Function0 {
    public final int kind;
    /**
     * Must be a TaskCompletionStateController when kind is 0 and a TaskStateController otherwise,
     * or the cast in invoke throws ClassCastException.
     */
    public final TaskScreenBase controller;

    public ReasonCodesProvider(TaskScreenBase taskScreenBase, int i) {
        this.kind = i;
        this.controller = taskScreenBase;
    }

    @Override
    public final Object invoke() {
        // kind 0 builds the reason-code flow, any other kind parses the done task times
        switch (this.kind) {
            case 0:
                TaskCompletionStateController taskCompletionStateController = (TaskCompletionStateController) this.controller;
                return new g0(new TaskCompletionStateController$reasonCodes$2$1(taskCompletionStateController, taskCompletionStateController.taskStateController.extractedTask.jsonHolder.getJson(), null));
            default:
                TaskStateController taskStateController = (TaskStateController) this.controller;
                return taskStateController.doneTaskTimeParser.parse(taskStateController.doneTaskListWithSource);
        }
    }
}
