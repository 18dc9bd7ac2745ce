/*
 * Exposes the chosen environment type and an optional custom environment URL as properties backed
 * directly by the persistent network preferences. Every get reads the store and every set writes
 * to it at once, with no in-memory copy kept in between.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passsystem.clean.data.repository.localStorage.preferences.NetworkPersistentPreferences

class NetworkEnvironmentRepository(
    private val preferences: NetworkPersistentPreferences,
) {

    var customUrl: String?
        get() = preferences.getString(KEY_CONFIG_FILE_CUSTOM_ENVIRONMENT_URL)
        set(value) {
            // A null value is passed to the preferences insert as is.
            preferences.insert(KEY_CONFIG_FILE_CUSTOM_ENVIRONMENT_URL, value)
        }

    var environmentType: String?
        get() = preferences.getString(KEY_CONFIG_FILE_ENVIRONMENT)
        set(value) {
            preferences.insert(KEY_CONFIG_FILE_ENVIRONMENT, value)
        }

    companion object {
        const val KEY_CONFIG_FILE_CUSTOM_ENVIRONMENT_URL =
            "KEY_CONFIG_FILE_CUSTOM_ENVIRONMENT_URL"
        const val KEY_CONFIG_FILE_ENVIRONMENT =
            "KEY_CONFIG_FILE_ENVIRONMENT"
    }
}
