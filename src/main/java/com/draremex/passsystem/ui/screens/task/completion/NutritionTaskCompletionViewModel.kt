package com.draremex.passsystem.ui.screens.task.completion

import com.draremex.passforcare.domain.entities.TaskResult
import com.draremex.passsystem.ui.screens.task.BaseTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.CompletionStateFlows

class NutritionTaskCompletionViewModel(
    taskCompletionViewModel: CompletionStateFlows<TaskInformationModel, TaskCompletionStateModel.NutritionCompletion>,
) : BaseTaskCompletionViewModel<TaskInformationModel, TaskCompletionStateModel.NutritionCompletion>(
    taskCompletionViewModel
) {
    override fun submit(completed: Boolean) {
        // With no current state nothing is stored. The state's two members each become one
        // FoodTypes entry.
        stateHolder.taskStateFlow().value?.state?.let {
            store(
                action = { taskResult ->
                    TaskResult.NutritionalTaskResult(
                        witnessedTaskResult = taskResult,
                        TaskResult.NutritionalTaskResult.FoodTypes(
                            bid = it.first.first,
                            rating = it.first.second,
                            intake = it.first.third,
                            intakeNote = it.first.fourth,
                            date = it.first.fifth,
                        ),
                        TaskResult.NutritionalTaskResult.FoodTypes(
                            bid = it.second.first,
                            rating = it.second.second,
                            intake = it.second.third,
                            intakeNote = it.second.fourth,
                            date = it.second.fifth,
                        )
                    )
                },
                completed = completed,
            )
        }
    }
}
