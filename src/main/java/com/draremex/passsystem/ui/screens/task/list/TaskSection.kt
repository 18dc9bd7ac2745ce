/*
 * Groups task state entries under one date string, which forms one section of the task list.
 */
package com.draremex.passsystem.ui.screens.task.list

import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel

data class TaskSection(
    val date: String,
    val taskList: List<InformationState<TaskDetails, TaskStateModel>>
)
