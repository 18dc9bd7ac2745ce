package com.draremex.passforcare.domain.repositories

/**
 * The migration state shared by all stored documents (templates, customer and care worker
 * documents): RepositoryDocumentMigration.
 */
interface DocumentMigrationRepository {
    suspend fun shouldMigrateDocumentTemplates(): Boolean
    suspend fun resetMigrationState()
    suspend fun shouldMigrateCustomerDocuments(): Boolean
    suspend fun resetCustomerMigration()
    suspend fun shouldMigrateCareWorkerDocuments(): Boolean
    suspend fun resetCareWorkerMigration()

    /** Whether the care workers' documents still have to be fetched again for the migration. */
    suspend fun migrateDocuments(): Boolean

    /** Marks the care worker document migration done after a full care worker sync. */
    suspend fun completeMigration()
}
