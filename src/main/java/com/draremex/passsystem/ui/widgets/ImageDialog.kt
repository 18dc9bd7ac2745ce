/*
 * Two private suspend helpers record which dialog button was picked by writing the button text
 * plus ", selected" under the given tag through the logger's logError.
 */
package com.draremex.passsystem.ui.widgets

import com.draremex.passforcare.domain.repositories.LoggerRepository

private suspend fun logDismissSelection(
    logger: LoggerRepository,
    logTag: String?,
    dismissButtonText: String?
) {
    // A null button text appears in the message as the word null.
    logger.logError(logTag, "${dismissButtonText}, selected")
}

private suspend fun logConfirmSelection(
    logger: LoggerRepository,
    logTag: String?,
    confirmButtonText: String?
) {
    logger.logError(logTag, "${confirmButtonText}, selected")
}
