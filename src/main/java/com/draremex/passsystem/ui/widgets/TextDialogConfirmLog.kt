/*
 * Logs the chosen confirm button as its text plus ", selected", via logError.
 */
package com.draremex.passsystem.ui.widgets

import com.draremex.passforcare.domain.repositories.LoggerRepository

suspend fun logConfirmSelected(logger: LoggerRepository, logTag: String, confirmButtonText: String){
    logger.logError(logTag, "$confirmButtonText, selected")
}
