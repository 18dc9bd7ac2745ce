/*
 * Hosts the task-completion screen and renders the composable that matches the concrete view model
 * type. On entry it reads results passed back through the back stack entry's arguments and folds
 * them into the controller's task state. It also registers a refresh callback that logs the
 * completion and finishes. The private helpers format log lines for completion and for task input
 * found in, or missing from, the back stack.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.ui.rememberLogger
import com.draremex.passsystem.ui.screens.task.BaseTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.TaskIdentifier
import com.draremex.passsystem.ui.screens.task.completion.HydrationCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.MedicationAndGeneralTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.NutritionTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.OutcomeTaskCompletionViewModel
import app.information.TaskStateModel
import kotlinx.coroutines.launch

@Composable
fun TaskCompletionRoot(
    model: BaseTaskCompletionViewModel<*, *>,
    entry: NavBackStackEntry,
    handleFinish: () -> Unit,
) {
    // Remembered so the refresh callback registered below captures a stable logger.
    val logger = rememberLogger()
    // Keyed on Unit, so this runs once when the composable enters composition.
    LaunchedEffect(Unit) {
        val taskSubmissionState = entry.arguments?.getString("taskSubmissionState")
        // -1 when no rating was passed back
        val starRatingIndex = entry.arguments?.getInt("starRatingIndex", -1)

        // Removed after reading, so a later run of this effect on the same entry does not apply
        // the same result twice.
        entry.arguments?.remove("taskSubmissionState")
        entry.arguments?.remove("starRatingIndex")

        // A passed-back rating without a submission state is ignored.
        if (taskSubmissionState != null) {
            // Each state that holds a general state gets the parsed submission state. For example,
            // a passed rating of 3 sets selectedStatementIndex to 3, and a missing bundle gives
            // -1.
            model.controller.updateTaskState { state ->
                when (state) {
                    is TaskStateModel.GeneralTaskState -> state.withTaskSubmissionState(taskSubmissionState)
                    is TaskStateModel.HydrationTaskState -> state.copy(generalStateModel = state.generalStateModel.withTaskSubmissionState(taskSubmissionState))
                    is TaskStateModel.NutritionTaskState -> state.copy(generalStateModel = state.generalStateModel.withTaskSubmissionState(taskSubmissionState))

                    is TaskStateModel.OutcomeTaskState -> {
                        // The -1 default means no rating was passed.
                        state.copy(
                            generalStateModel = state.generalStateModel.withTaskSubmissionState(taskSubmissionState),
                            selectedStatementIndex = starRatingIndex ?: -1
                        )
                    }

                    else -> state
                }
            }
        }

        // Logging and finishing are launched as separate coroutines, so neither waits for the
        // other.
        model.controller.setRefreshCallback {
            model.viewModelScope.launch {
                logCompletedTask(logger, model)
            }
            // A submission refreshes from a background thread; the navigation runs on the main one.
            model.viewModelScope.launch { handleFinish() }
        }
    }
    // No else branch: any other view model type renders nothing.
    when (model) {
        is OutcomeTaskCompletionViewModel -> {
            OutcomeTaskCompletion(model)
        }

        is HydrationCompletionViewModel -> {
            HydrationTaskCompletion(model)
        }

        is MedicationAndGeneralTaskCompletionViewModel -> {
            MedicalAndGeneralTaskCompletion(model)
        }

        is NutritionTaskCompletionViewModel -> {
            NutritionTaskCompletion(model)
        }
    }
}

private suspend fun logCompletedTask(
    logger: LoggerRepository,
    model: BaseTaskCompletionViewModel<*, *>
) {
    // A null UI state makes the message end in "null" instead of throwing.
    val value = model.controller.uiState.value
    logger.logError("TaskCompletionRoot", "Completed task with: ${value?.completionState}")
}

private fun TaskStateModel.GeneralTaskState.withTaskSubmissionState(value: String): TaskStateModel
    .GeneralTaskState {
    // valueOf throws IllegalArgumentException unless the string matches a constant name exactly,
    // case included.
    return copy(taskSubmissionState = TaskSubmissionState.valueOf(value))
}

private suspend fun logRecreatedTaskInput(
    logger: LoggerRepository,
    taskIdentifier: TaskIdentifier
) {
    // Logs the identifier at error level under the "taskScreens" tag.
    logger.logError(
        "taskScreens", "Recreated taskInput from backstack: $taskIdentifier"
    )
}

private suspend fun logMissingTaskInput(
    logger: LoggerRepository,
    navController: NavHostController
) {
    // Each back stack entry becomes "destination.route=<route>, " with no separator, all wrapped
    // in brackets. For example, routes home and task give "[destination.route=home,
    // destination.route=task, ]".
    logger.logWarning(
        "taskScreens", "taskInput is null, back queue: ${
            "[${
                navController.currentBackStack.value.joinToString("") {
                    "destination.route=${it.destination.route}, "
                }
            }]"
        }"
    )
}
