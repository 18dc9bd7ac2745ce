/*
 * Syncs documents in two concurrent phases inside the caller's coroutine scope. Every bid in
 * addDocumentBids goes to syncDocumentBid, and all of those calls finish first. Then
 * syncDocumentSyncInfo runs for each remote document whose bid is in commonDocumentBids. Both
 * phases share the documents repository and the syncedBids list, and only the second phase's
 * results are returned.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.Document
import app.data.DbDocumentSyncInfoData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.syncDocumentsForUpdate(
    addDocumentBids: MutableSet<String>,
    remoteLiteDocuments: List<Document>,
    documents: RepositoryDocuments,
    officeBid: String,
    ownerType: String,
    ownerBid: String,
    syncedBids: MutableList<String>,
    commonDocumentBids: Set<String>,
    localDocumentSyncInfoData: List<DbDocumentSyncInfoData>
): List<*> {
    // The first phase's results are discarded, and awaitAll holds back the second phase until
    // every call has finished.
    addDocumentBids.toList().map { bid ->
        async {
            syncDocumentBid(
                target = documents,
                officeBid = officeBid,
                ownerType = ownerType,
                ownerBid = ownerBid,
                bid = bid,
                syncedBids = syncedBids,
            )
        }
    }.awaitAll()

    // Get only the common ones and start the sync
    return remoteLiteDocuments.filter { document ->
        commonDocumentBids.contains(document.bid)
    }.map { document ->
        async {
            // Each call receives the whole local sync-info list. The returned list follows the
            // order of the filtered remote documents.
            syncDocumentSyncInfo(
                document = document,
                dbDocumentSyncInfoData = localDocumentSyncInfoData,
                target = documents,
                officeBid = officeBid,
                ownerType = ownerType,
                ownerBid = ownerBid,
                syncedBids = syncedBids
            )
        }
    }.awaitAll()
}
