/*
 * Forwards every AppLogger call to an ILoggingConsole as text, so logs stay local on the console.
 * Each method picks a message type and builds a plain string. Exceptions, events, screens, timed
 * entries and labels go out as Error. Property-style calls go out as Info under the fixed tag
 * "Logger". clearLog, logWarning and setLogFlags do nothing here.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.logging.ILoggingConsole

class ConsoleLogger(val loggingConsole: ILoggingConsole) : AppLogger {
    override fun logError(tag: String, t: Throwable) {
        // stackTraceToString gives the exception header, the frames and any causes as one string.
        loggingConsole.log(ILoggingConsole.MessageType.Error, tag, t.stackTraceToString())
    }

    override suspend fun logEvent(tag: String, params: String, milliSec: Long, failure: String) {
        // Fields join in a fixed order: params "a", milliSec 12 and failure "" give "params = a,
        // milliSec = 12, failure = ".
        loggingConsole.log(ILoggingConsole.MessageType.Error, tag, "params = $params, milliSec = $milliSec" +
                ", failure = $failure")
    }

    override suspend fun logScreen(tag: String, screen: String) {
        loggingConsole.log(ILoggingConsole.MessageType.Error, tag, screen)
    }

    override suspend fun logTimedEvent(
        tag: String,
        params: String,
        milliSec: Long,
        failure: String
    ) {
        loggingConsole.log(ILoggingConsole.MessageType.Error, tag, "params = $params, milliSec = $milliSec" +
                ", failure = $failure")
    }

    override suspend fun logTimedError(
        tag: String,
        params: String,
        milliSec: Long,
        t: Throwable
    ) {
        val message =
            "params = $params, milliSec = $milliSec" + ", exception = ${t.stackTraceToString()}"
        loggingConsole.log(ILoggingConsole.MessageType.Error, tag, message)
    }

    /**
     * The console keeps nothing this class could clear, so this is a no-op.
     */
    override suspend fun clearLog() {
    }

    override suspend fun logMessage(username: String) {
        val message =
            "setUsername: username = $username"
        // Uses the fixed tag "Logger" and Info rather than a caller tag.
        loggingConsole.log(ILoggingConsole.MessageType.Info, "Logger", message)
    }

    override fun logWarning(data: String) {
    }

    override suspend fun logObject(value: Any?, name: String) {
        val message = "setProperty: name = $name, value = $value"
        // A string template prints a null value as "null", so a null value still yields a line.
        loggingConsole.log(ILoggingConsole.MessageType.Info, "Logger", message)
    }

    override suspend fun logPair(tag: String, message: String) {
        loggingConsole.log(ILoggingConsole.MessageType.Warn, tag, message)
    }

    override suspend fun logTag(tag: String, message: String) {
        loggingConsole.log(ILoggingConsole.MessageType.Info, tag, message)
    }

    override suspend fun logLabel(tag: String, message: String) {
        loggingConsole.log(ILoggingConsole.MessageType.Error, tag, message)
    }

    override fun setLogFlags(rooted: Boolean, emulator: Boolean)  {
    }

    override suspend fun logDetail(tag: String, message: String) {
        loggingConsole.log(ILoggingConsole.MessageType.Debug, tag, message)
    }
}
