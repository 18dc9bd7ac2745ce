/*
 * Writes hasMigrated under the runtime's migratedDocumentTemplatesKey, replacing any earlier entry
 * in these mutable preferences.
 */
package com.draremex.passforcare.data.datasources.dataStore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setMigratedDocumentTemplates(
    runtime: DataStorePreferencesRuntime,
    hasMigrated: Boolean
) {
    this[runtime.migratedDocumentTemplatesKey] = hasMigrated
}
