/*
 * Writes millis under the runtime's deviceLastDataUsageCheckMillisKey, replacing any earlier value
 * in these mutable preferences.
 */
package com.draremex.passforcare.data.datasources.dataStore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setLastDeviceDataUsageCheckMillis(
    runtime: DataStorePreferencesRuntime,
    millis: Long
) {
    this[runtime.deviceLastDataUsageCheckMillisKey] = millis
}
