/*
 * Supplies sample task states to a Compose preview of the task completion button through
 * PreviewParameterProvider. The first two states reuse the shared generalTaskStateModel and differ
 * only in the submission state of its action: complete versus incomplete, both unsubmitted. The
 * third builds an outcome-type task from scratch, with five scored options, long filler text and a
 * completion action. Each value is built once, when the provider is constructed, so the
 * DateTime.now() stamp is fixed at that moment.
 */
package com.draremex.passsystem.ui.screens.task.information.compose

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.usecases.task.EditableState
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import com.draremex.passsystem.ui.screens.task.completion.compose.generalTaskStateModel
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime

/**
 * The preview tooling creates this class and renders the preview once per element of values, so
 * its type argument must match the type of the preview's parameter.
 */
class TaskCompletionButtonProvider :
    PreviewParameterProvider<TaskStateModel<TaskInformationModel, TaskCompletionStateModel>> {
    /**
     * Element order sets the order of the rendered variants. Each copy changes only the action
     * state and keeps every other field of generalTaskStateModel, so any edit to that shared model
     * shows up in the first two previews. The long display name shows how text is built here: "
     * Lorem Ipsum " is 13 characters, so 25 repeats give 325, and trim drops the outer spaces to
     * leave 323 characters, with the double spaces between repeats kept.
     */
    override val values =
        sequenceOf(
            generalTaskStateModel.copy(
                action = generalTaskStateModel.action.copy(
                    state = TaskSubmissionState.CompleteUnsubmitted
                )
            ),
            generalTaskStateModel.copy(
                action = generalTaskStateModel.action.copy(
                    state = TaskSubmissionState.IncompleteUnsubmitted
                )
            ),
            TaskStateModel.OutcomeCompletionItem(
                information = TaskInformationModel.OutcomeInformation(
                    medication = TaskInformationModel.MedicationSchedule(
                        outcomeTitle = "Outcome Task",
                        taskType = TaskType.OUTCOMES_V2,
                        displayName = " Lorem Ipsum ".repeat(25).trim(),
                        isOutcomeTypeTask = false,
                        editableState = EditableState.All,
                        bodyMapsTask = TaskInformationModel.BodyMapTask("", false)
                    ),
                    options = listOf(
                        TaskInformationModel.OutcomeInformation.OutcomeOption(20, "poor"),
                        TaskInformationModel.OutcomeInformation.OutcomeOption(40, "bad"),
                        TaskInformationModel.OutcomeInformation.OutcomeOption(50, "good"),
                        TaskInformationModel.OutcomeInformation.OutcomeOption(60, "better"),
                        TaskInformationModel.OutcomeInformation.OutcomeOption(100, "excellent")
                    ),
                    outcomeDescription1 = "I can do some things that will help like " + " Lorem Ipsum ".repeat(
                        5
                    ).trim(),
                    outcomeDescription2 = "The aim of this task is to " + " Lorem Ipsum ".repeat(5).trim()
                ),
                TaskCompletionStateModel.OutcomeCompletionState(
                    action = TaskCompletionStateModel.TaskCompletionAction(
                        instructions = "",
                        date = DateTime.now(),
                        state = TaskSubmissionState.CompleteUnsubmitted,
                        completedTags = listOf(),
                        storedOutcomeDescription1 = "",
                        storedOutcomeDescription2 = "",
                        imageRemote = flow { EntityProfileImage.Loading },
                        caregiverName = "Mickey Mouse"
                    ),
                    selectedOutcomeOption = 2
                )
            )
        )
}
