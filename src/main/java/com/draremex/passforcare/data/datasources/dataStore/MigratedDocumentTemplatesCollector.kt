package com.draremex.passforcare.data.datasources.dataStore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

// Forwards the document templates migration flag read from each preferences value.
internal class MigratedDocumentTemplatesCollector<T>(
    private val upstream: FlowCollector<Boolean?>,
    private val runtime: DataStorePreferencesRuntime
) : FlowCollector<T> {
    /**
     * The cast assumes upstream emits Preferences; a missing key emits null, not false.
     */
    override suspend fun emit(value: T) {
        upstream.emit((value as Preferences)[runtime.migratedDocumentTemplatesKey])
    }
}
