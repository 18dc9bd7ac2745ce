package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.DataSourceRuntimeSettings
import com.draremex.passforcare.data.datasources.DocumentDataSource
import com.draremex.passforcare.data.datasources.DocumentTemplateDatabaseDataSource
import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.domain.repositories.DocumentMigrationRepository

/**
 * Specific repository for migration operations that are common to all documents (customers, care workers, etc.)
 *
 * This repository provides shared functionality for:
 * - Document template migration
 * - Migration state management
 */

class RepositoryDocumentMigration internal constructor(
    private val dataSourceRuntimeSettings: DataSourceRuntimeSettings,
    private val dataSourceDatabaseDocument: DocumentDataSource,
    private val dataSourceDatabaseDocumentTemplate: DocumentTemplateDatabaseDataSource
) : DocumentMigrationRepository {

    // ========== Document Template Migration ==========

    /**
     * Check if document templates need to be migrated
     * True when templates exist and the settings do not mark them as migrated
     */
    override suspend fun shouldMigrateDocumentTemplates(): Boolean {

        // Check if we have any document templates
        val count = dataSourceDatabaseDocumentTemplate.countDocumentTemplates()
        // With zero templates this returns false even when the migrated flag is unset.
        val hasTemplates = count > 0

        // Get the migration flag from settings
        val alreadyMigrated = dataSourceRuntimeSettings.isDocumentTemplatesMigrated()

        // Need to migrate if we have templates but they're not marked as migrated
        return hasTemplates && !alreadyMigrated
    }

    /**
     * Clears every migration flag. After this, each should* check returns true wherever matching
     * data exists.
     */
    override suspend fun resetMigrationState() {
        dataSourceRuntimeSettings.resetAllMigrations()
    }

    // ========== CUSTOMER Migration ==========

    /**
     * Check if CUSTOMER documents need to be migrated
     * True when CUSTOMER documents exist and the settings do not mark them as migrated
     */
    override suspend fun shouldMigrateCustomerDocuments(): Boolean {
        // Check if there are CUSTOMER documents
        val count = dataSourceDatabaseDocument.countByOwner(DocumentOwnerType.CUSTOMER)
        // With no CUSTOMER documents there is nothing to migrate, whatever the flag says.
        val hasDocuments = count > 0

        // Get the migration flag from settings
        val alreadyMigrated = dataSourceRuntimeSettings.isCustomerMigrated()

        // Need to migrate if we have documents and not yet migrated
        return (hasDocuments) && !alreadyMigrated
    }

    /**
     * Clears only the CUSTOMER flag; template and CAREWORKER flags keep their values.
     */
    override suspend fun resetCustomerMigration() {
        dataSourceRuntimeSettings.resetCustomerMigration()
    }

    // ========== CAREWORKER Migration ==========

    override suspend fun shouldMigrateCareWorkerDocuments(): Boolean {
        // Check if there are CAREWORKER documents
        val count = dataSourceDatabaseDocument.countByOwner(DocumentOwnerType.CAREWORKER)
        // With no CAREWORKER documents there is nothing to migrate, whatever the flag says.
        val hasDocuments = count > 0

        // Get the migration flag from settings
        val alreadyMigrated = dataSourceRuntimeSettings.isCareWorkerMigrated()

        // Need to migrate if we have documents and not yet migrated
        return hasDocuments && !alreadyMigrated
    }

    /**
     * Clears only the CAREWORKER flag; the other flags keep their values.
     */
    override suspend fun resetCareWorkerMigration() {
        dataSourceRuntimeSettings.resetCareWorkerMigration()
    }
}
