/*
 * Holds one task's fields flattened together with its customer's identifiers, display text and
 * location (building, floor, room) plus a surname, all in a single immutable value. Only bid,
 * visitTaskId and json may be null; every other field must be present.
 */
package com.draremex.passsystem.clean.domain.model.task

import androidx.room.TypeConverters
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.TaskCompletionStatusConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.TaskStatusConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.TaskTypeConverter
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType
import org.joda.time.DateTime

/**
 * Room applies these converters to this class's fields, so TaskStatus, TaskType and
 * TaskCompletionStatus values are turned back from stored column values when a row is read into
 * it.
 */
@TypeConverters(TaskStatusConverter::class, TaskTypeConverter::class, TaskCompletionStatusConverter::class)
data class TaskEntityWithSurname(
    val id: String,
    val bid: String?,
    val type: TaskType,
    val status: TaskStatus,
    val taskDisplay: String,
    val start: DateTime,
    val end: DateTime,
    val completionStatus: TaskCompletionStatus,
    val customerId: String,
    val customerBid: String,
    val customerDisplay: String,
    val customerBuilding: String,
    val customerFloor: String,
    val customerRoom: String,
    val surname: String,
    val visitTaskId: String?,
    val json: String?
)
