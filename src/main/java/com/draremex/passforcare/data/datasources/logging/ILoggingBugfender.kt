/*
 * Declares a remote logging contract: setup from an optional token and a mirror flag, logging by
 * level, issue reports, key-value properties and flushing.
 */
package com.draremex.passforcare.data.datasources.logging

interface ILoggingBugfender {

    fun initialize(token: String?, shouldMirrorLogs: Boolean)

    fun flush()

    fun log(type: MessageType, tag : String, message: String)

    fun sendIssue(tag: String, message: String)
    fun setProperty(key: String, value: Any)

    enum class MessageType {
        Debug,
        Info,
        Warn,
        Error,
        Fatal
    }
}
