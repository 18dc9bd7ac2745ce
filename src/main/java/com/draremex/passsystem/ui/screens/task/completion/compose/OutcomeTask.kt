/*
 * Renders the completion screen for an outcome task, where the user picks one of the task's
 * options on a star-rating widget. The view-model overload collects the state, reasons and
 * offline-warning flows. Once a state exists, it hands them to the stateless overload, which
 * builds the shared TaskCompletion layout. Every edit is sent through onStateChange as a full copy
 * of the current completion state. The view model keeps the state, and recomposition passes the
 * new value back in.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.task.OfflineWarning
import com.draremex.passsystem.ui.screens.task.completion.OutcomeTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import com.draremex.passsystem.ui.screens.widget.StarRating
import app.compose.wrappers.StarRatingItem
import com.draremex.passsystem.ui.screens.widget.StarRatingParams

@Composable
fun OutcomeTaskCompletion(
    outcomeModel: TaskStateModel<TaskInformationModel.OutcomeInformation, TaskCompletionStateModel.OutcomeCompletionState>,
    onStateChange: (TaskCompletionStateModel.OutcomeCompletionState) -> Unit,
    onSubmit: () -> Unit,
    onDiscard: () -> Unit,
    taskReasons : List<String>,
    offlineWarning: OfflineWarning?
) {
    val information = outcomeModel.information
    val state = outcomeModel.state
    // The widget receives selectedIndex as submittedId, so the rating reflects the current state
    // rather than any memory of its own.
    val selectedIndex = state.selectedIndex
    val refuseTitle = stringResource(id = R.string.refuse_comment)
    // Each option pair is mapped with its second element as the first StarRatingItem argument and
    // its first element as the second, all in starYellow. The callback's second argument is
    // ignored, and only the chosen value becomes the new selectedIndex.
    TaskCompletion(
        taskModel = outcomeModel,
        onActionChange = { onStateChange(state.copy(action = it)) },
        onSubmit = { onSubmit() },
        onDiscard = onDiscard,
        submissionTitle = refuseTitle,
        takePhoto = false,
        hasNotes = false,
        showOutcomes = true,
        offlineWarning = offlineWarning,
        reasons = taskReasons,
        widget = {
            StarRating(
                params = StarRatingParams(
                    items = information.options.map { option ->
                        StarRatingItem(
                            option.second,
                            option.first,
                            R.color.starYellow
                        )
                    }, submittedId = selectedIndex
                ),
                onValueChanged = { value, _ ->
                    onStateChange(
                        state.copy(selectedIndex = value)
                    )
                })
        }
    )
}

@Composable
fun OutcomeTaskCompletion(viewModel: OutcomeTaskCompletionViewModel) {
    val outcomeState by viewModel.flows.state.collectAsState()
    // Reasons start as an empty list and the offline warning starts as null, so the layout has
    // values before either flow emits.
    val reasonsList by viewModel.flows.taskReasons.collectAsState(emptyList())
    // The state is null until the view model has one, and nothing is drawn until then.
    outcomeState?.let { state ->
        OutcomeTaskCompletion(
            onSubmit = { viewModel.submit() },
            onDiscard = { viewModel.discard() },
            onStateChange = { change -> viewModel.updateOutcome(change) },
            offlineWarning = viewModel.flows.offlineWarning.collectAsState(
                initial = null
            ).value,
            outcomeModel = state,
            taskReasons = reasonsList
        )
    }
}
