package com.draremex.passsystem.ui.screens.task.completion

import com.draremex.passforcare.domain.entities.TaskResult
import com.draremex.passsystem.ui.screens.task.BaseTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.CompletionStateFlows

class HydrationCompletionViewModel(taskCompletionViewModel: CompletionStateFlows<TaskInformationModel, TaskCompletionStateModel.HydrationCompletionModel>) : BaseTaskCompletionViewModel<
        TaskInformationModel,
        TaskCompletionStateModel.HydrationCompletionModel
        >(taskCompletionViewModel) {
    override fun submit(completed: Boolean) {
        // With no current state nothing is stored. `it` is the base result from store, wrapped
        // with the fluid type, amount and intake note.
        stateHolder.taskStateFlow().value?.state?.let { completionModel ->
            store(
                {TaskResult.HydrationTaskResult(it, completionModel.fluidType, completionModel.amount,
                    completionModel.intakeNote) },
                completed
            )
        }
    }
}
