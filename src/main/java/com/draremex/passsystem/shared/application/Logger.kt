/*
 * Logging contract whose overloads take either a class or a tag, with optional format arguments
 * and throwables. Its default methods build the final text: getFormattedMessage applies
 * String.format, and on any format failure it returns a message describing the failure together
 * with its stack trace through getMsgWithThrowable.
 */
package com.draremex.passsystem.shared.application

import android.util.Log

import java.io.PrintWriter
import java.io.StringWriter

interface Logger {

    /**
     * Pairs each android.util.Log priority with a one-letter tag.
     */
    enum class Type(
        val level: Int,
        val tag: String
    ) {
        ASSERT(Log.ASSERT, "a"),
        VERBOSE(Log.VERBOSE, "v"),
        DEBUG(Log.DEBUG, "d"),
        INFO(Log.INFO, "i"),
        WARN(Log.WARN, "w"),
        ERROR(Log.ERROR, "e")
    }

    fun i(klass: Class<*>, message: String)
    fun w(klass: Class<*>, message: String)
    fun d(klass: Class<*>, message: String)
    fun userFlow(klass: Class<*>, message: String)
    fun appFlow(klass: Class<*>, message: String)
    fun a(klass: Class<*>, message: String)
    fun v(klass: Class<*>, message: String)
    fun e(klass: Class<*>, message: String)

    fun d(klass: Class<*>, message: String, vararg args: Any?)
    fun d(klass: Class<*>, t: Throwable, message: String = "")
    fun e(klass: Class<*>, message: String, vararg args: Any?)
    fun e(klass: Class<*>, t: Throwable, message: String = "")


    fun i(tag: String, message: String)
    fun w(tag: String, message: String)
    fun d(tag: String, message: String)
    fun userFlow(tag: String, message: String)
    fun appFlow(tag: String, message: String)
    fun a(tag: String, message: String)
    fun v(tag: String, message: String)
    fun e(tag: String, message: String)

    fun d(tag: String, message: String, vararg args: Any?)
    fun w(tag: String, message: String, vararg args: Any?)
    fun e(tag: String, message: String, vararg args: Any?)
    fun e(tag: String, t: Throwable, message: String = "", vararg args: Any?)
    fun e(tag: String, t: Throwable)
    fun w(tag: String, t: Throwable, message: String = "", vararg args: Any?)
    fun d(tag: String, t: Throwable, message: String = "")


    fun sendIssue(tag: String, message: String)


    /**
     * Format a message and replace the message slot with the arguments inside the args array
     */
    fun getFormattedMessage(message: String, vararg args: Any?): String {

        // The early returns inside try skip formatting, so a message containing "%" with no args
        // is returned unchanged.
        return try {

            if (message.isEmpty()) return ""
            if (args.isEmpty()) return message

            // For example, ("id %d", 5) gives "id 5".
            String.format(message, *args)

        } catch (e: Throwable) {
            // Any Throwable from formatting, such as ("id %d", "x") raising
            // IllegalFormatConversionException, becomes readable text instead of being rethrown.
            getIncorrectFormatMessage(e, message, *args)
        }
    }

    private fun getIncorrectFormatMessage(e: Throwable, fmt: String, vararg args: Any?): String =
        "Invalid log message: " + getMsgWithThrowable(e, "message: $fmt, args: ${args.contentToString()}")


    /**
     * Renders the stack trace through a StringWriter and appends it after a newline to the
     * message.
     */
    fun getMsgWithThrowable(e: Throwable, message: String): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        val sStackTrace = sw.toString() // stack trace as a string

        return "$message\n$sStackTrace"
    }
}
