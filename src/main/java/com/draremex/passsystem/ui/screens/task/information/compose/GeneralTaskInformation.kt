/*
 * Renders the general task information screen by handing its inputs to TaskInformation, with a
 * notes page built from the state's information model. The shared TaskInformation composable then
 * owns layout and record loading.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.information.InformationState
import com.draremex.passsystem.ui.ObservationActivityParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.draremex.passsystem.ui.screens.task.list.TaskListState

@Composable
internal fun GeneralTaskInformation(
	taskStateModel: InformationState<*, *>,
	editable: Boolean,
	taskListFlow: StateFlow<TaskListState>,
	navController: NavHostController,
	onTagInAndStartClicked: () -> Unit,
	showPreview: Boolean,
	onLoadRecords: () -> Unit,
	onLoadMoreRecords: () -> Unit,
	onComplete: (() -> Unit)?,
	observationParams: ObservationActivityParams? = null,
) {
	// Notes is wrapped in a lambda, so TaskInformation decides where it is composed.
	TaskInformation(
		editable,
		taskStateModel,
		taskListFlow,
		navController,
		observationActivityParams = observationParams,
		notesPage = { Notes(taskStateModel.informationModel) },
		onLoadRecords = onLoadRecords,
		onLoadMoreRecords = onLoadMoreRecords,
		onTagInAndStartClicked = onTagInAndStartClicked,
	)
}
