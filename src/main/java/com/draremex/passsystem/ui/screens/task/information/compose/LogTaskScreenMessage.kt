package com.draremex.passsystem.ui.screens.task.information.compose

import com.draremex.passforcare.domain.repositories.LoggerRepository
import kotlin.jvm.internal.Ref

/**
 * Logs a message to the task screen logger.
 *
 * @param loggerRepository the logger repository to write to
 * @param logMessage the message to log
 */
suspend fun logTaskScreenMessage(loggerRepository: LoggerRepository, logMessage: Ref.ObjectRef<String>) {
    // Logged at error level under the fixed tag "taskScreens", using the ref's content at call
    // time.
    loggerRepository.logError(tag = "taskScreens", message = logMessage.element)
}
