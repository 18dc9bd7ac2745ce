/*
 * Captures one Boolean and, shaped as the transform that DataStore edit takes, writes it under
 * biometricsEnabledKey.
 */
package com.draremex.passforcare.data.datasources.dataStore

import androidx.datastore.preferences.core.MutablePreferences

// Preferences edit that stores the biometrics enabled flag.
internal class SetBiometricsEnabledEdit(
    private val runtime: DataStorePreferencesRuntime,
    private val enabled: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // Overwrites any earlier value in the given preferences; persisting it is left to whoever
        // applies this transform.
        prefs[runtime.biometricsEnabledKey] = enabled
    }
}
