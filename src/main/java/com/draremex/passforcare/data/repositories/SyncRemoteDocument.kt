/*
 * Re-fetches one remote document when its version or display name differs from the local sync
 * record, then adds its bid to syncedBids. A remote document with a null bid is logged and
 * skipped.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.Document
import kotlinx.coroutines.CoroutineScope
import records.DocumentSyncInfo

suspend fun RepositoryDocuments.syncRemoteDocument(
    scope: CoroutineScope, remoteDoc: Document, localDocumentSyncInfoData: List<DocumentSyncInfo>,
    officeBid: String, ownerType: String, ownerBid: String,
    syncedBids: MutableList<String>
) {
    val bid = remoteDoc.bid
    if (bid == null) {
        logger.logEntry(scope::class.java.name, "This should not happen: Document from backend has null bid")
        return
    }

    // first throws NoSuchElementException when no local record has this bid.
    val localDocument = localDocumentSyncInfoData.first() {
        it.bid == remoteDoc.bid
    }

    if (localDocument.version == remoteDoc.version && localDocument.displayName == remoteDoc.displayName) {
        logger.logError(scope::class.java.name, "Local document ${localDocument.displayName} of Bid ${localDocument.bid} is already up to date")
        return
    } else {
        // Unlike fetchAndSyncDocument, the bid is added even when the fetch fails, because the
        // result is ignored.
        fetchAndSaveDocument(officeBid, ownerType, ownerBid, bid, false)
        syncedBids.add(bid)
    }
}
