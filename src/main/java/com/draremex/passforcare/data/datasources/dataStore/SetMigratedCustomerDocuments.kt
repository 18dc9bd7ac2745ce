/*
 * Writes hasMigrated under the runtime's migratedDocumentsKey, overwriting any existing entry in
 * these mutable preferences.
 */
package com.draremex.passforcare.data.datasources.dataStore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setMigratedCustomerDocuments(
    runtime: DataStorePreferencesRuntime,
    hasMigrated: Boolean
) {
    this[runtime.migratedDocumentsKey] = hasMigrated
}
