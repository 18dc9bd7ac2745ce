package com.draremex.passsystem.clean.data.component.logging.firebase

import android.util.Log

import com.draremex.passsystem.clean.data.component.logging.CloudLogging
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * An implementation of [CloudLogging] backed by Firebase.
 */
class CrashlyticsImpl(
    private val crashlytics: FirebaseCrashlytics
) : CloudLogging {

    override fun log(tagType: Int?, tag: String?, msg: String?) {
        // A null msg is logged as the text null in both branches.
        if (tag == null) {
            // Without a tag only the message is logged
            crashlytics.log(msg.toString())
        } else {
            // A missing tag type defaults to Log.DEBUG
            crashlytics.log("${tagType ?: Log.DEBUG}/$tag: $msg")
        }
    }

    override fun logException(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    override fun setUserIdentifier(userId: String?) {
        // A null userId is ignored, so any earlier identifier is not cleared.
        if (userId != null) {
            crashlytics.setUserId(userId)
        }
    }

    /**
     * Saves a custom key/value pair that is kept between logs.
     *
     * @param key for the property key/value pair.
     * @param value for the property key/value pair.
     */
    override fun setProperty(key: String, value: Any?) {
        // The Int and else branches give the same result.
        when (value) {
            is String -> crashlytics.setCustomKey(key, value)
            is Int -> crashlytics.setCustomKey(key, value.toString())
            // null and other values are stored by their string form
            else -> crashlytics.setCustomKey(key, value.toString())
        }
    }
}
