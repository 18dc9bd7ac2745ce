/*
 * Bundles a task state controller with medication-completion and adhoc flags into one parameter
 * object.
 */
package com.draremex.passsystem.ui.screens.task

import app.information.TaskDetails
import app.information.TaskStateModel

data class TaskCompletionStateControllerParams(
    val taskStateController: TaskStateController<TaskDetails, TaskStateModel>,
    val anyMedicationTasksInVisitComplete: Boolean,
    val isAdhoc: Boolean
)
