/*
 * Turns the preferences flow into a cold Boolean? flow for the migrated customer documents flag.
 * It does this by wrapping each downstream collector in MigratedCustomerDocumentsCollector before
 * subscribing upstream.
 */
package com.draremex.passforcare.data.datasources.dataStore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each preferences snapshot to the "migrated customer documents" flag.
internal class MigratedCustomerDocumentsFlow(
    private val upstream: Flow<Preferences>,
    private val runtime: DataStorePreferencesRuntime
) : Flow<Boolean?> {
    /**
     * Each call builds its own wrapper, so separate collectors share only the upstream and the
     * runtime.
     */
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect(MigratedCustomerDocumentsCollector(collector, runtime))
    }
}
