/*
 * Turns a task's start and end times, the current time and its status into a `TaskTimeState`,
 * which is a due-state category plus a localized description. `calculateTaskTimeState` picks the
 * short or long builder by `Format`. Each builder first classifies the task with
 * `calculateTaskDueState`, then builds text for that category from string and plural resources,
 * printing clock times as `HH:mm`. The short builder sends DUE tasks to `dueVisitState` or
 * `dueTaskState`, while the long builder handles DUE inline. The Android `Context` is resolved
 * lazily from Koin, so Koin must provide a `Context` before any description is built;
 * `calculateTaskDueState` alone does not need it.
 */
package com.draremex.passsystem.clean.domain.utils

import android.content.Context
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.koin.java.KoinJavaComponent

data class TaskTimeState(val description: String, val taskDueState: TaskDueState) {

    companion object {
        /**
         * Both values are in milliseconds (3,600,000 and 60,000) and are Long, so the divisions
         * below stay in Long arithmetic.
         */
        const val HOUR = 60 * 60 * 1000L
        const val MINUTE = 60 * 1000L
        private const val TAG = "TaskTimeState"
        /**
         * Koin's `inject` is lazy, so the lookup happens the first time a description reads
         * `context`, not when the companion object loads.
         */
        private val context: Context by KoinJavaComponent.inject(Context::class.java)

        /**
         * Checks run in a fixed order: a DONE status wins over the times, then STARTED, and only
         * otherwise are the times compared with `now`.
         */
        fun calculateTaskDueState(
            startTaskTime: DateTime,
            endTaskTime: DateTime,
            now: DateTime,
            completeState: TaskStatus,
            taskCompletionStatus: TaskCompletionStatus
        ): TaskDueState {

            if (completeState == TaskStatus.DONE) {
                // INCOMPLETE maps to DONE_PARTIAL and NONLEAD to DONE_COMPLETE; any other
                // completion status yields ERROR.
                return when (taskCompletionStatus) {
                    TaskCompletionStatus.COMPLETE -> TaskDueState.DONE_COMPLETE
                    TaskCompletionStatus.PARTIAL -> TaskDueState.DONE_PARTIAL
                    TaskCompletionStatus.INCOMPLETE -> TaskDueState.DONE_PARTIAL
                    TaskCompletionStatus.NONLEAD -> TaskDueState.DONE_COMPLETE
                    else -> TaskDueState.ERROR
                }
            }

            if (completeState == TaskStatus.STARTED) {
                return TaskDueState.STARTED
            }

            // Example with now 10:00: end 9:59 gives OVERDUE; start 10:30 and end 11:00 gives DUE;
            // start 11:30 gives LATER. If end equals now exactly, it is neither before nor after
            // now, so the result is LATER. A start exactly one hour ahead is not before now+1h, so
            // that is LATER too.
            return when {
                endTaskTime.isBefore(now) -> TaskDueState.OVERDUE
                startTaskTime.isBefore(now.plus(HOUR)) && endTaskTime.isAfter(now) -> TaskDueState.DUE
                else -> TaskDueState.LATER
            }
        }

        /**
         * The formatter is built once on first use and reused for every printed time.
         */
        private val timeFormat: DateTimeFormatter by lazy {
            DateTimeFormat.forPattern("HH:mm")
        }

        private fun calculateTaskTimeStateShortFormat(
            startTaskTime: DateTime,
            endTaskTime: DateTime,
            now: DateTime,
            taskStatus: TaskStatus,
            taskCompletionStatus: TaskCompletionStatus,
            isVisitTask: Boolean
        ): TaskTimeState {

            val taskDueState =
                calculateTaskDueState(startTaskTime, endTaskTime, now, taskStatus, taskCompletionStatus)

            val description = when (taskDueState) {
                TaskDueState.OVERDUE -> {
                    // Measures how far `now` is past the end time. Integer division truncates, so
                    // 1h25m40s gives hours 1 and minutes 25.
                    val millisSinceStartTask: Long = now.millis - endTaskTime.millis

                    if (millisSinceStartTask >= HOUR) {
                        val hours = millisSinceStartTask / HOUR
                        val minutes = (millisSinceStartTask - (hours * HOUR)) / MINUTE
                        context.getString(R.string.partial_overdue_time, hours, minutes)
                    }
                    else{
                        // Under an hour only minutes are shown, and 59 seconds truncates to 0
                        // minutes. The count also selects the plural form.
                        val minutes = millisSinceStartTask / MINUTE
                        context.resources.getQuantityString(R.plurals.Any_minutes, minutes.toInt(), minutes)
                    }
                }
                TaskDueState.DUE -> {
                    // DUE can mean the start is still ahead or has already passed with the end
                    // still ahead; both helpers handle either case.
                    if (isVisitTask) {
                        dueVisitState(startTaskTime, endTaskTime, now)
                    } else {
                        dueTaskState(startTaskTime, endTaskTime, now)
                    }
                }
                TaskDueState.STARTED -> {
                    val startTime = timeFormat.print(startTaskTime)
                    context.getString(R.string.task_started_at_description, startTime)
                }
                TaskDueState.LATER -> {
                    val dueTime = timeFormat.print(startTaskTime)
                    context.getString(R.string.due_task_description, dueTime)
                }
                TaskDueState.DONE_PARTIAL, TaskDueState.DONE_COMPLETE -> {
                    val finishDueTime = timeFormat.print(endTaskTime)
                    context.getString(R.string.task_done_at_simple_message, finishDueTime)
                }

                // This text is a fixed English string, not a localized resource.
                TaskDueState.ERROR -> "Invalid task completion status"
            }

            return TaskTimeState(description, taskDueState)
        }

        /**
         * Unlike the short format, there is no `isVisitTask` switch here; every DUE task takes the
         * same path.
         */
        private fun calculateTaskTimeStateLongFormat(
            startTaskTime: DateTime,
            endTaskTime: DateTime,
            now: DateTime,
            taskStatus: TaskStatus,
            taskCompletionStatus: TaskCompletionStatus
        ): TaskTimeState {

            val taskDueState =
                calculateTaskDueState(startTaskTime, endTaskTime, now, taskStatus, taskCompletionStatus)

            val description = when (taskDueState) {
                TaskDueState.OVERDUE -> {
                    /* Calculate difference between 2 dates in minutes / hours*/
                    val millisSinceEndTask: Long = now.millis - endTaskTime.millis
                    // Hours and minutes are pluralized separately and then joined by one format
                    // string, e.g. 2h5m gives "2 hours" text and "5 minutes" text.
                    if (millisSinceEndTask >= HOUR) {
                        val hours = millisSinceEndTask / HOUR
                        val minutes = (millisSinceEndTask - (hours * HOUR)) / MINUTE
                        val hoursText =
                            context.resources.getQuantityString(R.plurals.overdue_hours, hours.toInt(), hours)
                        val minutesText =
                            context.resources.getQuantityString(R.plurals.partial_overdue_minutes, minutes.toInt(), minutes)
                        context.getString(R.string.overdue_time_due, hoursText, minutesText)
                    } else {
                        val minutes = millisSinceEndTask / MINUTE
                        context.resources.getQuantityString(R.plurals.partial_complete_overdue, minutes.toInt(), minutes)
                    }
                }
                TaskDueState.DUE -> {
                    /* Calculate difference between 2 dates in minutes / hours*/
                    val millisUntilDueTask: Long = startTaskTime.millis - now.millis
                    // A negative value means the start has passed but the end has not (DUE still
                    // allows this), so the remaining time is measured to the end instead.
                    if (millisUntilDueTask < 0) {
                        AppLogger.d(TAG, "Task detail - start time($startTaskTime) has passed($now), will use end time($endTaskTime) for time remaining message")
                        val millisUntilLateTask: Long = endTaskTime.millis - now.millis

                        // The test is strictly greater than HOUR. Exactly 60 minutes left goes to
                        // the minutes branch and shows 60, while 2h30m shows a truncated 2 hours.
                        val (plurals, number) = if (millisUntilLateTask > HOUR) {
                            R.plurals.partial_due_in_hours_detail to millisUntilLateTask / HOUR
                        } else {
                            R.plurals.partial_due_in_minutes_detail to millisUntilLateTask / MINUTE
                        }

                        context.resources.getQuantityString(plurals, number.toInt(), number)
                    } else {
                        // Same threshold as above, measured to the start. For example, 90 minutes
                        // ahead shows 1 hour via `overdue_time_due`.
                        val (plurals, number) = if (millisUntilDueTask > HOUR) {
                            R.plurals.overdue_time_due to millisUntilDueTask / HOUR
                        } else {
                            R.plurals.due_in_minutes_detail to millisUntilDueTask / MINUTE
                        }
                        context.resources.getQuantityString(plurals, number.toInt(), number)
                    }
                }
                TaskDueState.LATER -> {
                    val dueTime = timeFormat.print(startTaskTime)
                    context.getString(R.string.due_task_detail_description, dueTime)
                }
                TaskDueState.DONE_PARTIAL -> {
                    val finishDueTime = timeFormat.print(endTaskTime)
                    context.getString(R.string.task_partially_done_at_message, finishDueTime)
                }
                TaskDueState.DONE_COMPLETE -> {
                    val finishDueTime = timeFormat.print(endTaskTime)
                    context.getString(R.string.task_done_at_message, finishDueTime)
                }
                TaskDueState.STARTED -> {
                    // STARTED still produces the same "started at" text as the short format, after
                    // logging an error.
                    AppLogger.e(TAG, "Don't support TaskStatus.STARTED yet")
                    val startTime = timeFormat.print(startTaskTime)
                    context.getString(R.string.task_started_at_description, startTime)
                }

                TaskDueState.ERROR -> "Invalid task completion status"
            }

            return TaskTimeState(description, taskDueState)
        }

        /**
         * For visits, more than an hour left shows hours and minutes together, e.g. 1h45m gives 1
         * and 45; one hour or less shows minutes only.
         */
        private fun dueVisitState(startTaskTime: DateTime, endTaskTime: DateTime, now: DateTime): String {
            val timeDueInMillis: Long

            // Once the start has passed, the countdown switches to the end of the visit and uses
            // the "partial" strings.
            return if (startTaskTime.millis < now.millis) { // If start time elapsed then will depend on end task time
                timeDueInMillis = endTaskTime.millis - now.millis // Time remaining till end of visit
                if (timeDueInMillis > HOUR) {
                    val hours = timeDueInMillis / HOUR
                    val minutes = (timeDueInMillis - (hours * HOUR)) / MINUTE
                    context.getString(R.string.partial_due_in_hours_and_minutes, hours, minutes)
                } else {
                    val minutes = timeDueInMillis / MINUTE
                    context.resources.getQuantityString(R.plurals.partial_due_in_minutes, minutes.toInt(), minutes)
                }
            } else { // Use Start time
                timeDueInMillis = startTaskTime.millis - now.millis
                if (timeDueInMillis > HOUR) {
                    val hours = timeDueInMillis / HOUR
                    val minutes = (timeDueInMillis - (hours * HOUR)) / MINUTE
                    context.getString(R.string.due_in_hours_and_minutes, hours, minutes)
                } else {
                    val minutes = timeDueInMillis / MINUTE
                    context.resources.getQuantityString(R.plurals.due_in_minutes, minutes.toInt(), minutes)
                }
            }
        }

        /**
         * For tasks, more than an hour shows only whole hours, truncated, so 1h45m gives 1;
         * otherwise it shows minutes.
         */
        private fun dueTaskState(startTaskTime: DateTime, endTaskTime: DateTime, now: DateTime): String {
            val timeDueInMillis: Long

            return if (startTaskTime.millis < now.millis) {
                timeDueInMillis = endTaskTime.millis - now.millis
                val (plurals, number) = if (timeDueInMillis > HOUR) {
                    R.plurals.partial_due_in_hours to timeDueInMillis / HOUR
                } else {
                    R.plurals.partial_due_in_minutes to timeDueInMillis / MINUTE
                }
                context.resources.getQuantityString(plurals, number.toInt(), number)
            } else {
                timeDueInMillis = startTaskTime.millis - now.millis
                val (plurals, number) = if (timeDueInMillis > HOUR) {
                    R.plurals.due_now_in_hours to timeDueInMillis / HOUR
                } else {
                    R.plurals.due_in_minutes to timeDueInMillis / MINUTE
                }

                context.resources.getQuantityString(plurals, number.toInt(), number)
            }
        }

        /**
         * This is the public entry point. It defaults to the short format and non-visit wording,
         * and the returned state always matches what `calculateTaskDueState` gives for the same
         * inputs.
         */
        fun calculateTaskTimeState(
            startTaskTime: DateTime,
            endTaskTime: DateTime,
            now: DateTime,
            taskStatus: TaskStatus,
            taskCompletionStatus: TaskCompletionStatus,
            format: Format = Format.ShortFormat,
            isVisitTask: Boolean = false
        ): TaskTimeState {

            when (format) {
                Format.ShortFormat -> {
                    return calculateTaskTimeStateShortFormat(
                        startTaskTime,
                        endTaskTime,
                        now,
                        taskStatus,
                        taskCompletionStatus,
                        isVisitTask
                    )
                }
                Format.LongFormat -> {
                    return calculateTaskTimeStateLongFormat(
                        startTaskTime,
                        endTaskTime,
                        now,
                        taskStatus,
                        taskCompletionStatus
                    )
                }
            }
        }
    }

    enum class Format {
        ShortFormat,
        LongFormat
    }

    /**
     * This is the category set produced by `calculateTaskDueState`. Each builder maps every value
     * to a description, so adding a value requires a new branch in both `when` expressions.
     */
    enum class TaskDueState() {
        OVERDUE,
        STARTED,
        DUE,
        LATER,
        DONE_COMPLETE,
        DONE_PARTIAL,
        ERROR,
    }
}
