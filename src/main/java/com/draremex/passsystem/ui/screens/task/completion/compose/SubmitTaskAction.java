/*
 * Passes the logger repository and the task completion view model into a coroutine block. That
 * block is handed to kotlinx.coroutines.g_2.c with TaskRootKt.taskJourneyScope, and then the
 * completion callback runs.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose;

import com.draremex.passforcare.domain.repositories.LoggerRepository;
import com.draremex.passsystem.ui.screens.task.BaseTaskCompletionViewModel;
import com.draremex.passsystem.ui.screens.task.compose.TaskRootKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubmitTaskAction implements Function0 {
    public final LoggerRepository $loggerRepository;
    public final BaseTaskCompletionViewModel $model;
    public final Function0 $onDone;

    public SubmitTaskAction(Function0 action, LoggerRepository loggerRepository, BaseTaskCompletionViewModel baseTaskCompletionViewModel) {
        this.$onDone = action;
        this.$loggerRepository = loggerRepository;
        this.$model = baseTaskCompletionViewModel;
    }

    @Override
    public final Object invoke() {
        // Starts the submission coroutine in the task journey scope before continuing
        kotlinx.coroutines.g_2.c(TaskRootKt.taskJourneyScope, null, null, new TaskCompletionNavDestinationKt$TaskCompletionRoot$1$1$2$1(this.$loggerRepository, this.$model, null), 3);
        // onDone runs only after g_2.c returns; if that call throws, onDone is skipped.
        this.$onDone.invoke();
        return Unit.INSTANCE;
    }
}
