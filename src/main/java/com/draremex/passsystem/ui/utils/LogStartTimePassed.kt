/*
 * Logs a warning tagged TaskTimeState when a task's start time has already passed, recording the
 * start, current and end times used for the time-remaining message.
 */
package com.draremex.passsystem.ui.utils

import com.draremex.passsystem.clean.domain.utils.TaskTimeState
import com.draremex.passforcare.domain.repositories.LoggerRepository
import org.joda.time.DateTime

internal suspend fun TaskTimeState.Companion.logStartTimePassed(
    logger: LoggerRepository,
    startTaskTime: DateTime,
    now: DateTime,
    endTaskTime: DateTime
) {
    logger.logWarning(
        "TaskTimeState",
        "Task detail - start time($startTaskTime) has passed($now), will use end time($endTaskTime) for time remaining message"
    )
}
