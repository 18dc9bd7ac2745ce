/*
 * Decides whether a visit task starts far enough from now to warn about, and describes the gap.
 * getWarningMessage first gets the threshold through getWarningThresholdMinutes, which uses the
 * local user's office bid to load office settings. It then measures the minutes between now and
 * the task start and builds NotDue or Overdue, using formatDuration and the shared short time
 * formatter.
 */
package com.draremex.passforcare.domain.usecases.visit

import com.draremex.passforcare.domain.entities.Task
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.Minutes
import com.draremex.passsystem.ui.screens.task.TaskTypeHelper.shortTimeFormatter

internal class WarningMessageFactory(
    private val repositorySettings: SyncItemRepository,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
) {
    /**
     * Used when there is no office bid, when the settings lookup fails, or when no threshold is
     * set.
     */
    val defaultWarningMinutes = Minutes.minutes(90)

    /**
     * Returns an object describing how due or overdue this visit task is, or returns null if it it too close
     * to now to warn.
     */
    suspend fun getWarningMessage(
        task: Task,
    ): VisitDueStatus? {
        val warningMinutes: Minutes = getWarningThresholdMinutes()
        val now: DateTime = DateTime.now()
        try {
            if (now.isBefore(task.start)) {
                val minutesUntilStart: Minutes = Minutes.minutesBetween(now, task.start)
                // A gap exactly equal to the threshold counts. With a 90-minute threshold and a
                // start 90 minutes ahead, NotDue is returned.
                if (minutesUntilStart >= warningMinutes) {
                    return VisitDueStatus.NotDue(
                        durationString = formatDuration(minutesUntilStart),
                        startString = shortTimeFormatter.print(task.start)
                    )
                }
            } else {
                // A start equal to now lands here with zero minutes overdue, which gives null
                // unless the threshold is zero.
                val minutesOverdue: Minutes = Minutes.minutesBetween(task.start, now)
                if (minutesOverdue >= warningMinutes) {
                    return VisitDueStatus.Overdue(
                        durationString = formatDuration(minutesOverdue),
                        startString = shortTimeFormatter.print(task.start)
                    )
                }
            }
        } catch (ignore: IllegalArgumentException) { }
        return null
    }
    
    /**
     * A null office bid, the first branch of fold, or a null officeVisitAlertThreshold each fall
     * back to defaultWarningMinutes.
     */
    private suspend fun getWarningThresholdMinutes(): Minutes =
        localUserRepositoryInterface.getOfficeBid()
            ?.let { bid -> repositorySettings.getSettings2(bid) }?.fold({
                //TODO error handling
                defaultWarningMinutes
            },{ settings ->
                settings.officeVisitAlertThreshold?.let { Minutes.minutes(it.toInt()) }
            }) ?: defaultWarningMinutes

    /**
     * For 135 minutes there are 2 standard hours and 15 leftover minutes, giving "2 hours 15
     * mins". For 45 minutes the result is "45 mins".
     */
    fun formatDuration(minutes: Minutes): String {
        val duration: Duration = minutes.toStandardDuration()
        val leftoverMinutes: Long = duration.standardMinutes - (60 * duration.standardHours)
        return if (duration.standardHours == 0L)
            "$leftoverMinutes mins"
        else
            "${duration.standardHours} hours $leftoverMinutes mins"
    }
}
