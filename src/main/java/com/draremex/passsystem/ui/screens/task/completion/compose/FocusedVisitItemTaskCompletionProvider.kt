/*
 * Supplies preview values for completion states by reading the shared focusedVisitItemSequence and
 * keeping only entries whose action's submission state is neither None nor Attempted.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel.TaskCompletionAction

/**
 * Focused Provider for Focused Visit Items
 */
internal class FocusedVisitItemTaskCompletionProvider :
    PreviewParameterProvider<TaskStateModel<TaskInformationModel, TaskCompletionAction>> {
    /**
     * Because this is a getter, each read builds a new lazy filtered sequence over
     * focusedVisitItemSequence.value.
     */
    override val values: Sequence<TaskStateModel<TaskInformationModel, TaskCompletionAction>>
        get() = focusedVisitItemSequence.value
            .filter { it.action.submissionState !in listOf(TaskSubmissionState.None, TaskSubmissionState.Attempted) }
}
