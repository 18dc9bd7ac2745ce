/*
 * States of loading a task's required information: loaded, loading, or failed.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail

import com.draremex.passsystem.clean.domain.usecase.tasks.TaskRequiredInformation

sealed class TaskState {
    data class Success(val data: TaskRequiredInformation) : TaskState()
    object Loading : TaskState()
    data class Error(val ex: Exception) : TaskState()
}
