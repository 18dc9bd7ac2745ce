/*
 * Maps each LoggerRepository method onto one AppLogger call, often under a different name, and
 * sends it to every logger in the list. Most methods are suspend and run on the caller's
 * coroutine. The log, info, error, debug and i entry points instead start a GlobalScope coroutine
 * through the tempLog helpers and return at once. Some methods route through others (logEntry to
 * logError, logMessage to logInfo, flushLogs to send), so changing the target method changes what
 * every caller produces.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.AppLogger
import com.draremex.passforcare.domain.repositories.LoggerRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Fans every call out to each AppLogger in list order. With an empty list, every method does
 * nothing. If one logger throws, the loop stops and later loggers miss that entry.
 */
class RepositoryLogger(
    private val dataSourceLoggerList: List<AppLogger>
) : LoggerRepository {

    /**
     * Not suspend, so every logger is called on the caller's thread before this returns.
     */
    override fun logException(message: String, exception: Throwable) {
        dataSourceLoggerList.forEach { it.logError(message, exception) }
    }

    /**
     * Forwards to logEvent, the same AppLogger call that logTimedEvent and logDuration use, so all
     * three produce the same kind of entry.
     */
    override suspend fun logUseCaseError(tag: String, startMessage: String, startTime: Long, endMessage: String) {
        dataSourceLoggerList.forEach { it.logEvent(tag, startMessage, startTime, endMessage) }
    }

    override suspend fun logIssue(tag: String, message: String) {
        dataSourceLoggerList.forEach { it.logScreen(tag, message) }
    }

    override suspend fun logUseCaseUnexpectedFailure(tag: String, message: String, startTime: Long, endMessage: String) {
        dataSourceLoggerList.forEach { it.logTimedEvent(tag, message, startTime, endMessage) }
    }

    override suspend fun logUseCaseUnexpectedThrowable(tag: String, errorMessage: String, startTime: Long, exception: Throwable) {
        dataSourceLoggerList.forEach { it.logTimedError(tag, errorMessage, startTime, exception) }
    }

    /**
     * This two-argument overload goes to logDetail, while the one-argument overload below goes to
     * logWarning. tempLogDebug reaches this suspend version.
     */
    override suspend fun logDebug(tag: String, message: String) {
        dataSourceLoggerList.forEach { it.logDetail(tag, message) }
    }

    override fun setLoggingEnabled(enabled: Boolean, showDebugLogs: Boolean) {
        dataSourceLoggerList.forEach { it.setLogFlags(enabled, showDebugLogs) }
    }

    override fun logDebug(message: String) {
        dataSourceLoggerList.forEach { it.logWarning(message) }
    }

    override suspend fun logError(message: String, details: String) {
        dataSourceLoggerList.forEach { it.logLabel(message, details) }
    }

    override suspend fun logInfo(errorType: String, errorMessage: String) {
        dataSourceLoggerList.forEach { it.logTag(errorType, errorMessage) }
    }

    /**
     * Forwards to clearLog on each logger. flushLogs also ends up here.
     */
    override suspend fun send() {
        dataSourceLoggerList.forEach { it.clearLog() }
    }

    /**
     * orEmpty turns a null username into an empty string, so loggers are always passed a non-null
     * value.
     */
    suspend fun setUsername(username: String?) {
        dataSourceLoggerList.forEach { it.logMessage(username.orEmpty()) }
    }

    /**
     * The argument order flips here: logObject takes the value first and the label second.
     */
    override suspend fun setProperty(label: String, value: Any) {
        dataSourceLoggerList.forEach { it.logObject(value, label) }
    }

    override suspend fun logWarning(label: String, message: String) {
        dataSourceLoggerList.forEach { it.logPair(label, message) }
    }

    /**
     * Delegates to logError, so the entry lands in logLabel with tag as its message and message as
     * its details.
     */
    override suspend fun logEntry(tag: String, message: String) {
        logError(tag, message)
    }

    override suspend fun logTimedEvent(tag: String, message: String, timeTaken: Long, details: String) {
        dataSourceLoggerList.forEach { it.logEvent(tag, message, timeTaken, details) }
    }

    override suspend fun logTimedException(tag: String, message: String, timeTaken: Long, t: Throwable) {
        dataSourceLoggerList.forEach { it.logTimedError(tag, message, timeTaken, t) }
    }

    override suspend fun logDuration(tag: String, message: String, timeTaken: Long, details: String) {
        dataSourceLoggerList.forEach { it.logEvent(tag, message, timeTaken, details) }
    }

    /**
     * Delegates to logInfo, which reaches logTag with tag in the errorType position.
     */
    override suspend fun logMessage(tag: String, message: String) {
        logInfo(tag, message)
    }

    override suspend fun logValue(tag: String, value: Any?) {
        dataSourceLoggerList.forEach { it.logObject(value, tag) }
    }

    override suspend fun flushLogs() {
        send()
    }

    /**
     * log and debug both map to tempLogDebug, and info and i both map to tempLogInfo. Each returns
     * before anything is written.
     */
    override fun log(tag: String, message: String) = tempLogDebug(tag, message)

    override fun info(tag: String, message: String) = tempLogInfo(tag, message)

    override fun error(tag: String, message: String) = tempLogError(tag, message)

    override fun debug(tag: String, message: String) = tempLogDebug(tag, message)

    override fun i(tag: String, message: String) = tempLogInfo(tag, message)

    // Logging asíncrono
    fun tempLogDebug(tag: String, message: String) {
        // The launch returns immediately and runs on the Default dispatcher. Entries from
        // successive calls may reach the loggers out of order, and a throw inside the coroutine is
        // not seen by the caller.
        GlobalScope.launch {
            logDebug(tag, message)
        }
    }

    fun tempLogError(tag: String, message: String) {
        GlobalScope.launch {
            logError(tag, message)
        }
    }

    fun tempLogInfo(tag: String, message: String) {
        GlobalScope.launch {
            logInfo(tag, message)
        }
    }

    /**
     * tempLogIssue and tempLogWarning are not reached from any interface method here, so callers
     * need a RepositoryLogger reference to use them.
     */
    fun tempLogIssue(tag: String, message: String) {
        GlobalScope.launch {
            logIssue(tag, message)
        }
    }

    fun tempLogWarning(tag: String, message: String) {
        GlobalScope.launch {
            logWarning(tag, message)
        }
    }
}
