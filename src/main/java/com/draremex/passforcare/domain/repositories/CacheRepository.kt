package com.draremex.passforcare.domain.repositories

/**
 * Tracks the one-off migration of the stored documents: whether it still has to run, and marking
 * it done once the documents have been synced again.
 */
interface CacheRepository {
    suspend fun isMigrationNeeded(): Boolean
    suspend fun setMigrationCompleted()
}
