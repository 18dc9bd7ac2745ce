/*
 * Adapts a downstream Boolean? collector to accept preferences snapshots, emitting each snapshot's
 * biometrics-enabled value, or null when that key is absent.
 */
package com.draremex.passforcare.data.datasources.dataStore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BiometricFlowCollector(
    private val collector: FlowCollector<Boolean?>,
    private val runtime: DataStorePreferencesRuntime
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        emitWrapped(value[runtime.biometricsEnabledKey])
    }
    private suspend fun emitWrapped(value: Boolean?) {
        collector.emit(value)
    }
}
