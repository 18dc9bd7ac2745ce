/*
 * Decides whether the longest running visit has overrun by loading every tag-in record, fetching
 * the task for each visit id, and keeping the started visit task with the longest start-to-end
 * span. Failed lookups, non-visit tasks and tasks not in the started state are logged and skipped.
 * With no tag-ins, or none that qualify, the answer is true.
 */
package com.draremex.passforcare.domain.usecases.visit

import arrow.core.Either
import com.draremex.passforcare.domain.entities.EntityVisit
import com.draremex.passforcare.domain.entities.TaskStatus
import com.draremex.passforcare.domain.entities.TaskType
import com.draremex.passforcare.domain.repositories.Logger
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passforcare.domain.repositories.TaskRepository
import org.joda.time.DateTime
import org.joda.time.Period
import org.joda.time.Seconds

class HasLongestVisitInProgressTimedOutUseCase(
    private val repositoryTask: TaskRepository,
    private val repositoryTagIn: VisitRepository,
    private val logger: Logger
) {
    suspend fun get(time: DateTime): Boolean {
        val tagIns = repositoryTagIn.getAllTagInInfo()

        if (tagIns.isEmpty()) {
            return true
        }

        var winner: EntityVisit? = null
        // Because duration starts at 0 and the test is strict, a span of zero or less never wins,
        // and on a tie the earlier tag-in stays. For spans 300, 300 and 600, the third wins.
        var duration = 0

        tagIns.forEach {
            // Tag-ins without a visit id are skipped silently.
            val visitId = it.visitId ?: return@forEach
            when (val res = repositoryTask.getTask(visitId)) {
                is Either.Left -> {
                    logger.log(HasLongestVisitInProgressTimedOutUseCase::class.java.name, "Error when trying to determine timeout | ${res.value.exception} | ${res.value.message}")
                }
                is Either.Right -> {
                    when {
                        res.value.schema != TaskType.VISIT -> logger.log(HasLongestVisitInProgressTimedOutUseCase::class.java.name, "Incorrectly retrieved non visit task when trying to determine timeout | type: ${res.value.schema?.name} | visitId: $visitId")
                        res.value.status != TaskStatus.STARTED -> logger.log(HasLongestVisitInProgressTimedOutUseCase::class.java.name, "Task is not in started state when trying to determine timeout | status: ${res.value.status?.name} | visitId: $visitId")
                        else -> {
                            // Example: a span of 1800 seconds with tag-in at 10:00 gives a
                            // deadline of 10:45, so a time of 10:46 returns true.
                            val secondsBetween = Seconds.secondsBetween(res.value.start, res.value.end)
                            val seconds = secondsBetween.seconds
                            if (seconds > duration) {
                                duration = seconds
                                winner = it
                            }
                        }
                    }
                }
            }
        }

        // No task qualified, so this is treated the same as an empty tag-in list.
        if (winner == null) {
            return true
        }

        // Timed out once the longest duration plus 900 seconds has passed since tag-in
        return time.isAfter(winner!!.tagInTime.withPeriodAdded(Period.seconds(duration + 900), 1))
    }
}
