/*
 * Supplies task item previews limited to task states outside None and the two unsubmitted
 * submission states, then appends two General states that carry a three-entry attempt list. The
 * values getter has no caching, so each read rebuilds the list from a new
 * TaskStateModelPreviewProvider.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.draremex.passsystem.ui.screens.task.completion.AttemptList
import com.draremex.passsystem.ui.screens.task.completion.AttemptRecord
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel

class TaskItemGeneralTaskCompletionProvider :
    PreviewParameterProvider<TaskStateModel<TaskInformationModel, TaskCompletionStateModel>> {
    override val values: Sequence<TaskStateModel<TaskInformationModel, TaskCompletionStateModel>>
        get() {
            // The cast is unchecked and does not inspect elements at runtime, so a mismatched
            // element fails only when it is used.
            return (TaskStateModelPreviewProvider().values as Sequence<TaskStateModel<TaskInformationModel, TaskCompletionStateModel>>).filter {
                            TaskSubmissionState.None != it.completion.submissionState &&
                                    TaskSubmissionState.IncompleteUnsubmitted != it.completion.submissionState &&
                                    TaskSubmissionState.CompleteUnsubmitted != it.completion.submissionState
                        }
                .toMutableList()
                .apply {
                    // Holds three identical attempt records with empty strings and true, and both
                    // appended states share this list.
                    val attemptsGeneral = AttemptList(
                        listOf(
                            AttemptRecord("", "", true),
                            AttemptRecord("", "", true),
                            AttemptRecord("", "", true)
                        )
                    )
                    // first() takes the earliest filtered state and throws if the filter left
                    // nothing; this copy keeps that state's submission state and only swaps in the
                    // attempts.
                    add(
                        first().let {
                            it.copy(
                                completion = (it.completion as TaskCompletionStateModel.General).copy(
                                    attempts = attemptsGeneral
                                )
                            )
                        }
                    )
                    // Forces the same base state to CompleteSubmitted, so a completed item with
                    // attempts is always among the previews.
                    add(
                        first().let {
                            it.copy(
                                completion = (it.completion as TaskCompletionStateModel.General).copy(
                                    submissionState = TaskSubmissionState.CompleteSubmitted,
                                    attempts = attemptsGeneral
                                )
                            )
                        }
                    )
                }.asSequence()
        }
}
