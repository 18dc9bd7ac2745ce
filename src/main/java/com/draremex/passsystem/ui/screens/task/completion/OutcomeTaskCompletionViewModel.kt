package com.draremex.passsystem.ui.screens.task.completion

import com.draremex.passforcare.domain.entities.EntityBaseSpecificTask
import com.draremex.passforcare.domain.entities.TaskResult
import com.draremex.passsystem.ui.screens.task.BaseTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.CompletionStateFlows

class OutcomeTaskCompletionViewModel(
    taskCompletionViewModel: CompletionStateFlows<TaskInformationModel.OutcomeInformation, TaskCompletionStateModel.OutcomeCompletionState>,
) : BaseTaskCompletionViewModel<TaskInformationModel.OutcomeInformation, TaskCompletionStateModel.OutcomeCompletionState>(
    taskCompletionViewModel
) {
    override fun submit(completed: Boolean) {
        // Only the first outcome of an outcome task is used. Other task types or an empty list
        // give null.
        val outcome = (stateHolder.taskData().task as? EntityBaseSpecificTask.EntityOutcomeTask)
            ?.outcomeList?.firstOrNull()
        val taskStateModel = stateHolder.taskStateFlow().value
        taskStateModel?.let { state ->
            val taskInformationModel = state.task

            val completionState = state.state

            val index = completionState.index
            // A negative index means no option is chosen, and then nothing is stored.
            if (index >= 0) {
                // The index must lie within options, or this lookup throws.
                val selectedStatement = taskInformationModel.options[index]
                // Without an outcome nothing is stored, even when an option is selected.
                if (outcome != null) {
                    // A null outcomeDisplay is stored as an empty string. The notes come from the
                    // base result.
                    store(
                        action = { taskResult ->
                            TaskResult.OutcomeTaskResult(
                                witnessedTaskResult = taskResult,
                                outcomeList = listOf(
                                    TaskResult.OutcomeTaskResult.Outcome(

                                        outcomeBid = outcome.outcomeBid,
                                        outcomeDisplay = outcome.outcomeDisplay ?: "",
                                        value = selectedStatement.text,
                                        code = selectedStatement.code,
                                        notes = taskResult.notes
                                    )
                                )
                            )
                        },
                        completed = completed,
                    )
                }
            }
        }
    }
}
