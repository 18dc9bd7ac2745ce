/*
 * Forwards to fetchAndSaveDocumentTemplateIfDoesNotExist with null for both arguments and returns
 * its result.
 */
package com.draremex.passforcare.data.repositories

internal class FetchAndSaveDocumentTemplateIfDoesNotExistCall(
    private val documents: RepositoryDocuments,
) {
    suspend operator fun invoke() =
        documents.fetchAndSaveDocumentTemplateIfDoesNotExist(null, null)
}
