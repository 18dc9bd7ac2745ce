/*
 * Turns the hydration screen's completion state into a HydrationTaskResult and hands it to the
 * shared submitTask path of BaseTaskCompletionViewModel, copying fluid left, fluid consumed since
 * the last visit and fluid consumed during the visit as they stand when store runs.
 */
package com.draremex.passsystem.ui.screens.task.completion

import com.draremex.passforcare.domain.entities.TaskResult
import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passsystem.ui.screens.task.BaseTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.TaskScreenController

class HydrationCompletionViewModel(taskCompletionViewModel: TaskScreenController<TaskDetails, TaskStateModel.HydrationTaskState>) : BaseTaskCompletionViewModel<
        TaskDetails,
        TaskStateModel.HydrationTaskState
        >(taskCompletionViewModel) {
    override fun store(completed: Boolean) {
        // With no uiState value or no completionState, store submits nothing.
        uiState.value?.completionState?.let { completionModel ->
            submitTask(
                {TaskResult.HydrationTaskResult(it, completionModel.fluidLeft, completionModel.fluidConsumedSinceLastVisit,
                    completionModel.fluidConsumedDuringVisit) },
                completed
            )
        }
    }
}
