/*
 * Supplies preview parameters of visit-item task models, each shown both without attempts and with
 * a three-entry attempt history. The lazy sequence crosses two attempt variants with
 * focusedVisitItemSequence. It keeps only items whose submission state is none of the four listed
 * states. It then rebuilds each model around a copy of its information's schedule, with the
 * variant's attempts in its state.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.draremex.passsystem.ui.screens.task.completion.AttemptList
import com.draremex.passsystem.ui.screens.task.completion.AttemptRecord
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskSubmissionState

class QueuedFocusedVisitItemTaskCompletionProvider :
    PreviewParameterProvider<TaskStateModel<TaskInformationModel, TaskCompletionStateModel.TaskCompletionAction>> {
    override val values: Sequence<TaskStateModel<TaskInformationModel, TaskCompletionStateModel.TaskCompletionAction>>
        by lazy {
            // Null stands for no attempt history, and the second variant holds three identical
            // records. With n surviving items, the preview gets 2n models: the n without attempts
            // come first.
            listOf(null, AttemptList(List(3) {
                AttemptRecord(
                    "15:00",
                    "Refused, will retry",
                    true
                )
            })).flatMap { attemptList ->
                focusedVisitItemSequence.filter { item ->
                    item.state.submissionState !in listOf(
                        TaskSubmissionState.None,
                        TaskSubmissionState.IncompleteUnsubmitted,
                        TaskSubmissionState.CompleteUnsubmitted,
                        TaskSubmissionState.Attempted
                    )
                }.map { model ->
                    model.copy(
                        information = model.information.schedule.copy(),
                        state = model.state.copy(
                            attempts = attemptList,
                        )
                    )
                }
            }.asSequence()
        }
}
