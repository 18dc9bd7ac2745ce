/*
 * Writes hasMigrated under the runtime's migratedDocumentImagesKey, overwriting any existing entry
 * in these mutable preferences.
 */
package com.draremex.passforcare.data.datasources.dataStore

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setMigratedDocumentImages(
    runtime: DataStorePreferencesRuntime,
    hasMigrated: Boolean
) {
    this[runtime.migratedDocumentImagesKey] = hasMigrated
}
