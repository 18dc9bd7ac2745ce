/*
 * Console logging contract with one log call taking a four-level severity, a tag and a message.
 */
package com.draremex.passforcare.data.datasources.logging

interface ILoggingConsole {

    fun log(type: MessageType, tag : String, message: String)

    enum class MessageType {
        Debug,
        Info,
        Warn,
        Error
    }
}
