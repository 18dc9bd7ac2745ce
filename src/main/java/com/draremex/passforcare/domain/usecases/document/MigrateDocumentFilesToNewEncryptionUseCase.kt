/*
 * Moves stored document files and then template files to a new encryption, guarded by a completion
 * flag the repository keeps. invoke checks the flag and runs the two migrations in that order
 * through a shared reporting helper. It sets the flag only if both finish without throwing. Any
 * exception is logged and the flag stays unset, so a later call runs the whole migration again.
 */
package com.draremex.passforcare.domain.usecases.document

import com.draremex.passforcare.domain.repositories.DocumentRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository

class MigrateDocumentFilesToNewEncryptionUseCase(
    private val repositoryDocuments: DocumentRepository,
    private val logger: LoggerRepository
) {

    suspend operator fun invoke() {
        if (repositoryDocuments.isMigrationComplete()) return
        try {
            migrateWithReport(
                migrate = { repositoryDocuments.migrateDocumentFilesToNewEncryption() },
                successMessage = "All document files migrated successfully.",
                failureMessage = "Some document files failed to migrate."
            )
            migrateWithReport(
                migrate = { repositoryDocuments.migrateDocumentTemplateFilesToNewEncryption() },
                successMessage = "All document template files migrated successfully.",
                failureMessage = "Some document template files failed to migrate."
            )
            // This line is reached even when some files came back null, because only a thrown
            // exception skips it.
            repositoryDocuments.markMigrationComplete()
        } catch (e: Exception) {
            logger.logException("MigrateDocumentFilesToNewEncryptionUseCase", e)
        }
    }

    private suspend fun migrateWithReport(
        migrate: suspend () -> Map<String, Any?>,
        successMessage: String,
        failureMessage: String
    ) {
        // Each map key names a file. For example, 10 entries with 2 null values log the failure
        // message ending in [2/10], then list both keys, one per line.
        val result = migrate()
        // Entries without a value are the files that failed to migrate
        val failed = result.filterValues { it == null }
        if (failed.isEmpty()) {
            logger.logInfo("MigrateDocumentFilesToNewEncryptionUseCase", successMessage)
        } else {
            logger.logError(
                "MigrateDocumentFilesToNewEncryptionUseCase",
                "$failureMessage [${failed.size}/${result.size}]."
            )
            logger.logInfo(
                "MigrateDocumentFilesToNewEncryptionUseCase",
                failed.keys.joinToString(separator = "\n", prefix = "Failed to migrate files:\n", postfix = "\n")
            )
        }
    }

}
