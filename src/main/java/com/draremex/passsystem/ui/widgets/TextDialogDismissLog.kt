/*
 * Logs the chosen dismiss button as its text plus ", selected", via logError.
 */
package com.draremex.passsystem.ui.widgets

import com.draremex.passforcare.domain.repositories.LoggerRepository

suspend fun logDismissSelected(logger: LoggerRepository, logTag: String, dismissButtonText: String){
    logger.logError(logTag, "$dismissButtonText, selected")
}
