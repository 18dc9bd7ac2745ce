/*
 * Declares the suspending local store for care workers: cached entities, last-sync times and
 * ETags, photo keys, the saved list filter and role lookups. Sync times and ETags are kept both
 * for the whole list and per worker, so the list and a single worker can be refreshed separately.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.data.entity.careWorker.CareWorkerEntity
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.CareWorkersFilterSetup
import org.joda.time.DateTime

interface LocalCareWorkerRepositoryInterface {
    suspend fun insertCareWorkerDetails(careWorkerEntity: CareWorkerEntity)
    suspend fun getCareWorkers(): List<CareWorkerEntity>
    suspend fun deleteCareWorkerByBidFromPrefs(workerId: String)
    suspend fun getCareWorkersLastSync(): DateTime?
    suspend fun setCareWorkersLastSync(lastUpdatedTime: DateTime)
    /**
     * Keyed by workerId, separate from the list-wide time above; null means no time is stored for
     * that worker.
     */
    suspend fun getCareWorkerLastSync(workerId: String): DateTime?
    suspend fun setCareWorkerLastSync(workerId: String, lastUpdatedTime: DateTime)
    suspend fun getCareWorker(bid: String): CareWorkerEntity?
    suspend fun getCareWorkerLiteDetails(careworkerBid: String): CareWorkerEntity?
    suspend fun getPhotoKey(careWorkerBid: String): String?
    suspend fun setPhotoKey(careWorkerBid: String, photoKey: String)
    /**
     * The per-worker ETag is keyed by bid and kept apart from the list ETag below.
     */
    suspend fun setCareWorkerWithDocsEtag(bid: String, etag: String)
    suspend fun getCareWorkerWithDocsEtag(bid: String): String?
    suspend fun setCareWorkersListEtag(etag: String)
    suspend fun getCareWorkersListEtag(): String?
    suspend fun setFilter(filter: CareWorkersFilterSetup)
    /**
     * Returns a non-null filter, so an implementation has to produce one even when none was saved.
     */
    suspend fun getFilter(): CareWorkersFilterSetup
    /**
     * The returned list may contain null roles.
     */
    suspend fun getAllRoles(): List<String?>
    suspend fun getRoleSize(role: String): Int
    /**
     * Both the list and its elements are nullable, so implementations have to accept a null list
     * and null bids.
     */
    suspend fun deleteCareWorkersByBids(bids: List<String?>?)
}
