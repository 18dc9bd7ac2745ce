/*
 * Delegates to the upload handler's makeRequest with two null arguments and returns its result.
 */
package com.draremex.passforcare.data.repositories

internal class DocumentUploadMakeRequestCall(
    private val handler: RepositoryDocuments.DocumentUploadCallHandler,
) {
    suspend operator fun invoke() = handler.makeRequest(null, null)
}
