/*
 * Throttles fetches per subclass key: throttleObject returns null while the stored timestamp lies
 * within the subclass backoff, and otherwise stamps now and returns its argument. forceUpdate
 * stamps without checking.
 */
package com.draremex.passsystem.clean.domain.utils.throttle

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.TimeoutConfigPreferences
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import org.koin.java.KoinJavaComponent.inject
import kotlin.math.abs

abstract class Throttler<T> {

    companion object {
        const val DEFAULT_BACKOFF_TIME_SECONDS = 60L
    }

    private val preferences: TimeoutConfigPreferences by inject(TimeoutConfigPreferences::class.java)
    val localSettingsRepository: LocalSettingsRepositoryInterface by inject(LocalSettingsRepositoryInterface::class.java)

    abstract val propertyKey: String

    @Synchronized
    fun forceUpdate() {
        preferences.insert(propertyKey, System.currentTimeMillis())
    }

    // Returns null while the last recorded fetch is still within the backoff time, otherwise records now and passes the object through.
    suspend fun throttleObject(anyObject: T): T? {
        if (preferences.contains(propertyKey)) {
            // Holds a millisecond difference, compared below against the backoff times 1000; abs
            // makes a stamp ahead of the clock count as recent too.
            val secondsSinceLastFetch: Long = abs(preferences.getLong(propertyKey, Long.MIN_VALUE) - System.currentTimeMillis())
            val backoffTimeSeconds = getBackoffTimeSeconds()
            // With a 60 second backoff, a stamp 30000 ms old gives 30000 <= 60000 and returns
            // null, while one 61000 ms old passes.
            if (secondsSinceLastFetch <= backoffTimeSeconds * 1000L) {
                return null
            }
        }

        preferences.insert(propertyKey, System.currentTimeMillis())
        return anyObject
    }

    abstract suspend fun getBackoffTimeSeconds(): Long
}
