/*
 * Generates task heading preview data for every submission state with attempts shown. Each
 * TaskSubmissionState except None is paired with both a paused and an unpaused visit, so the
 * sequence holds twice as many items as the remaining states. Every item is built from
 * generalTaskStateModel with three sample attempt records, a fixed customer and no profile image.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.ui.screens.task.completion.AttemptList
import com.draremex.passsystem.ui.screens.task.completion.AttemptRecord

internal class AttemptedTaskHeadingPreviewProvider : PreviewParameterProvider<TaskHeadingPreviewData> {
    /**
     * Every preview copies this template, changing only submissionState and attempts.
     */
    private val template = generalTaskStateModel

    /**
     * Because of lazy, the list is built once on first access, and later reads return the same
     * sequence.
     */
    override val values: Sequence<TaskHeadingPreviewData> by lazy {
        TaskSubmissionState.values().filter { TaskSubmissionState.None != it }
            .flatMap { taskSubmissionState ->
                listOf(true, false).map { isVisitPaused ->
                    TaskHeadingPreviewData(
                        taskStateModel = template.copy(state = template.state.copy(submissionState = taskSubmissionState, attempts = AttemptList(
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
                        ))),
                        null,
                        customer = mickeyMouseCustomer,
                        image = EntityProfileImage.None,
                        isVisitPaused = isVisitPaused
                    )
                }
            }.asSequence()
    }
}
