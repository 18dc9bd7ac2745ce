/*
 * Declares the logging contract the app calls into: tagged messages at several levels, exceptions,
 * timed use-case events, properties and flushing. Suspend members can be called only from
 * coroutines. setLoggingEnabled, logException, the untagged logDebug, and log, info, error, debug
 * and i are plain functions callable anywhere.
 */
package com.draremex.passforcare.domain.repositories

interface LoggerRepository {
	fun setLoggingEnabled(enabled: Boolean, showDebugLogs: Boolean)

	fun logException(tag: String, exception: Throwable)

	suspend fun logUseCaseError(tag: String, startMessage: String, startTime: Long, endMessage: String)

	suspend fun logIssue(tag: String, message: String)

	suspend fun logUseCaseUnexpectedFailure(tag: String, message: String, startTime: Long, endMessage: String)

	suspend fun logUseCaseUnexpectedThrowable(tag: String, errorMessage: String, startTime: Long, exception: Throwable)

	suspend fun logDebug(tag: String, message: String)

	/**
	 * An overload without a tag that, unlike the tagged logDebug, does not suspend.
	 */
	fun logDebug(message: String)

	suspend fun logError(tag: String, message: String)

	suspend fun logInfo(tag: String, message: String)

	suspend fun send()

	suspend fun setProperty(label: String, value: Any)

	suspend fun logWarning(tag: String, message: String)

	suspend fun logEntry(tag: String, message: String)

	suspend fun logTimedEvent(tag: String, message: String, timeTaken: Long, details: String)

	suspend fun logTimedException(tag: String, message: String, timeTaken: Long, t: Throwable)

	suspend fun logDuration(tag: String, message: String, timeTaken: Long, details: String)

	suspend fun logMessage(tag: String, message: String)

	suspend fun logValue(tag: String, value: Any?)

	suspend fun flushLogs()

	fun log(tag: String, message: String)

	fun info(tag: String, message: String)

	fun error(tag: String, message: String)

	fun debug(tag: String, message: String)

	fun i(tag: String, message: String)
}
