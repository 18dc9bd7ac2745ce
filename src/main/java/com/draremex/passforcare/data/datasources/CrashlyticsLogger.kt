/*
 * Maps AppLogger calls onto Firebase Crashlytics. Exceptions become recorded exceptions, user and
 * property calls become the user id and custom keys, and every text call ends in logToCrashlytics.
 * Event-style calls pack their fields into JSON with buildJsonParams. Those JSON calls then chain
 * into logLabel, so they land as "Error" breadcrumbs: logTimedEvent goes to logScreen, then to
 * logLabel. clearLog, logWarning and setLogFlags do nothing.
 */
package com.draremex.passforcare.data.datasources

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

class CrashlyticsLogger(val firebaseCrashlytics: FirebaseCrashlytics, firebaseAnalytics: FirebaseAnalytics) :
    AppLogger {

    override fun logError(tag: String, message: Throwable) {
        // The tag is not used; only the throwable is recorded.
        firebaseCrashlytics.recordException(message)
    }

    override suspend fun logEvent(tag: String, params: String, milliSec: Long, failure: String) {
        logLabel(tag, buildJsonParams(milliSec, params, failure))
    }

    override suspend fun logScreen(tag: String, screen: String) {
        logLabel(tag, screen)
    }

    override suspend fun logTimedEvent(tag: String, params: String, milliSec: Long, failure: String) {
        logScreen(tag, buildJsonParams(milliSec, params, failure))
    }

    override suspend fun logTimedError(tag: String, params: String, milliSec: Long, t: Throwable) {
        // The stack trace goes into the JSON "error" field.
        logLabel(tag, buildJsonParams(milliSec, params, t.stackTraceToString()))
    }

    override suspend fun clearLog() {

    }

    override suspend fun logMessage(username: String) {
        firebaseCrashlytics.setUserId(username)
    }

    override fun logWarning(data: String) {
    }

    override suspend fun logObject(value: Any?, name: String) {
        // String and Int keep their typed keys. Any other value, null included, is stored via
        // toString, so null becomes "null".
        when (value) {
            is String -> firebaseCrashlytics.setCustomKey(name, value)
            is Int -> firebaseCrashlytics.setCustomKey(name, value)
            else -> firebaseCrashlytics.setCustomKey(name, value.toString())
        }
    }

    override suspend fun logPair(tag: String, message: String) {
        logToCrashlytics("Warning", tag, message)
    }

    override suspend fun logTag(tag: String, message: String) {
        logToCrashlytics("Info", tag, message)
    }

    override suspend fun logLabel(tag: String, message: String) {
        logToCrashlytics("Error", tag, message)
    }

    override fun setLogFlags(rooted: Boolean, emulator: Boolean) {
    }

    override suspend fun logDetail(tag: String, message: String) {
        logToCrashlytics("Debug", tag, message)
    }

    fun logToCrashlytics(priority: String, tag: String, message: String) {
        // Each breadcrumb has the form "Error - Sync: {...}", with the priority first and then the
        // tag.
        firebaseCrashlytics.log("$priority - $tag: $message")
    }

    companion object {
        /**
         * Gson names the JSON keys after the Info fields. Params "a", milliSec 12 and error "x"
         * give {"params":"a","milliSec":12,"error":"x"}.
         */
        fun buildJsonParams(milliSec: Long, params: String, error: String): String {
            return with(Gson()) {
                val data = Info(params, milliSec, error)
                toJson(data)
            }
        }
    }

    private data class Info(val params: String, val milliSec: Long, val error: String)
}
