/*
 * Enqueues a document upload through the repository, passing null for both arguments.
 */
package com.draremex.passforcare.data.repositories

internal class EnqueueDocumentUploadCall(
    private val documents: RepositoryDocuments,
) {
    suspend operator fun invoke() = documents.enqueueDocumentUpload(null, null)
}
