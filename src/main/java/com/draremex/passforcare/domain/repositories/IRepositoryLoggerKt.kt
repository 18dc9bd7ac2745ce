/*
 * Logs an operation's failure message, or "Unknown error" when it has none, then its exception
 * when present.
 */
package com.draremex.passforcare.domain.repositories

internal suspend fun logNonStandardResponse(logger: LoggerRepository, sourceTag: String, result: SyncResult2, operation: String) {
	logger.logMessage(sourceTag, "$operation ${result.message ?: "Unknown error"}")
	val exception = result.exception
	if (exception != null) {
		logger.logException(sourceTag, exception)
	}
}
