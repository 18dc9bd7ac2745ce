/*
 * Sends AppLogger calls to an ILoggingBugfender backend, mapping each call to a log entry, an
 * issue, a property or a flush. logError and logLabel first pass the text through isCancellation
 * and drop it when that returns true. logEvent goes through logLabel, so events are filtered too.
 * Timed entries go out as Fatal and are never filtered.
 */
package com.draremex.passforcare.data.datasources

import android.util.Log
import com.draremex.passforcare.data.datasources.logging.ILoggingBugfender

class CrashLogger(val loggingBugfender: ILoggingBugfender) : AppLogger {
    override fun logError(tag: String, t: Throwable) {
        // Convert the stack trace to a string
        val stackTrace = Log.getStackTraceString(t)

        // Log.getStackTraceString returns an empty string for an UnknownHostException in the cause
        // chain. isCancellation treats an empty trace as not reportable, so those errors are
        // dropped.
        if (isCancellation(stackTrace)) return

        loggingBugfender.log(ILoggingBugfender.MessageType.Error, tag, stackTrace)
    }

    override suspend fun logEvent(tag: String, params: String, milliSec: Long, failure: String) {
        val message = "params = $params, milliSec = $milliSec, failure = $failure"
        logLabel(tag, message)
    }

    override suspend fun logScreen(tag: String, screen: String) {
        // A screen is reported as a separate issue, not as a log line.
        loggingBugfender.sendIssue(tag, screen)
    }

    override suspend fun logTimedEvent(
        tag: String,
        params: String,
        milliSec: Long,
        failure: String
    ) {
        loggingBugfender.log(
            ILoggingBugfender.MessageType.Fatal,
            tag,
            "params = $params, milliSec = $milliSec" + ", failure = $failure"
        )
    }

    override suspend fun logTimedError(
        tag: String,
        params: String,
        milliSec: Long,
        t: Throwable
    ) {
        val message =
            "params = $params, milliSec = $milliSec" + ", exception = ${t.stackTraceToString()}"
        loggingBugfender.log(ILoggingBugfender.MessageType.Fatal, tag, message)
    }

    override suspend fun clearLog() {
        loggingBugfender.flush()
    }

    override suspend fun logMessage(username: String) {
        // Two properties are set on each call, the username and the fixed "v2" marker.
        loggingBugfender.setProperty("username", username)
            loggingBugfender.setProperty("v2", "true")
    }

    override fun logWarning(data: String) {
        loggingBugfender.log(ILoggingBugfender.MessageType.Info, "data_usage", data)
    }

    override suspend fun logObject(value: Any?, name: String) {
        // A null value is stored as the text "null", so the property is still set.
        loggingBugfender.setProperty(name, value ?: "null")
    }

    override suspend fun logPair(tag: String, message: String) {
        loggingBugfender.log(ILoggingBugfender.MessageType.Warn, tag, message)
    }

    override suspend fun logTag(tag: String, message: String) {
        loggingBugfender.log(ILoggingBugfender.MessageType.Info, tag, message)
    }

    override suspend fun logLabel(tag: String, message: String) {
        if (isCancellation(message)) return

        loggingBugfender.log(ILoggingBugfender.MessageType.Error, tag, message)
    }

    override fun setLogFlags(rooted: Boolean, emulator: Boolean) {
        if (rooted) {
            // Each true flag writes its own entry under "analytics". When both flags are false,
            // nothing is logged.
            loggingBugfender.log(ILoggingBugfender.MessageType.Info, "analytics" , "device_is_rooted")
        }
        if (emulator) {
            loggingBugfender.log(ILoggingBugfender.MessageType.Info, "analytics" , "device_is_emulator")
        }
    }

    override suspend fun logDetail(tag: String, message: String) {
        loggingBugfender.log(ILoggingBugfender.MessageType.Debug, tag, message)
    }

    companion object {
        // Returns true when the error should not be reported: an empty message,
        // or a cancelled request inside a GenericPassApiException.
        fun isCancellation(stackTrace: String): Boolean {
            // Message part: after the first ':' and before the first "at"
            val firstLine = stackTrace.substringAfter(":")
                .substringBefore("at")
                .trim()

            // An empty trace gives an empty header, so it returns true. With no ':' at all,
            // substringAfter keeps the whole text as the header.
            if (firstLine.isEmpty()) return true

            // Example: "x.GenericPassApiException: Job was cancelled\n\tat y" yields header "Job
            // was cancelled", which matches a reason, so it returns true.
            if (stackTrace.contains("GenericPassApiException")) {
                val cancellationReasons = listOf(
                    "was cancelled",
                    "The coroutine scope left the composition",
                    "Job was cancelled"
                )
                if (cancellationReasons.any { firstLine.contains(it) }) {
                    return true
                }
            }

            return false
        }
    }
}
