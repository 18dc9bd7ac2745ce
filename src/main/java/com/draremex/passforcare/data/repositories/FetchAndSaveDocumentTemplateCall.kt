/*
 * Delegates to fetchAndSaveDocumentTemplate with two null arguments and false as the flag.
 */
package com.draremex.passforcare.data.repositories

internal class FetchAndSaveDocumentTemplateCall(
    private val documents: RepositoryDocuments,
) {
    suspend operator fun invoke() = documents.fetchAndSaveDocumentTemplate(null, null, false)
}
