/*
 * Renders the completion form for medication and general tasks in three layers. A view-model-bound
 * entry point collects the task state, reason list and offline warning flows and sends user
 * actions back to the view model. A stateless content function hands everything to TaskCompletion,
 * and a preview drives that same content with local remembered state. The entry point shows
 * nothing while the task state is null.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.draremex.passsystem.ui.screens.task.OfflineWarning
import com.draremex.passsystem.ui.screens.task.completion.MedicationAndGeneralTaskCompletionViewModel
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel

@Preview(
    group = "Task Completion",
    name = "General Task",
    showSystemUi = true,
)
@Composable
fun GeneralTaskCompletionPreview(
    @PreviewParameter(provider = TaskStateModelPreviewProvider::class)
    state: TaskStateModel<TaskInformationModel, TaskCompletionStateModel.TaskCompletionAction>
) {
    // Held in remember so edits survive recomposition; each change swaps in a Modified state that
    // pairs the original preview information with the new action, so the form redraws as if the
    // user edited it.
    val widgetState = remember {
        mutableStateOf(state)
    }

    Column(
        verticalArrangement = Arrangement.Top
    ) {
        MedicalAndGeneralTaskCompletionContent(
            onSubmit = {},
            onDiscard = {},
            onStateChange = {
                widgetState.value =
                    TaskStateModel.Modified<TaskInformationModel, TaskCompletionStateModel.TaskCompletionAction>(
                        state.information,
                        it
                    )
            },
            offlineWarning = null,
            model = widgetState.value,
            taskReasons = listOf("hello", "world", "lorem", "ipsum")
        )
    }

}

@Composable
fun MedicalAndGeneralTaskCompletionContent(
    model: TaskStateModel<TaskInformationModel, TaskCompletionStateModel.TaskCompletionAction>,
    onStateChange: (TaskCompletionStateModel.TaskCompletionAction) -> Unit,
    onSubmit: () -> Unit,
    onDiscard: () -> Unit,
    offlineWarning: OfflineWarning?,
    taskReasons: List<String>
) {
    // Each callback is wrapped in a lambda that calls it unchanged, so TaskCompletion sees the
    // same behaviour the caller supplied.
    TaskCompletion(
        model = model,
        onStateChange = { change -> onStateChange(change) },
        onSubmit = { onSubmit() },
        onDiscard = { onDiscard() },
        offlineWarning = offlineWarning,
        taskReasons = taskReasons
    )
}

@Composable
fun MedicalAndGeneralTaskCompletion(viewModel: MedicationAndGeneralTaskCompletionViewModel) {
    val stateFlow = viewModel.stateFlows
    val model = stateFlow.taskState.collectAsState()
    val valueModel = model.value
    // Starts as an empty list until the flow emits, so the form first appears with no reasons; the
    // offline warning below likewise starts as null.
    val reasons = stateFlow.reasons.collectAsState(initial = emptyList())
    // While taskState holds null this composable emits no UI at all.
    if (valueModel != null) {
        // Whatever subtype the collected state has, it is rebuilt here as Modified from its
        // information and action.
        MedicalAndGeneralTaskCompletionContent(
            onSubmit = {
                viewModel.submitForm()
            },
            onDiscard = {
                viewModel.discardForm()
            },
            onStateChange = { change ->
                viewModel.updateState(change)
            },
            offlineWarning = stateFlow.offlineWarning.collectAsState(initial = null).value,
            model = (TaskStateModel.Modified<TaskInformationModel, TaskCompletionStateModel.TaskCompletionAction>(
                valueModel.information,
                valueModel.action
            )),
            taskReasons = reasons.value
        )
    }
}
