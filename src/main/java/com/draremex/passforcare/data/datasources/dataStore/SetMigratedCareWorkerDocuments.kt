/*
 * Records hasMigrated under the runtime's migratedCareWorkerDocumentsKey, overwriting any value
 * already stored in these mutable preferences.
 */
package com.draremex.passforcare.data.datasources.dataStore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setMigratedCareWorkerDocuments(
    runtime: DataStorePreferencesRuntime,
    hasMigrated: Boolean
) {
    this[runtime.migratedCareWorkerDocumentsKey] = hasMigrated
}
