/*
 * Adapts a downstream Boolean? collector to accept preferences snapshots, emitting the value
 * stored under migratedCareWorkerDocumentsKey for each, or null when it is unset.
 */
package com.draremex.passforcare.data.datasources.dataStore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferenceMappingFlowCollector(
    private val collector: FlowCollector<Boolean?>,
    private val runtime: DataStorePreferencesRuntime
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        emitWrapped(value[runtime.migratedCareWorkerDocumentsKey])
    }
    private suspend fun emitWrapped(value: Boolean?) {
        this.collector.emit(value)
    }
}
