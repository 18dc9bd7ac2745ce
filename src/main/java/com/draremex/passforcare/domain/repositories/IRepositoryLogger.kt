/*
 * Logs a failed repository response: the message with its error text or a fallback, then any
 * attached exception.
 */
package com.draremex.passforcare.domain.repositories

suspend fun Logger.logNonStandardResponse(tag: String, response: RepositoryError, message: String) {
    val errorMessage = response.errorMessage()
    logError(tag, "$message ${errorMessage ?: "Unknown error"}")

    response.exception()?.let {
        logException(tag, it)
    }
}
