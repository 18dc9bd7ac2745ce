/*
 * Shows the information screen for a general task by delegating to the shared taskInformation
 * screen and supplying only the notes of the task's information as its overview content. A preview
 * builds a fixed loaded task list and empty callbacks so the screen can render without real data
 * or navigation.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.draremex.passsystem.ui.ObservationActivityParams
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskStateModelPreviewProvider
import com.draremex.passsystem.ui.screens.task.list.TaskListAction
import com.draremex.passsystem.ui.screens.task.list.TaskListLoadMoreState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Generic over the information and completion-state models, so any TaskStateModel can use this
 * layout; observationActivityParams defaults to null when the caller has none.
 */
@Composable
internal fun <T : TaskInformationModel, V : TaskCompletionStateModel> GeneralTaskInformation(
    taskStateModel: TaskStateModel<T, V>,
    isRootView: Boolean,
    taskListFlow: Flow<TaskListAction>,
    navController: NavController,
    onTagInAndStartClicked: () -> Unit,
    onLoadRecords: () -> Unit,
    onLoadMoreRecords: () -> Unit,
    observationActivityParams: ObservationActivityParams? = null
) {
    // All arguments pass through unchanged; the only addition is the informationOverview slot,
    // which renders notes from taskStateModel.information.
    taskInformation(
        isRootView = isRootView,
        taskStateModel = taskStateModel,
        taskListFlow = taskListFlow,
        navController = navController,
        observationActivityParams = observationActivityParams,
        informationOverview = { notes(taskStateModel.information) },
        onLoadRecords = onLoadRecords,
        onLoadMoreRecords = onLoadMoreRecords,
        onTagInAndStartClicked = onTagInAndStartClicked
    )
}

@Preview(
    group = "Task Information",
    name = "General Task",
    showSystemUi = true
)
/**
 * Omits observationActivityParams, so the preview exercises the null default.
 */
@Composable
internal fun GeneralTaskInformationPreview(
    @PreviewParameter(TaskStateModelPreviewProvider::class) taskStateModel: TaskStateModel<TaskInformationModel, TaskCompletionStateModel.TaskCompletionAction>
) {
    // Two empty lists and false, so the preview list is in the loaded state with no records in it.
    val loadMoreInfo = TaskListLoadMoreState(emptyList(), emptyList(), false)
    val state = TaskListAction.Loaded(loadMoreInfo)
    // The MutableStateFlow already holds the Loaded state, so the screen gets it on first
    // collection; the callbacks do nothing.
    GeneralTaskInformation(
        taskStateModel = taskStateModel,
        isRootView = false,
        taskListFlow = MutableStateFlow(state),
        navController = rememberNavController(),
        onTagInAndStartClicked = {},
        onLoadRecords = {},
        onLoadMoreRecords = {}
    )
}
