/*
 * Holds a task retrieval outcome as domain models or an ErrorResponse, both null by default.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

import com.draremex.passsystem.clean.domain.model.task.TaskDomainModel
import com.draremex.passsystem.shared.ErrorResponse

data class TasksRetrievalResult(
    val tasks: List<TaskDomainModel>? = null,
    val errorResponse: ErrorResponse? = null
)
