package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.dataStore.DataStoreRepository
import com.draremex.passforcare.domain.repositories.CacheRepository

/**
 * Keeps whether the stored documents were migrated in the runtime settings (migratedDocuments).
 */
class DocumentMigrationStateRepository(
    private val dataStorePreferencesRuntime: DataStoreRepository,
) : CacheRepository {

    // closeStore reads the migratedDocuments flag.
    override suspend fun isMigrationNeeded(): Boolean = !dataStorePreferencesRuntime.closeStore()

    // readUser sets the migratedDocuments flag.
    override suspend fun setMigrationCompleted() {
        dataStorePreferencesRuntime.readUser()
    }
}
