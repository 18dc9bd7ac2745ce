package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.runtime.Composable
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
    val militaryState by controller.uiState.collectAsState()
    // Filters start as an empty list until the flow first emits.
    val filters by controller.observeAvailableFilters().collectAsState(emptyList())
    // completionState must be a GeneralTaskState here; any other type throws ClassCastException.
    val state = militaryState?.run { General(information, completionState) }

    // Nothing is drawn until the controller's ui state is non-null.
    if(state == null){
        return
    }

    MedicalAndGeneralTaskCompletionContent(
        state = state,
        lastSyncState = controller.observeSyncState().collectAsState(null).value,
        listAvailableFilters = filters,
        isSubmitting = controller.isSubmitting,
        onStateChange = viewModel::setTaskState,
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
    onLogSignLaterEvent : () -> Unit,
    onConfirmLater : () -> Unit,
    onStartLaterSignClick : () -> Unit,
    onRegisterViewAnalytics : (String) -> Unit,
    lastSyncState : LastSyncState?,
    listAvailableFilters : List<String>,
    isSubmitting : StateFlow<Boolean>
){
    taskCompletion(
        information = state,
        onTabStateChanged = { onStateChange(it as GeneralTaskState) },
        onLogSignLaterEvent = { onLogSignLaterEvent() },
        onConfirmLater = { onConfirmLater() },
        onStartLaterSignClick = { onStartLaterSignClick() },
        onRegisterViewAnalytics = onRegisterViewAnalytics,
        lastSyncState = lastSyncState,
        listAvailableFilters = listAvailableFilters,
        isSubmitting = isSubmitting,
    )
}
