/*
 * Shows the task information screen: it reads the view model's current state, logs it, then hands
 * it to a screen composable chosen by the kind of task. Navigation and record-loading callbacks
 * are built once per view model with remember, so they are passed down as the same instances
 * across recompositions. Every branch gets the same onAction and tag-in callback, while the
 * Medication branch also reads a medication interval warning.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.draremex.passsystem.ui.LaunchedEffectLog as LogEffect
import com.draremex.passsystem.ui.screens.task.information.TaskInformationViewModel
import com.draremex.passsystem.ui.screens.task.list.RecordTaskListViewModel
import com.draremex.passsystem.ui.screens.visit.compose.VisitScreenExecuteStatus
import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel
import org.joda.time.DateTime

@Composable
fun LogTaskInformation(taskInformation: InformationState<out TaskDetails, out TaskStateModel>?) {
    // Keyed on taskInformation, so the log runs again whenever a new state object arrives; a null
    // state writes nothing.
    LogEffect(taskInformation) {
        if (taskInformation != null) {
            val taskDetails = taskInformation.informationModel
            val taskModel = taskInformation.completionStateModel
            logError(
                "TaskInformationRoot", 
                "Displaying task information screen:\n   Id: ${taskModel.id}, Task name: ${taskDetails.taskName}, Task type: ${taskDetails.taskType}, Due: ${taskDetails.due}, Editable state: ${taskDetails.editableState}"
            )
        }
    }
}

@Composable
internal fun TaskInformationRoot(
    visible: Boolean,
    controller: NavHostController,
    model: TaskInformationViewModel,
    listViewModel: RecordTaskListViewModel,
    onAction: () -> Unit
) {
    // Reading .value here subscribes this composable, so any new uiState emission triggers a
    // recomposition.
    val state = model.uiState.collectAsState().value
    
    LogTaskInformation(state)
    
    // Tells the previous screen to tag in and start the visit, then goes back to it
    val tagInAndStartClicked: () -> Unit = remember(model) {
        {
            // This uses the view model's navController, not the controller parameter.
            val navController = model.navController
            // The status is written into the previous entry's savedStateHandle before popping, so
            // the screen underneath can read it when it comes back. If there is no previous entry,
            // the write is skipped but the pop still runs.
            navController.previousBackStackEntry?.savedStateHandle?.set("NAV_CONTROLLER_VISIT_SCREEN_EXECUTE_STATUS", VisitScreenExecuteStatus.TagInAndStartVisit)
            navController.popBackStack()
        }
    }
    
    val setVisitDispatchStatement: () -> Unit = remember(listViewModel) {
        { listViewModel.loadRecords() }
    }
    
    val startMfa: () -> Unit = remember(listViewModel) {
        { listViewModel.onLoadMoreClick() }
    }
    
    when (state) {
        // Nothing is drawn until the view model emits a state.
        null -> Unit
        is InformationState.General, 
        is InformationState.Hydration, 
        is InformationState.Nutrition -> {
            GeneralTaskInformation(
                state,
                visible,
                listViewModel.uiState,
                controller,
                tagInAndStartClicked,
                showPreview = model.isRefreshing,
                onLoadRecords = setVisitDispatchStatement,
                onLoadMoreRecords = startMfa,
                onComplete = onAction
            )
        }
        is InformationState.Observation -> {
            // The smart cast to Observation gives access to observationActivityParams, which the
            // other general-style branches don't pass.
            GeneralTaskInformation(
                state,
                visible,
                listViewModel.uiState,
                controller,
                tagInAndStartClicked,
                showPreview = model.isRefreshing,
                onLoadRecords = setVisitDispatchStatement,
                onLoadMoreRecords = startMfa,
                onComplete = onAction,
                observationParams = state.informationModel.observationActivityParams
            )
        }
        
        is InformationState.Medication -> {
            val isRefreshing = model.isRefreshing
            // Called on every recomposition of this branch with the current time, so the warning
            // reflects when the screen last recomposed.
            val medicationIntervalWarning = model.observeMedicationIntervalWarning(DateTime.now())
            // Wrapping the already-remembered lambdas keyed on them keeps these wrappers stable
            // for as long as listViewModel stays the same.
            val onSetVisitDispatchStatement: () -> Unit = remember(setVisitDispatchStatement) {
                { setVisitDispatchStatement() }
            }
            val onStartMfa: () -> Unit = remember(startMfa) {
                { startMfa() }
            }
            // Keyed on model, so the dialog confirmation always goes to the current view model.
            val onConfirmIgnoreMedicationIntervalWarning: () -> Unit = remember(model) {
                { model.confirmIgnoreMedicationIntervalWarningDialog() }
            }
            MedicationTaskInformation(
                visible,
                state,
                listViewModel.uiState,
                controller,
                isRefreshing,
                onSetVisitDispatchStatement,
                onStartMfa,
                medicationIntervalWarning,
                onConfirmIgnoreMedicationIntervalWarning,
                onAction,
                tagInAndStartClicked
            )
        }
        is InformationState.Outcome -> {
            OutcomeTaskInformation(
                visible,
                state,
                listViewModel.uiState,
                false,
                controller,
                setVisitDispatchStatement,
                startMfa,
                onAction,
                tagInAndStartClicked
            )
        }
    }
}
