/*
 * Delegates to fetchAndSaveDocument with four null arguments and false as the last flag.
 */
package com.draremex.passforcare.data.repositories

internal class FetchAndSaveDocumentCall(
    private val documents: RepositoryDocuments,
) {
    suspend operator fun invoke() = documents.fetchAndSaveDocument(null, null, null, null, false)
}
