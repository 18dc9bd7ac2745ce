package com.draremex.passforcare.data.repositories

suspend fun RepositoryDocuments.fetchAndSyncDocument(
    officeBid: String,
    ownerType: String,
    ownerBid: String,
    bid: String,
    syncedBids: MutableList<String>
) {
    fetchAndSaveDocument(officeBid, ownerType, ownerBid, bid, false)
    // The bid is recorded only after fetchAndSaveDocument returns without throwing.
    syncedBids.add(bid)
}
