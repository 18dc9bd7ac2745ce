/*
 * Gathers a visit's identity, status, start and end times and per-task statuses, plus flags
 * telling whether the last-task and visit-finish tag-out reminders were already shown.
 */
package com.draremex.passforcare.domain.usecases.weltaLia

import com.draremex.passforcare.domain.entities.TaskStatus

import org.joda.time.DateTime

data class VisitTagOutReminderInfo(
    val customerName: String,
    val visitId: String,
    val visitName: String,
    val visitStatus: TaskStatus,
    val visitStartTime: DateTime,
    val visitEndTime: DateTime,
    val lastTaskTagOutReminderShown: Boolean,
    val visitFinishTagOutReminderShown: Boolean,
    val visitTaskStatuses: List<TaskTagOutReminderInfo>,
)
