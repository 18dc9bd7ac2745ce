/*
 * Passes log lines and exceptions straight to the wrapped CloudLogging and sets its named
 * properties, which hold values between logs. logTimeAndDevice stores a formatted timestamp and
 * the device ID, and setLogEnv copies each LoggableEnvironment field to its own property and sets
 * the user identifier. setLogProperty writes any other single key. The class keeps no state of its
 * own beyond the backend it wraps.
 */
package com.draremex.passsystem.clean.data.component.logging

import android.content.Context
import android.provider.Settings

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * An abstraction over [CloudLogging].
 *
 * Provides functionalities to log Environmental data and properties, which are saved between logs.
 */
class CloudLoggingService(private val cloudLogging: CloudLogging) {
    fun log(tagType: Int, tag: String?, msg: String?) {
        cloudLogging.log(tagType, tag, msg)
    }

    fun logException(throwable: Throwable) {
        cloudLogging.logException(throwable)
    }

    /**
     * dt defaults to the time of the call, so callers pass a value only to record some other
     * moment.
     */
    fun logTimeAndDevice(context: Context, dt: DateTime = DateTime()) {

        // Device ID
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        // Time
        val formatter = DateTimeFormat.forPattern("dd-MM-yyyy HH:mm:ss:SSSS Z")
        // The pattern gives day-month-year, then hours, minutes, seconds and four fraction digits,
        // then the zone offset.
        val formattedTime = formatter.print(dt)

        // Set Time and Device ID
        cloudLogging.setProperty("Time", formattedTime)
        cloudLogging.setProperty("Device ID", deviceId)
    }

    fun setLogEnv(loggableEnvironment: LoggableEnvironment) {
        // Environment info
        cloudLogging.setProperty("Environment", loggableEnvironment.env)
        cloudLogging.setProperty("Office Uri ID", loggableEnvironment.officeUriID)
        cloudLogging.setProperty("Office Display Name", loggableEnvironment.officeDisplayName)
        // careWorkerId is an Int, and its string form is also used as the user identifier, so that
        // identifier is the numeric employee ID, not the username.
        cloudLogging.setProperty("Employee ID", loggableEnvironment.careWorkerId)
        cloudLogging.setProperty("Employee Uri ID", loggableEnvironment.careWorkerBusinessId)
        cloudLogging.setProperty("Employee Display Name", loggableEnvironment.careWorkerDisplayName)
        cloudLogging.setProperty("Employee Username", loggableEnvironment.username)
        cloudLogging.setProperty("Role", loggableEnvironment.role)

        // The user identifier is set separately from the other properties.
        cloudLogging.setUserIdentifier(loggableEnvironment.careWorkerId.toString())

        cloudLogging.setProperty("PASSport", loggableEnvironment.passport)
    }

    /**
     * A null value is passed through unchanged, and the backend decides how to store it.
     */
    fun setLogProperty(key: String, value: String?) {
        cloudLogging.setProperty(key, value)
    }
}
