/*
 * Writes log messages to Android logcat at the level of their type; Debug messages of 2000
 * characters or more are split into a header line plus 2000-character chunks.
 */
package com.draremex.passforcare.data.datasources.logging

import android.util.Log

class ConsoleLogger : ILoggingConsole {
    override fun log(messageType: ILoggingConsole.MessageType, tag: String, message: String) {

        when (messageType) {
            ILoggingConsole.MessageType.Debug -> {

                val messages: List<String>
                val bufferSize = 2000

                // Only Debug output is chunked; the other levels log the whole message in one
                // call.
                if (message.length < bufferSize)
                    messages = listOf(message)
                else {
                    // Long messages are logged in chunks of bufferSize characters
                    val sections = ArrayList<String>()
                    sections.add("MESSAGE SPLIT INTO ${(message.length / bufferSize) + 1} SECTIONS")
                    // For 4500 characters, 4500 / 2000 + 1 = 3 sections: [0, 2000), [2000, 4000)
                    // and the rest from 4000, where 2000 × 3 reaches the length.
                    for (i in 0..(message.length / bufferSize)) {
                        val line =
                            if ((bufferSize * (i + 1)) >= message.length)
                                message.substring(bufferSize * i)
                            else
                                message.substring(bufferSize * i, ((bufferSize * (i + 1))))
                        sections.add(line)
                    }
                    messages = sections

                }

                for (m in messages)
                    Log.d(tag, m)
            }
            ILoggingConsole.MessageType.Info -> {
                Log.i(tag, message)
            }
            ILoggingConsole.MessageType.Warn -> {
                Log.w(tag, message)
            }
            ILoggingConsole.MessageType.Error -> {
                Log.e(tag, message)
            }

        }
    }
}
