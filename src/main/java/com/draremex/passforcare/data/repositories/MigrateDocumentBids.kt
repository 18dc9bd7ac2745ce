package com.draremex.passforcare.data.repositories

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * coroutineScope returns only after every fetch finishes; if one fetch throws, the remaining
 * fetches are cancelled and the error is rethrown.
 */
suspend fun RepositoryDocuments.migrateDocumentBids(bidsList: List<String>, officeBid: String, ownerType: String, ownerBid: String) {
    coroutineScope {
        // Fetch all documents concurrently and wait for every one of them
        val jobs = bidsList.map { bid ->
            async {
                fetchAndSaveDocument(officeBid, ownerType, ownerBid, bid, false)
            }
        }
        jobs.awaitAll()
    }
}
