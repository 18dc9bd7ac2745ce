/*
 * Builds Compose preview parameters for an outcome task from one information model and one base
 * completion action. The two preview states share that information and differ only in their
 * completion state, so a preview can compare the screen across submission states and selections.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.usecases.task.EditableState
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime

class OutcomeTaskCompletionProvider :
    PreviewParameterProvider<TaskStateModel<TaskInformationModel.OutcomeInformation, TaskCompletionStateModel.OutcomeCompletionState>> {
    /**
     * The sequence is the last expression of the run block, so it becomes values. It is built
     * once, when the provider is created.
     */
    override val values = generalTaskStateModel.run {
        // The filler text repeats a phrase and trims it, so aimOfTask holds 25 copies with no
        // leading or trailing space. The body map gets an empty name and false. The five options
        // pair scores from 20 to 100 with labels from poor to excellent.
        val outcomeInformation = TaskInformationModel.OutcomeInformation(
            schedule = TaskInformationModel.MedicationSchedule(
                name = "Outcome Task",
                taskType = TaskType.OUTCOMES_V2,
                aimOfTask = " Lorem Ipsum ".repeat(25).trim(),
                relatesToWound = false,
                editableState = EditableState.All,
                bodyMap = TaskInformationModel.BodyMapTask("", false)
            ),
            options = listOf(
                TaskInformationModel.OutcomeInformation.OutcomeOption(
                    20,
                    "poor"
                ),
                TaskInformationModel.OutcomeInformation.OutcomeOption(
                    40,
                    "bad"
                ),
                TaskInformationModel.OutcomeInformation.OutcomeOption(
                    50,
                    "good"

                ),
                TaskInformationModel.OutcomeInformation.OutcomeOption(
                    60,
                    "better"
                ),
                TaskInformationModel.OutcomeInformation.OutcomeOption(
                    100,
                    "excellent"

                )
            ),
            keeping = "I can do some things that will help like ${" Lorem Ipsum ".repeat(5).trim()}",
            helpWith = "The aim of this task is to ${" Lorem Ipsum ".repeat(5).trim()}"

        )
        // The positional arguments follow the TaskCompletionAction constructor order. Submission
        // starts at None, and DateTime.now() is read once, so every preview shares this timestamp
        // and name.
        val baseAction = TaskCompletionStateModel.TaskCompletionAction(
            "",
            DateTime.now(),
            TaskSubmissionState.None,
            emptyList(),
            null,
            null,
            "",
            "",
            null,
            false,
            null,
            null,
            0,
            flow<EntityProfileImage> { EntityProfileImage.Loading },
            "Mickey Mouse"
        )
        // The first state uses baseAction unchanged with selectedOption 2. The second copies
        // baseAction, changes only submissionState to CompleteUnsubmitted, and uses selectedOption
        // 3.
        sequenceOf(
            TaskStateModel.Outcome(
                outcomeInformation,
                TaskCompletionStateModel.OutcomeCompletionState(
                    taskCompletionAction = baseAction,
                    selectedOption = 2
                )
            ),
            TaskStateModel.Outcome(
                outcomeInformation,
                TaskCompletionStateModel.OutcomeCompletionState(
                    taskCompletionAction = baseAction.copy(
                        submissionState = TaskSubmissionState.CompleteUnsubmitted
                    ),
                    selectedOption = 3
                )
            )
        )
    }
}
