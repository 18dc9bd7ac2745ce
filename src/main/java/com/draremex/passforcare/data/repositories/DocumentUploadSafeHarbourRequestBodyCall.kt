/*
 * Asks the upload handler for the safe harbour request body, passing null, and returns what it
 * builds.
 */
package com.draremex.passforcare.data.repositories

internal class DocumentUploadSafeHarbourRequestBodyCall(
    private val handler: RepositoryDocuments.DocumentUploadCallHandler,
) {
    suspend operator fun invoke() = handler.getDocumentUploadSafeHarbourRequestBody(null)
}
