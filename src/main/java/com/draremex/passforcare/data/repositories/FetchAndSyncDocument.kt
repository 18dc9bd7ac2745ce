package com.draremex.passforcare.data.repositories

suspend fun RepositoryDocuments.fetchAndSyncDocument(
    officeBid: String,
    ownerType: String,
    ownerBid: String,
    bid: String,
    syncedBids: MutableList<String>
) {
    // The bid is recorded only after fetchAndSaveDocument succeeds.
    if (fetchAndSaveDocument(officeBid, ownerType, ownerBid, bid, false).isLeft()) return
    syncedBids.add(bid)
}
