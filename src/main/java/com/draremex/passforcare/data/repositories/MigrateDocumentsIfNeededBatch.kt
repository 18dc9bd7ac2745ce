/*
 * Runs migrateSingleDocument for each local bid concurrently and returns the results in input
 * order, with "--ERROR--" in place of each failed bid.
 */
package com.draremex.passforcare.data.repositories

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun RepositoryDocuments.migrateDocumentsIfNeededBatch(localDocumentBids: List<String>, owner: String, ownerBid: String): List<String> {
    return coroutineScope {
        localDocumentBids.map { bid ->
            async { migrateSingleDocument(this, bid, owner, ownerBid) }
        }.awaitAll()
    }
}
