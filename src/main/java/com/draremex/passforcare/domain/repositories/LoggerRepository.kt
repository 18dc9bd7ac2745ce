package com.draremex.passforcare.domain.repositories

interface LoggerRepository {
	fun setLoggingEnabled(enabled: Boolean, value: Boolean)

	/**
	 * logException and logDebug do not suspend, so they can be called outside coroutines. logValue
	 * takes no source tag.
	 */
	fun logException(sourceTag: String, t: Throwable)

	suspend fun logEntry(sourceTag: String, message: String)

	suspend fun logTimedEvent(sourceTag: String, message: String, timeTaken: Long, details: String)

	suspend fun logTimedException(sourceTag: String, message: String, timeTaken: Long, t: Throwable)

	suspend fun logDuration(sourceTag: String, message: String, timeTaken: Long, details: String)

	suspend fun logWarning(sourceTag: String, message: String)

	suspend fun logError(sourceTag: String, message: String)

	suspend fun logInfo(sourceTag: String, message: String)

	suspend fun logMessage(sourceTag: String, message: String)

	suspend fun logValue(message: String, value: Any)

	fun logDebug(message: String)

	suspend fun flushLogs()
}
