/*
 * Holds sample values for previews: a filler string, and a modified medication task state that
 * pairs schedule details with a completion action.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.usecases.task.EditableState
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import com.draremex.passsystem.ui.screens.task.completion.compose.TaskSubmissionState
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime

/**
 * Five copies of a 27-character phrase give 135 characters of filler, ending with a space.
 */
val loremIpsum = "Lorem Ipsum dolor sit amet ".repeat(5)


/**
 * DateTime.now() runs once, when this top-level property is initialised, so the completion time
 * stays fixed after that.
 */
val generalTaskStateModel = TaskStateModel.Modified(
  TaskInformationModel.MedicationSchedule(
    "Paracetamol",
    TaskType.MEDICATION,
    loremIpsum,
    true,
    EditableState.All,
    TaskInformationModel.BodyMapTask("", false),
  ),
  TaskCompletionStateModel.TaskCompletionAction(
    "",
    DateTime.now(),
    TaskSubmissionState.None,
    listOf(),
    null,
    null,
    "",
    "",
    null,
    false,
    null,
    "Today, 08:53",
    0,
    flow { EntityProfileImage.Loading },
    "Mickey Mouse"
  )
)
