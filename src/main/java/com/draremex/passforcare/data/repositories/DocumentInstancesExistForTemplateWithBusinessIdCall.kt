/*
 * Forwards to the repository's business-id template check with null for all three arguments and
 * returns its result.
 */
package com.draremex.passforcare.data.repositories

internal class DocumentInstancesExistForTemplateWithBusinessIdCall(
    private val documents: RepositoryDocuments,
) {
    suspend operator fun invoke() =
        documents.documentInstancesExistsForTemplateWithBusinessId(null, null, null)
}
