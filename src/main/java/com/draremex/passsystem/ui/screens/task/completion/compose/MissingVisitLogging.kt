package com.draremex.passsystem.ui.screens.task.completion.compose

import com.draremex.passforcare.domain.repositories.LoggerRepository

// A suspending helper to log missing visit details
private suspend fun logMissingVisitDetails(logger: LoggerRepository) {
    // Info level only; the message records that notes are being closed.
    logger.i(
        tag = "visitNotesDestination",
        message = "Provided visit details are null, closing notes"
    )
}
