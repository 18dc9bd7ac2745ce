/*
 * Binds officeBid, ownerType, ownerBid and documentBid at construction, so a later invoke fetches
 * that document from the repository's backend and returns the backend's result.
 */
package com.draremex.passforcare.data.repositories

internal class FetchAndSaveDocumentLambda(
    private val documents: RepositoryDocuments,
    private val officeBid: String,
    private val ownerType: String,
    private val ownerBid: String,
    private val documentBid: String,
) {
    suspend operator fun invoke() = documents.backend.getDocument(
        officeBid,
        ownerType,
        ownerBid,
        documentBid,
    )
}
