/*
 * Groups the four callbacks a task list screen fires: one receives a clicked item's information
 * state, and three take no arguments.
 */
package com.draremex.passsystem.ui.screens.task.list.compose.resi

import app.information.InformationState
import app.information.TaskDetails
import app.information.TaskStateModel

data class OnClickHandlers(
    val onItemClicked: (InformationState<TaskDetails, TaskStateModel>) -> Unit,
    val onLoadPreviousClicked: () -> Unit,
    val onFilterClicked: () -> Unit,
    val onNewActionClicked: () -> Unit
)
