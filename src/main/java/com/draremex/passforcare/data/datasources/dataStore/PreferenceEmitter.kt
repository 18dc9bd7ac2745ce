/*
 * Turns each Preferences snapshot into the Boolean stored under runtime.intercomAlreadyUsedKey, or
 * false when unset; a non-Preferences value throws ClassCastException.
 */
package com.draremex.passforcare.data.datasources.dataStore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferenceEmitter(
    val collector: FlowCollector<Any?>,
    val runtime: DataStorePreferencesRuntime,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(((value as Preferences))[runtime.intercomAlreadyUsedKey] ?: false)
    }
}
