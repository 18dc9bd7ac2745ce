/*
 * Models the three states of a care-records load: Success with TaskRequiredInformation, Error with
 * the exception, and the Loading singleton.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import com.draremex.passsystem.clean.domain.usecase.tasks.TaskRequiredInformation

sealed class TaskDetailCareRecordsState {
    data class Success(val data : TaskRequiredInformation) : TaskDetailCareRecordsState()
    data class Error(val ex: Exception) : TaskDetailCareRecordsState()
    object Loading : TaskDetailCareRecordsState()
}
