/*
 * Pairs a task's status with its completion time, which may be null.
 */
package com.draremex.passforcare.domain.usecases.weltaLia

import com.draremex.passforcare.domain.entities.TaskStatus

import org.joda.time.DateTime

data class TaskTagOutReminderInfo(
    val taskStatus: TaskStatus,
    val taskCompletionTime: DateTime?,
)
