/*
 * Builds the completion screen for medication and general tasks. The stateful entry point reads
 * the controller's flows, turns its nullable UI state into a General state and hands that state,
 * with the view model's actions, to a stateless content function. The content function passes
 * everything on to the General state's taskCompletion and adds a sign-later banner. Nothing is
 * drawn until the controller's UI state is non-null.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.information.InformationState.General
import com.draremex.passsystem.ui.screens.task.completion.MedicationAndGeneralTaskCompletionViewModel
import app.information.TaskStateModel.GeneralTaskState
import com.draremex.passsystem.ui.screens.task.LastSyncState
import kotlinx.coroutines.flow.StateFlow

@Composable
fun MedicalAndGeneralTaskCompletion(
    viewModel: MedicationAndGeneralTaskCompletionViewModel
){
    val controller = viewModel.controller
    // collectAsState() is called with no initial value, so uiState must be a StateFlow; a null
    // value means there is no task to show.
    val militaryState by controller.uiState.collectAsState()
    // The filters are an empty list until the flow first emits.
    val filters by controller.observeAvailableFilters().collectAsState(emptyList())
    // Rebuilds a General state from the emitted information and completionState; a null value
    // stays null.
    val state = militaryState?.run { General(information, completionState) }

    // Returning early renders nothing, but the uiState and filters flows are already being
    // collected.
    if(state == null){
        return
    }

    // The sync state is collected inline and starts as null, while isSubmitting is passed as the
    // flow itself for the content to read.
    MedicalAndGeneralTaskCompletionContent(
        state = state,
        lastSyncState = controller.observeSyncState().collectAsState(null).value,
        listAvailableFilters = filters,
        isSubmitting = controller.isSubmitting,
        onStateChange = viewModel::setTaskState,
        onDiscard = viewModel::clearState,
        onLogSignLaterEvent = viewModel::logSignLaterEvent,
        onConfirmLater = viewModel::onConfirmWithoutSignature,
        onStartLaterSignClick = viewModel::initLaterSign,
        onRegisterViewAnalytics = viewModel::registerViewAnalyticsPage
    )
}

@Composable
fun MedicalAndGeneralTaskCompletionContent(
    state: General,
    onStateChange : (GeneralTaskState) -> Unit,
    onDiscard : () -> Unit,
    onLogSignLaterEvent : () -> Unit,
    onConfirmLater : () -> Unit,
    onStartLaterSignClick : () -> Unit,
    onRegisterViewAnalytics : (String) -> Unit,
    lastSyncState : LastSyncState?,
    listAvailableFilters : List<String>,
    isSubmitting : StateFlow<Boolean>
){
    val title = state.information.taskName
    // Registered once per screen, under a fixed page name (the task name stays out of the logs).
    LaunchedEffect(Unit) { onRegisterViewAnalytics("Task completion") }
    val completionState = state.completionState
    // The cast back to GeneralTaskState relies on taskCompletion emitting only that type for a
    // General state; submitting confirms without a signature, and close shares discard's handler.
    state.taskCompletion(
        onStateChange = { onStateChange(it as GeneralTaskState) },
        onSubmit = { onConfirmLater() },
        onDiscard = onDiscard,
        onClose = onDiscard,
        taskName = title,
        screenState = lastSyncState,
        taskReasons = listAvailableFilters,
        isSavingTask = isSubmitting,
        banner = {
            // A witness who cannot sign now can sign later; the task is kept unconfirmed until then.
            if (state.information.isRequireWitness && completionState.signature == null && !completionState.isSubmitted) {
                // The event is logged before the later-sign flow starts.
                TextButton(onClick = {
                    onLogSignLaterEvent()
                    onStartLaterSignClick()
                }) {
                    Text("Sign later")
                }
            }
        }
    )
}
