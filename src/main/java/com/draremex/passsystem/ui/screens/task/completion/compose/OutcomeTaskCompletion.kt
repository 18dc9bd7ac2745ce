/*
 * Connects the outcome view model to the shared task-completion screen. The outer composable
 * collects the controller's UI state, filter list and sync state as Compose state, and it renders
 * nothing while the UI state is null. The inner composable casts the generic state to outcome
 * types and calls taskCompletion with a banner of statement ratings. General-state edits and
 * rating picks both end up in setTaskState.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.task.LastSyncState
import app.information.InformationState
import com.draremex.passsystem.ui.screens.task.completion.OutcomeTaskCompletionViewModel
import app.information.TaskDetails.Outcome
import app.information.TaskStateModel.OutcomeTaskState
import kotlinx.coroutines.flow.StateFlow

@Composable
internal fun OutcomeTaskCompletion(viewModel: OutcomeTaskCompletionViewModel) = with(viewModel.controller) {
    val informationState = uiState.collectAsState().value
    // Starts as an empty list until the filter flow emits, so the first frame shows no reasons.
    val reasons = observeAvailableFilters().collectAsState(initial = emptyList()).value
    if (informationState != null) OutcomeTaskContent(
        informationState,
        onStateChange = viewModel::setTaskState,
        onSubmit = { viewModel.markSubmitted() },
        onDiscard = viewModel::clearState,
        reasons,
        syncState = observeSyncState().collectAsState(initial = null).value,
        isSavingTask = isSubmitting,
        onDismiss = { viewModel.clearState() }
    )
}

@Composable
internal fun OutcomeTaskContent(
    state: InformationState<Outcome, OutcomeTaskState>,
    onStateChange: (OutcomeTaskState) -> Unit,
    onSubmit: () -> Unit,
    onDiscard: () -> Unit,
    taskReasons: List<String>,
    syncState: LastSyncState?,
    isSavingTask: StateFlow<Boolean>,
    onDismiss: () -> Unit
) {
    // These casts require Outcome information and an OutcomeTaskState. Any other type throws
    // ClassCastException.
    val information = state.information as Outcome
    val completionState = state.completionState as OutcomeTaskState
    // The selected statement index is handed to the list content as its maxLines value.
    val maxLines = completionState.selectedStatementIndex
    // The general-state callback copies only generalState into the current outcome state, so the
    // selected statement index is kept.
    state.taskCompletion(
        onStateChange = { onStateChange(completionState.copy(generalStateModel = it.generalState)) },
        onSubmit = { onSubmit() },
        onDiscard = onDiscard,
        onClose = onDismiss,
        taskName = stringResource(R.string.task_outcome_tracker_label),
        showAttachments = false,
        alwaysShowBanner = true,
        screenState = syncState,
        taskReasons = taskReasons,
        isSavingTask = isSavingTask,
        banner = { OutcomeReasonListContent(information, maxLines, onStateChange, completionState)() }
    )
}
