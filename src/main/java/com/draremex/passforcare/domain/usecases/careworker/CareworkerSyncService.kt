/*
 * Declares two suspend sync operations, one for an office's care workers and one for the logged-in
 * care worker, both driven by a single SyncParams bundle.
 */
package com.draremex.passforcare.domain.usecases.careworker

import com.draremex.passforcare.domain.entities.EntityCareworker

interface CareworkerSyncService {
    suspend fun sync(params: SyncParams)
    suspend fun syncLoggedInCareworker(params: SyncParams)

    data class SyncParams(
        val officeBid: String,
        val token: String,
        val hasAccess: Boolean,
        val careworkerBid: String,
        val entityCareworker: EntityCareworker?,
    )
}
