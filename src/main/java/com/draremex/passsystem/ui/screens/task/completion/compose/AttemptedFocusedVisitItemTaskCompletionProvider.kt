/*
 * Supplies Compose preview data for focused visit items that already have attempts recorded. It
 * takes focusedVisitItemSequence, keeps only entries whose submission state is past the
 * unsubmitted stages, and replaces each entry's attempts with three identical sample records, so
 * the attempt list always renders with entries.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.AttemptList
import com.draremex.passsystem.ui.screens.task.completion.AttemptRecord

class AttemptedFocusedVisitItemTaskCompletionProvider :
    PreviewParameterProvider<TaskStateModel<TaskInformationModel, TaskCompletionStateModel.TaskCompletionAction>> {

    override val values: Sequence<TaskStateModel<TaskInformationModel, TaskCompletionStateModel.TaskCompletionAction>>
        get() = focusedVisitItemSequence.filter {
            // Entries in None, IncompleteUnsubmitted or CompleteUnsubmitted are dropped, and every
            // other TaskSubmissionState passes through.
            val preRequisiteState = it.state.submissionState
            (TaskSubmissionState.None != preRequisiteState)
                    && (TaskSubmissionState.IncompleteUnsubmitted != preRequisiteState)
                    && (TaskSubmissionState.CompleteUnsubmitted != preRequisiteState)
        }.map {
            // Only task and the attempts inside state change: task becomes a copy of its base, and
            // the rest of state, including submissionState, is kept from the source entry.
            it.copy(
                task = it.task.base.copy(),
                state = it.state.copy(
                    attempts = AttemptList(
                        listOf(
                            AttemptRecord(
                                time = "15:00",
                                note = "Refused, will retry",
                                completed = true
                            ), AttemptRecord(
                                time = "15:00",
                                note = "Refused, will retry",
                                completed = true
                            ), AttemptRecord(
                                time = "15:00",
                                note = "Refused, will retry",
                                completed = true
                            )
                        )
                    )
                )
            )
        }
}
