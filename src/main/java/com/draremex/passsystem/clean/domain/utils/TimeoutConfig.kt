/*
 * Tracks the last user interaction time, held in memory and mirrored to TimeoutConfigPreferences,
 * plus a last download time read and written straight through preferences. markAsActive and
 * markAsInactive both go through one setter that updates the field first and then persists it with
 * a synchronized write.
 */
package com.draremex.passsystem.clean.domain.utils

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.TimeoutConfigPreferences

class TimeoutConfig(private val preferences: TimeoutConfigPreferences) {

    companion object {
        const val KEY_TIMEOUT_CONFIG_LAST_INTERACTION = "KEY_TIMEOUT_CONFIG_LAST_INTERACTION"
        const val KEY_TIMEOUT_CONFIG_LAST_DOWNLOAD = "KEY_TIMEOUT_CONFIG_LAST_DOWNLOAD"
    }

    /**
     * At construction the field is still null, so getLastInteraction reads preferences, falling
     * back to the current time when nothing is stored.
     */
    var lastActiveTimeInMilliseconds: Long? = getLastInteraction()
        private set

    var lastSyncTimeMillis: Long
        get() = preferences.getLong(KEY_TIMEOUT_CONFIG_LAST_DOWNLOAD, System.currentTimeMillis())
        set(value) = preferences.insert(KEY_TIMEOUT_CONFIG_LAST_DOWNLOAD, value)

    private fun getLastInteraction(): Long {
        lastActiveTimeInMilliseconds?.let {
            return it
        }
        return preferences.getLong(KEY_TIMEOUT_CONFIG_LAST_INTERACTION, System.currentTimeMillis())
    }

    @Synchronized
    private fun persist(lastActiveTimeInMilliseconds: Long) {
        preferences.insert(KEY_TIMEOUT_CONFIG_LAST_INTERACTION, lastActiveTimeInMilliseconds)
    }

    private fun setLastActiveTimeInMilliseconds(newLastActiveTimeInMilliseconds: Long) {
        lastActiveTimeInMilliseconds = newLastActiveTimeInMilliseconds
        persist(newLastActiveTimeInMilliseconds)
    }

    fun markAsActive() {
        setLastActiveTimeInMilliseconds(System.currentTimeMillis())
    }

    fun markAsInactive() {
        setLastActiveTimeInMilliseconds(0)
    }
}
