/*
 * Holds shared preview fixtures: one medication-schedule task state whose instructions repeat the
 * lorem phrase 100 times, a customer, and a lazily built sequence of variants. Other providers
 * derive their cases from these values through data-class copies.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.usecases.task.EditableState
import com.draremex.passsystem.ui.screens.task.completion.TaskCompletionStateModel
import com.draremex.passsystem.ui.screens.task.completion.TaskInformationModel
import com.draremex.passsystem.ui.screens.task.completion.TaskStateModel
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime

/**
 * Shared state model used by the previews
 */
val generalTaskStateModel = TaskStateModel.Modified(
    information = TaskInformationModel.MedicationSchedule(
        name = "Paracetamol",
        taskType = TaskType.MEDICATION,
        instructions = " Lorem Ipsum ".repeat(100).trim(),
        mandatory = true,
        status = EditableState.All,
        subTask = TaskInformationModel.BodyMapTask(
            heading = "", pathwayLink = false
        )
    ),
    completion = TaskCompletionStateModel.General(
        "taskId",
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
        flow { EntityProfileImage.Loading },
        "Mickey Mouse"
    )
)

/**
 * No fullName is passed here, so that field and any others left out take EntityCustomer's
 * defaults.
 */
val mickeyMouseCustomer = EntityCustomer(
    firstName = "Mickey",
    surname = "Mouse"
)

// One state model per submission state
val focusedVisitItemSequence by lazy {
    // Maps every TaskSubmissionState to a copy of the shared state; the argument-less information
    // copy gives an equal MedicationSchedule, and the cast throws if the shared information
    // changes type.
    TaskSubmissionState.values().map { state ->
        generalTaskStateModel.copy(
            information = (generalTaskStateModel.information as TaskInformationModel.MedicationSchedule).copy(),
            completion = generalTaskStateModel.completion.copy(submissionState = state)
        )
    }.asSequence()
}
