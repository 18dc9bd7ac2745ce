/*
 * Holds an optional list of task entities, an optional next string and an optional error response,
 * all defaulting to null.
 */
package com.draremex.passsystem.clean.data.entity.response

import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.shared.ErrorResponse

data class DoneTasksResponse(
    val taskEntities: List<TaskEntity>? = null,
    val next: String? = null,
    val errorResponse: ErrorResponse? = null,
)
