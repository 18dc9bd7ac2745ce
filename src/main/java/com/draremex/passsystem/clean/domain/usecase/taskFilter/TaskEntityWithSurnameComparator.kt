/*
 * Uses the same date-then-bucket ordering as the entity comparator, but for tasks carrying a
 * surname. Done status is its own PREVIOUS bucket, ranked ahead of overdue, due and later tasks,
 * rather than a separate tie-break before the buckets.
 */
package com.draremex.passsystem.clean.domain.usecase.taskFilter

import app.mapping.DateTimeUtils

import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.task.TaskEntityWithSurname
import com.draremex.passsystem.clean.domain.model.task.TaskFilters.Time

import java.util.Comparator

import org.joda.time.DateTime

class TaskEntityWithSurnameComparator : Comparator<TaskEntityWithSurname> {

    override fun compare(a: TaskEntityWithSurname, b: TaskEntityWithSurname): Int {
        // Different years or days decide outright by subtraction, so a done task on a later day
        // still sorts after an undone task on an earlier day.
        if (a.start.year != b.start.year) {
            return a.start.year - b.start.year
        } else if (a.start.dayOfYear != b.start.dayOfYear) {
            return a.start.dayOfYear - b.start.dayOfYear
        }

        val now: DateTime = DateTimeUtils.now2()
        // This is one hour past now; a task starting before this and ending after now counts as
        // due.
        val today: DateTime = now.plus(1000L * 60 * 60)

        val aTimeRange =
            when {
                // DONE is checked first, so a finished task is PREVIOUS even if its end has
                // passed.
                a.status == TaskStatus.DONE ->  Time.PREVIOUS
                a.end.isBefore(now) ->  Time.OVERDUE
                a.start.isBefore(today) && a.end.isAfter(now) ->  Time.DUE
                else ->  Time.LATER
            }

        val bTimeRange =
            when {
                b.status == TaskStatus.DONE -> Time.PREVIOUS
                b.end.isBefore(now) ->   Time.OVERDUE
                b.start.isBefore(today) && b.end.isAfter(now) ->  Time.DUE
                else ->  Time.LATER
            }

        return when (aTimeRange) {
             Time.PREVIOUS ->  when (bTimeRange) {
                // Two done tasks order by start minute of day; any other task goes after a done
                // one.
                Time.PREVIOUS -> a.start.minuteOfDay - b.start.minuteOfDay
                else -> -1
            }

            Time.OVERDUE ->  {
                when (bTimeRange) {
                    Time.PREVIOUS -> 1
                    // The overdue task with the earliest start sorts first; equal starts give 0.
                    Time.OVERDUE -> {
                        // Compare how long they overdue
                        val timeFromAStart: Long = now.millis - a.start.millis
                        val timeFromBStart: Long = now.millis - b.start.millis
                        if (timeFromAStart > timeFromBStart) {
                            return -1
                        } else if (timeFromBStart > timeFromAStart) {
                            return 1
                        }
                        return 0
                    }

                    else -> return -1
                }
            }

              Time.DUE -> {
                when (bTimeRange) {
                    Time.PREVIOUS, Time.OVERDUE -> 1
                    Time.DUE -> {
                        // Show the one that will end first
                        val aTimeToEnd: Long = a.end.millis - now.millis
                        val bTimeToEnd: Long = b.end.millis - now.millis

                        // Tasks that have already started come first
                        val aTimeFromStart: Long = now.millis - a.start.millis
                        val bTimeFromStart: Long =  now.millis - b.start.millis

                        // Due tasks that have already started go before ones starting within the
                        // next hour; otherwise the one ending sooner comes first.
                        if (aTimeFromStart < 0 && bTimeFromStart > 0) {
                            return 1
                        } else if (bTimeFromStart < 0 && aTimeFromStart > 0) {
                            return -1
                        } else if (aTimeToEnd > bTimeToEnd) {
                            return 1
                        } else if (bTimeToEnd > aTimeToEnd) {
                            return -1
                        }
                        return 0
                    }

                    else -> return -1
                }
            }

            else -> {
                when (bTimeRange) {
                    // Later tasks trail every other bucket; two later tasks compare by start
                    // minute of day.
                    Time.PREVIOUS,  Time.OVERDUE, Time.DUE -> 1
                    else -> return a.start.minuteOfDay - b.start.minuteOfDay
                }
            }
        }
    }
}
