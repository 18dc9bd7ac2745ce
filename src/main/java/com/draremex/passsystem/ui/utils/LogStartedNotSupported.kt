/*
 * Logs an info message tagged TaskTimeState saying that the STARTED task status is not handled.
 */
package com.draremex.passsystem.ui.utils

import com.draremex.passsystem.clean.domain.utils.TaskTimeState
import com.draremex.passforcare.domain.repositories.LoggerRepository

internal suspend fun TaskTimeState.Companion.logStartedNotSupported(
    logger: LoggerRepository
) {
    logger.logInfo(
        "TaskTimeState",
        "Don't support TaskStatus.STARTED yet"
    )
}
