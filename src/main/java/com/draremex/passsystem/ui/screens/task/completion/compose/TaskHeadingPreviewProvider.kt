/*
 * Produces preview data for the task heading by copying the shared general task state across
 * submission states, optional date texts and tagged-in flags, then appending two long-text cases.
 * The whole sequence is built lazily once and then reused on every read of values.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel

class TaskHeadingPreviewProvider : PreviewParameterProvider<TaskHeadingPreviewData> {

    val taskStateModel = generalTaskStateModel
    val dateText = "Mon 06 Feb 2023 at 11:35"
    override val values: Sequence<TaskHeadingPreviewData>
        get() = valuesLazy.value


    private val valuesLazy = lazy {
        // Skips only Attempted, so with N submission states this gives 2 date options × (N − 1)
        // states × 2 flags, which is 4(N − 1) entries, and covers a null customDateText as well as
        // the fixed dateText.
        val allSubmittedNotAttempted = listOf(null, dateText).flatMap { customDateText ->
            TaskSubmissionState.values().filter { it != TaskSubmissionState.Attempted }.flatMap { taskSubmissionState ->
                //include tagged in situation
                listOf(true, false).map { isTaggedIn ->
                    TaskHeadingPreviewData(
                        taskStateModel.copy(
                            completion = taskStateModel.completion.copy(
                                submissionState = taskSubmissionState
                            )
                        ),
                        customDateText,
                        mickeyMouseCustomer,
                        EntityProfileImage.None,
                        isTaggedInCurrentUser = isTaggedIn
                    )
                }
            }
        }
        val lotsOfTxt = allSubmittedNotAttempted.toMutableList().apply {
            // Pairs a long task name with a customer whose fullName differs from the first name
            // and surname, to check wrapping; the cast requires generalTaskStateModel to hold a
            // MedicationSchedule.
            add(
                TaskHeadingPreviewData(
                    taskStateModel.copy(
                        information = (generalTaskStateModel.information as TaskInformationModel.MedicationSchedule).copy(
                            name = "Task with a name that will span multiple lines and not break the view"
                        ),
                        completion = taskStateModel.completion.copy(
                            submissionState = TaskSubmissionState.CompleteSubmitted
                        )
                    ),
                    dateText,
                    EntityCustomer(
                        firstName = "Donald", surname = "Duck",
                        fullName = "Duckerson The 3rd Duck"
                    ),
                    EntityProfileImage.None,
                    isTaggedInCurrentUser = false
                )
            )
            // Shows the same customer with the default task name, so the long customer name can be
            // viewed without the long task name.
            add(
                TaskHeadingPreviewData(
                    taskStateModel.copy(
                        completion = taskStateModel.completion.copy(
                            submissionState = TaskSubmissionState.CompleteSubmitted
                        )
                    ),
                    dateText,
                    EntityCustomer(
                        firstName = "Donald", surname = "Duck",
                        fullName = "Duckerson The 3rd Duck"
                    ),
                    EntityProfileImage.None,
                    isTaggedInCurrentUser = false
                )
            )
        }.asSequence()

        // Yields 4(N − 1) + 2 entries in total, for example 4 × 5 + 2 = 22 if there are six
        // submission states.
        return@lazy lotsOfTxt
    }


}
