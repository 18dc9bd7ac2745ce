/*
 * Careworker data access for the domain layer: local reads and writes of EntityCareworker,
 * list-wide and per-careworker last-sync timestamps, a saved list filter, and office-scoped server
 * fetches that return Either with SyncResult2 on the failure side. Two Flows let callers observe
 * the stored list and one careworker's bid. The default methods at the end only forward to
 * abstract members, so implementers need not provide them.
 */
package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.CareworkerFullResponse
import com.draremex.passforcare.domain.entities.CareworkerWithDocsResponse
import com.draremex.passforcare.domain.entities.CareworkersResponse
import com.draremex.passforcare.domain.entities.EntityCareworker
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

interface CareworkerRepository {
    suspend fun getCareworkers(): List<EntityCareworker>
    /**
     * Nullable, so callers must handle a missing list-wide sync time.
     */
    fun getCareworkersLastSync(): DateTime?
    fun setCareworkersLastSync(time: DateTime)
    /**
     * Keyed by careworker bid and kept apart from the list-wide time; clearCareworkerLastSync
     * removes only this per-bid entry.
     */
    fun getCareworkerLastSync(bid: String): DateTime?
    fun setCareworkerLastSync(bid: String, time: DateTime)
    fun clearCareworkerLastSync(bid: String)
    fun getEtag(): String?
    fun getFilter(): CareWorkersFilterSetup
    fun setFilter(filter: CareWorkersFilterSetup)
    fun observeList(): Flow<List<EntityCareworker>>
    fun observeCareworkerBid(careworkerBid: String): Flow<String>
    suspend fun updatePhotoKey(bid: String, key: String)
    /**
     * A failure is carried as a SyncResult2 Left; Right holds the parsed CareworkersResponse.
     */
    suspend fun get(officeBid: String): Either<SyncResult2, CareworkersResponse>
    suspend fun delete(bid: String)
    suspend fun deleteAll(bids: List<String>)
    suspend fun getWithDocs(officeBid: String, careworkerBid: String): Either<SyncResult2, CareworkerWithDocsResponse>
    suspend fun save(entity: EntityCareworker)
    suspend fun getCareworkerPhotoKey(bid: String): Either<SyncResult2, String?>
    /**
     * officeBid is nullable; countByRole forwards its role string as this single argument.
     */
    suspend fun count(officeBid: String?): Int
    suspend fun getRoles(): List<String>
    suspend fun getCareWorker(bid: String): EntityCareworker?
    suspend fun getCareWorkerLiteDetails(bid: String): EntityCareworker?
    suspend fun getFull(officeBid: String, bid: String): Either<SyncResult2, CareworkerFullResponse>

    /** The PS callers' names for count (which counts by role), getCareWorker, updatePhotoKey and save. */
    suspend fun countByRole(role: String): Int = count(role)
    suspend fun getCareworkerByBid(bid: String): EntityCareworker? = getCareWorker(bid)
    suspend fun setPhotoKey(bid: String, key: String) = updatePhotoKey(bid, key)
    suspend fun upsertCareworker(entity: EntityCareworker) = save(entity)
    /**
     * Returns the same Flow as observeList under another name.
     */
    fun observeCareworkers(): Flow<List<EntityCareworker>> = observeList()
}
