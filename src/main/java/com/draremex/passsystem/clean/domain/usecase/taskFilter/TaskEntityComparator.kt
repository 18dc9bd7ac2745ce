/*
 * Orders task entities by start date first. On the same day, done tasks come first, then tasks are
 * ranked by a bucket relative to the current time (overdue, due, later), and ties are broken
 * inside each bucket. The companion object is the comparator itself and reads the current time on
 * every call.
 */
package com.draremex.passsystem.clean.domain.usecase.taskFilter

import app.mapping.DateTimeUtils

import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.task.TaskFilters.Time

import java.util.Comparator

import org.joda.time.DateTime

class TaskEntityComparator {

    companion object : Comparator<TaskEntity>{
        override fun compare(a: TaskEntity, b: TaskEntity): Int {
            // The year difference, then the day-of-year difference, puts earlier dates first; for
            // example day 40 against day 45 gives -5.
            if (a.start.year != b.start.year) {
                return a.start.year - b.start.year
            } else if (a.start.dayOfYear != b.start.dayOfYear) {
                return a.start.dayOfYear - b.start.dayOfYear
            } else if (a.status == TaskStatus.DONE && b.status != TaskStatus.DONE) {
                return -1
            } else if (a.status != TaskStatus.DONE && b.status == TaskStatus.DONE) {
                return 1
            }

            val now: DateTime = DateTimeUtils.now2()
            // Despite its name, this is one hour after now (3,600,000 ms), the window in which a
            // task that has not started yet already counts as due.
            val today: DateTime = now.plus(1000L * 60 * 60)

            val aTimeRange =
                when {
                    // An end exactly equal to now is neither before nor after it, so such a task
                    // lands in LATER.
                    a.end.isBefore(now) ->  Time.OVERDUE
                    a.start.isBefore(today) && a.end.isAfter(now) ->  Time.DUE
                    else ->  Time.LATER
                }

            val bTimeRange =
                when {
                    b.end.isBefore(now) ->   Time.OVERDUE
                    b.start.isBefore(today) && b.end.isAfter(now) ->  Time.DUE
                    else ->  Time.LATER
                }

            when (aTimeRange) {
                Time.OVERDUE ->  {
                    when (bTimeRange) {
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
                        Time.OVERDUE -> return 1
                        Time.DUE -> {
                            // Show the one that will end first
                            val aTimeToEnd: Long = a.end.millis - now.millis
                            val bTimeToEnd: Long = b.end.millis - now.millis

                            // Tasks that have already started come first
                            val aTimeFromStart: Long = now.millis - a.start.millis
                            val bTimeFromStart: Long =  now.millis - b.start.millis

                            // A task starting after now (negative elapsed time) sorts after one
                            // that has already started. If either elapsed value is exactly zero
                            // these checks are skipped and the sooner end decides.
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
                    // Later tasks go after overdue and due ones. Two later tasks compare by start
                    // minute of day, e.g. 9:00 (540) against 10:00 (600) gives -60.
                    when (bTimeRange) {
                        Time.OVERDUE, Time.DUE -> return 1
                        else -> return a.start.minuteOfDay - b.start.minuteOfDay
                    }
                }
            }
        }
    }

}
