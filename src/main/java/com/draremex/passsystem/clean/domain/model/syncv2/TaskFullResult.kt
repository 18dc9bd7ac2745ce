/*
 * Holds a full task fetch outcome: the Mode, a start/end window with the current time, tasks and
 * historic template UUIDs, or an ErrorResponse; every field defaults to null.
 */
package com.draremex.passsystem.clean.domain.model.syncv2

import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.shared.ErrorResponse
import org.joda.time.DateTime

data class TaskFullResult(
    val mode: Mode? = null,
    val start: DateTime? = null,
    val end: DateTime? = null,
    val now: DateTime? = null,
    val tasks: List<TaskEntity>? = null,
    val historicTemplateUuids: List<String>? = null,
    val errorResponse: ErrorResponse? = null
) {
    enum class Mode(val serializedName: String) {
        VIEW("view"),
        SYNC("sync")
    }
}
