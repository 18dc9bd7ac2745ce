/*
 * Defines the Room row for the task table, which holds a task's type, status, time window and
 * completion state alongside a copy of the customer's identity and location. It also stores
 * optional booking links, a raw JSON payload, a local-edit flag and duplicate pairing ids.
 */
package com.draremex.passsystem.clean.data.entity.tasks

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.TaskCompletionStatusConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.TaskStatusConverter
import com.draremex.passsystem.clean.data.repository.localStorage.db.typeConverters.TaskTypeConverter
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.TaskType

import org.joda.time.DateTime

/**
 * One composite index covers these six columns in this order, so SQLite can seek through it for
 * filters on type, type plus status, and so on along the leading columns, but not for a filter on
 * bid alone.
 */
@Entity(
    tableName = "task",
    indices = [Index("type", "status", "start", "customerBid", "bid", "completionStatus")],
)
/**
 * These converters let Room store the three domain enum fields in columns, and persisting fails if
 * any of those fields lacks a converter.
 */
@TypeConverters(TaskStatusConverter::class, TaskTypeConverter::class, TaskCompletionStatusConverter::class)
data class TaskEntity(
    @PrimaryKey val id: String,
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
    val visitTaskId: String?,
    val json: String?,
    val bookingId: String?,
    val bookingSourceId: String?,
    val bookingSource: String?,
    val linkedBookingSource: String? = null,
    val linkedBookingSourceId: String? = null,
    val locallyModified: Boolean = false,
    @ColumnInfo(defaultValue = "NULL") val duplicateOf: String? = null,
    @ColumnInfo(defaultValue = "NULL") val duplicatedBy: String? = null,
)
