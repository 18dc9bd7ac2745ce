package com.draremex.passforcare.data.datasources.logging

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.bugfender.sdk.Bugfender

/**
 * Forwards to the Bugfender SDK's public static API.
 */
class BugfenderLogger(applicationContext: Context) : ILoggingBugfender {
    val context: Context

    init {
        this.context = applicationContext
    }

    override fun initialize(token: String?, shouldMirrorLogs: Boolean) {
        // A null or empty token skips setup; the SDK then stays uninitialised.
        if (!TextUtils.isEmpty(token)) {
            // shouldMirrorLogs makes the SDK also write every log line to logcat.
            Bugfender.init(context, token, shouldMirrorLogs)
            // 20971520 is 20 × 1024 × 1024.
            Bugfender.setMaximumLocalStorageSize(20971520L)
        } else {
            Log.w(
                "Bugfender",
                "WARNING: The Bugfender sdk is not initialized. The context or application token provided is null."
            )
        }
    }

    /**
     * Android returns an empty stack trace string when the cause chain contains an
     * UnknownHostException, so log() drops such throwables.
     */
    fun logThrowable(messageType: ILoggingBugfender.MessageType, tag: String, throwable: Throwable) {
        log(messageType, tag, Log.getStackTraceString(throwable))
    }

    override fun log(messageType: ILoggingBugfender.MessageType, tag: String, message: String) {
        // Empty messages are dropped for every level.
        if (message.isEmpty()) return
        when (messageType) {
            ILoggingBugfender.MessageType.Debug -> Bugfender.d(tag, message)
            ILoggingBugfender.MessageType.Info -> Bugfender.i(tag, message)
            ILoggingBugfender.MessageType.Warn -> Bugfender.w(tag, message)
            ILoggingBugfender.MessageType.Error -> Bugfender.e(tag, message)
            ILoggingBugfender.MessageType.Fatal -> Bugfender.f(tag, message)
        }
    }

    override fun flush() {
        // Asks the SDK to send all stored logs and issues now.
        Bugfender.forceSendOnce()
    }

    override fun sendIssue(tag: String, message: String) {
        Bugfender.sendIssue(tag, message)
    }

    override fun setProperty(name: String, value: Any) {
        // Any value is stored by its toString() text.
        Bugfender.setDeviceString(name, value.toString())
    }
}
