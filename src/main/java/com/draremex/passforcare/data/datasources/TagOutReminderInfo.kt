package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.models.TaskStatus
import com.draremex.passforcare.data.models.TaskType
import org.joda.time.DateTime

/**
 * Immutable snapshot of a task used for tag-out reminders: its type, ids, status, optional JSON,
 * display texts and start and end times, plus whether the last-task and visit-finish reminders
 * were shown.
 */
data class TagOutReminderInfo(
    val taskType: TaskType,
    val visitTaskId: String?,
    val id: String,
    val status: TaskStatus,
    val json: String?,
    val customerDisplay: String,
    val taskDisplay: String,
    val start: DateTime,
    val end: DateTime,
    val lastTaskTagOutReminderShown: Boolean,
    val visitFinishTagOutReminderShown: Boolean
)
