/*
 * Implements LoggerRepository as a singleton whose every member ignores its arguments and returns
 * Unit, so any call made through it has no effect. rememberLogger returns it in Compose inspection
 * mode in place of the Koin-injected logger.
 */
package com.draremex.passsystem.ui

import com.draremex.passforcare.domain.repositories.LoggerRepository

/**
 * The object holds no state, so one instance serves every caller and needs no setup.
 */
internal object NoOpLogger : LoggerRepository {
    /**
     * Enabling logging changes nothing here: later calls are still discarded, and nothing is
     * persisted whatever persistToStorage says.
     */
    override fun setLoggingEnabled(isEnabled: Boolean, persistToStorage: Boolean) = Unit

    override fun logDebug(message: String) = Unit

    /**
     * The suspend members return at once without suspending, so LaunchedEffectLog blocks that use
     * them complete immediately.
     */
    override suspend fun logInfo(tag: String, message: String) = Unit

    override suspend fun logWarning(tag: String, message: String) = Unit

    override suspend fun logError(tag: String, message: String) = Unit

    override fun logException(tag: String, exception: Throwable) = Unit

    override suspend fun logTimedException(
        tag: String,
        operation: String,
        durationMs: Long,
        exception: Throwable,
    ) = Unit

    override suspend fun logValue(tag: String, value: Any?) = Unit

    override suspend fun logMessage(tag: String, message: String) = Unit

    override suspend fun logEntry(tag: String, message: String) = Unit

    override suspend fun logDuration(
        tag: String,
        message: String,
        durationMs: Long,
        throwable: String,
    ) = Unit

    override suspend fun logTimedEvent(
        tag: String,
        event: String,
        durationMs: Long,
        message: String,
    ) = Unit

    /**
     * Nothing is buffered, so there is nothing to flush.
     */
    override suspend fun flushLogs() = Unit

    override suspend fun logUseCaseError(tag: String, startMessage: String, startTime: Long, endMessage: String) = Unit

    override suspend fun logIssue(tag: String, message: String) = Unit

    override suspend fun logUseCaseUnexpectedFailure(tag: String, message: String, startTime: Long, endMessage: String) = Unit

    override suspend fun logUseCaseUnexpectedThrowable(tag: String, errorMessage: String, startTime: Long, exception: Throwable) = Unit

    override suspend fun logDebug(tag: String, message: String) = Unit

    override suspend fun send() = Unit

    /**
     * Properties are not stored, so no value set here can be read back.
     */
    override suspend fun setProperty(label: String, value: Any) = Unit

    override fun log(tag: String, message: String) = Unit

    override fun info(tag: String, message: String) = Unit

    override fun error(tag: String, message: String) = Unit

    override fun debug(tag: String, message: String) = Unit

    override fun i(tag: String, message: String) = Unit
}
