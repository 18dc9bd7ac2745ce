/*
 * Builds a NutritionalTaskResult from the nutrition screen's completion state and submits it
 * through the base submitTask. The base result that submitTask supplies becomes generalTask, and
 * the consumed and prepared food-type selections are each mapped to the domain FoodTypes by the
 * private toResult extension.
 */
package com.draremex.passsystem.ui.screens.task.completion

import com.draremex.passforcare.domain.entities.TaskResult
import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passsystem.ui.screens.task.BaseTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.TaskScreenController

class NutritionTaskCompletionViewModel(
    taskCompletionViewModel: TaskScreenController<TaskDetails, TaskStateModel.NutritionTaskState>,
) : BaseTaskCompletionViewModel<TaskDetails, TaskStateModel.NutritionTaskState>(
    taskCompletionViewModel
) {
    override fun store(completed: Boolean) {
        // With no uiState value or no completionState, store submits nothing.
        uiState.value?.completionState?.let {
            submitTask(
                taskDataFactory = { taskResult ->
                    TaskResult.NutritionalTaskResult(
                        generalTask = taskResult,
                        consumed = it.consumed.toResult(),
                        prepared = it.prepared.toResult(),
                    )
                },
                confirm = completed,
            )
        }
    }
}

/**
 * Copies the five food-group fields by position, so their order must match the FoodTypes
 * constructor parameters.
 */
private fun TaskStateModel.NutritionTaskState.FoodTypes.toResult() = TaskResult.NutritionalTaskResult.FoodTypes(
    fruitAndVegetables, breadRicePotatoesPasta, meatFishEggsBeans, milkAndDairy, highSugar
)
