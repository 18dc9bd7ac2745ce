/*
 * Each frame exposes its StackTraceElement and its caller frame, both nullable.
 */
package app.stacktrace

interface StackFrameInfo {
    fun getStackTraceElement(): StackTraceElement?
    fun getCallerFrame(): StackFrameInfo?
}
