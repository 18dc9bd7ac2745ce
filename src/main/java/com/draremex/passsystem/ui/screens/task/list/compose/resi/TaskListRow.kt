/*
 * Each row kind a task list can show, as one closed set: time, date, location and customer
 * headers, plus task items that carry an upload flag.
 */
package com.draremex.passsystem.ui.screens.task.list.compose.resi

import app.information.InformationState
import app.information.TaskCustomerInfo
import app.information.TaskDetails
import app.information.TaskStateModel
import org.joda.time.DateTime

sealed interface TaskListRow {
  data class TimeHeader(val timeState: TimeState) : TaskListRow

  data class TaskItem(
    val task: InformationState<TaskDetails, TaskStateModel>,
    val isUploading: Boolean,
  ) : TaskListRow

  data class DateHeader(val date: DateTime, val isSticky: Boolean) : TaskListRow

  /**
   * Both parts are nullable, so a header may have a building, a floor, either or neither.
   */
  data class LocationHeader(val building: String?, val floor: String?) : TaskListRow

  data class CustomerHeader(val customerInfo: TaskCustomerInfo) : TaskListRow
}
