/*
 * Holds one care worker's result for a task: who did it, completion status, notes, outcomes and a
 * photo key, the only field that can be reassigned.
 */
package com.draremex.passsystem.clean.data.entity.response

import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.TaskCompletionStatusConverter
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import androidx.room.TypeConverters

/**
 * Room turns the TaskCompletionStatus through this converter class.
 */
@TypeConverters(TaskCompletionStatusConverter::class)
data class TaskCareRecordResult(
    val careworkerBid: String,
    val careworkerDisplay: String,
    val status: TaskCompletionStatus?,
    val notes: String?,
    val outcomes: List<TaskCareRecordOutcome>?,
    var careWorkerPhotoKey: String? = null
)
