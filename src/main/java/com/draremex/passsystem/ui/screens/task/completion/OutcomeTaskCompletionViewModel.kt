/*
 * Submits an outcome task by joining the first outcome of the repository's specific task with the
 * statement the user picked on screen. Exactly one Outcome is sent, carrying the statement's name
 * and score and the notes taken from the base task result that submitTask builds.
 */
package com.draremex.passsystem.ui.screens.task.completion

import com.draremex.passforcare.domain.entities.EntityBaseSpecificTask
import com.draremex.passforcare.domain.entities.TaskResult
import app.information.TaskDetails
import app.information.TaskStateModel
import com.draremex.passsystem.ui.screens.task.BaseTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.TaskScreenController

class OutcomeTaskCompletionViewModel(
    taskCompletionViewModel: TaskScreenController<TaskDetails.Outcome, TaskStateModel.OutcomeTaskState>,
) : BaseTaskCompletionViewModel<TaskDetails.Outcome, TaskStateModel.OutcomeTaskState>(
    taskCompletionViewModel
) {
    override fun store(completed: Boolean) {
        // The safe cast gives null when the specific task is not an EntityOutcomeTask, and
        // firstOrNull gives null for an empty outcome list; in either case nothing is submitted.
        val outcome = (repositoryTagHolder.specificTask as? EntityBaseSpecificTask.EntityOutcomeTask)
            ?.outcomeList?.firstOrNull()
        val taskStateModel = uiState.value
        taskStateModel?.let { state ->
            val taskInformationModel = state.information

            val completionState = state.completionState

            val index = completionState.selectedStatementIndex
            // A negative index, such as -1, means no statement is chosen, so store returns without
            // submitting.
            if (index >= 0) {
                val selectedStatement = taskInformationModel.statements[index]
                if (outcome != null) {
                    // A null outcomeDisplay is sent as an empty string.
                    submitTask(
                        taskDataFactory = { taskResult ->
                            TaskResult.OutcomeTaskResult(
                                generalTask = taskResult,
                                outcomes = listOf(
                                    TaskResult.OutcomeTaskResult.Outcome(

                                        outcomeBid = outcome.outcomeBid,
                                        outcomeDisplay = outcome.outcomeDisplay ?: "",
                                        statement = selectedStatement.name,
                                        score = selectedStatement.score,
                                        notes = taskResult.notes
                                    )
                                )
                            )
                        },
                        confirm = completed,
                    )
                }
            }
        }
    }
}
