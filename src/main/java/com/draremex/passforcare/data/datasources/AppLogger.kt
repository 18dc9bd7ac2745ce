package com.draremex.passforcare.data.datasources

/**
 * Logging contract. Only setLogFlags, logError and logWarning are non-suspending, so only they can
 * be called outside a coroutine.
 */
interface AppLogger {
    fun setLogFlags(localLog: Boolean, firebaseLog: Boolean)
    suspend fun logEvent(tag: String, message: String, durationMs: Long, errorMessage: String)
    fun logError(message: String, error: Throwable)
    suspend fun logScreen(screenName: String, screenClass: String)
    /**
     * Timed variants take a startTime rather than the durationMs that logEvent takes.
     */
    suspend fun logTimedEvent(tag: String, message: String, startTime: Long, detail: String)
    suspend fun logTimedError(
        tag: String,
        message: String,
        startTime: Long,
        error: Throwable
    )

    /** Sets the username the logger reports with. */
    suspend fun logMessage(message: String)
    fun logWarning(message: String)
    suspend fun logTag(value: String, tag: String)
    suspend fun logObject(obj: Any?, tag: String)
    suspend fun logPair(key: String, value: String)
    suspend fun logDetail(title: String, detail: String)
    suspend fun clearLog()
    suspend fun logLabel(value: String, tag: String)
}
