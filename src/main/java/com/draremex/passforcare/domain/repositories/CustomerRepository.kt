/*
 * Customer data contract for the domain layer: local customer queries and flows, per-customer
 * sync-state checks, communications, server fetches that return Either with SyncResult2 as the
 * failure side, and the outbound queue hooks prepare, getRequestJson and handle that turn a
 * NetQueueBasePostRequest into an UploadResult. The default methods at the end only rename members
 * or reorder arguments before calling abstract ones, so either name reaches the same
 * implementation.
 */
package com.draremex.passforcare.domain.repositories

import app.data.OutboundQueueMetaData
import arrow.core.Either
import com.draremex.passforcare.data.datasources.workManager.UploadResult
import com.draremex.passforcare.data.models.NetQueueBasePostRequest
import com.draremex.passforcare.domain.entities.AboutMe
import com.draremex.passforcare.domain.entities.AdhocTask
import com.draremex.passforcare.domain.entities.CustomerDetailsResponse
import com.draremex.passforcare.domain.entities.CustomerUpdateRequest
import com.draremex.passforcare.domain.entities.EntityCommunication
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.usecases.customer.CustomerFilter
import com.draremex.passforcare.domain.usecases.customer.CustomerResult
import com.draremex.passforcare.domain.usecases.customer.CustomerStatus
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

interface CustomerRepository {
    suspend fun getAllLocalCustomers(): List<EntityCustomer>
    fun getManagerCommunicationsFlow(officeBid: String): Flow<List<EntityCommunication>>
    suspend fun initialiseUnreadCustomerCommunications(officeUuid: String)
    /**
     * Reports its outcome only through the callback, not a return value; the callback is a suspend
     * lambda, so it may itself call suspending code.
     */
    suspend fun updateFull(customerBid: String, accessToken: String, callback: suspend (result: SyncResult2) -> Unit)
    suspend fun getStoredCareplanHash(customerBid: String): String
    suspend fun hasCustomerCareplanVersionSynced(customerBid: String): Boolean
    suspend fun saveCommunication(communication: EntityCommunication)
    suspend fun getCustomerLastSyncElapsed(): Long?
    suspend fun hasCustomerDetailsSynced(customerBid: String): Boolean
    fun getCommunicationsFlow(bid: String): Flow<List<EntityCommunication>>
    suspend fun updateStoredCustomerBidsHash(tag: String)
    suspend fun hasCustomerAboutMeSynced(customerBid: String): Boolean
    /**
     * Suspends before handing back the Flow, unlike getCustomerFlow, which returns its Flow
     * without suspending.
     */
    suspend fun getAboutMeFlow(customerBid: String): Flow<AboutMe?>
    /**
     * A failure comes back as a SyncResult2 Left; status may be null.
     */
    suspend fun getCustomer(token: String, bid: String, useLocalCache: Boolean, status: String?): Either<SyncResult2, EntityCustomer>
    /**
     * Returns a plain list rather than a Flow, so callers get a snapshot taken at call time.
     */
    suspend fun getCustomersFiltered(
        customerStatus: CustomerStatus,
        filter: CustomerFilter,
        ascending: Boolean,
        filterByAge: Boolean,
        maxDate: DateTime
    ): List<EntityCustomer>
    suspend fun getCustomerDetails(token: String, bid: String): Either<SyncResult2, CustomerDetailsResponse>
    suspend fun getAdhocTasks(accessToken: String, customerBid: String, useDBCache: Boolean): Either<SyncResult2, List<AdhocTask>>
    suspend fun getStoredBidsHash(): String
    fun getCustomerFlow(bid: String): Flow<EntityCustomer?>
    suspend fun hasCustomerMedHistorySynced(customerBid: String): Boolean
    suspend fun setHasNfcTagAssigned(customerBid: String, hasNfcTagAssigned: DateTime)
    suspend fun setCustomerBidMapping(customerBid: String, customerBid2: String)
    /**
     * Right carries only Unit, so a success returns no data to the caller.
     */
    suspend fun enqueuePostCustomer(request: CustomerUpdateRequest): Either<SyncResult2, Unit>
    suspend fun updateCustomerAboutMe(aboutMe: AboutMe, customerBid: String)
    /**
     * Returns only a Boolean, so callers get no SyncResult2 detail when it fails.
     */
    suspend fun syncCustomerList(accessToken: String): Boolean
    /**
     * The request parameter is nullable, so implementations must accept a null request.
     */
    suspend fun prepare(request: NetQueueBasePostRequest?)
    suspend fun getRequestJson(request: NetQueueBasePostRequest): String
    /**
     * Header values are typed Any, not String, and the outcome is an UploadResult rather than an
     * Either.
     */
    suspend fun handle(
        request: NetQueueBasePostRequest,
        requestToken: OutboundQueueMetaData,
        headers: Map<String, Any>
    ): UploadResult

    // Called by the use cases; RepositoryCustomer does not have them yet.
    suspend fun getCustomerUuid(customerBid: String): String?
    suspend fun getCustomerSyncStatus(officeBid: String): SyncStatus
    suspend fun updateCustomerImage(imageUrl: String, userId: String)
    /**
     * onError is a plain, non-suspending lambda, unlike updateFull's callback, so it cannot call
     * suspending code directly.
     */
    suspend fun syncAboutMe(customerBid: String, officeBid: String, onError: (CustomerResult) -> Unit)
    /**
     * Returns a non-null AboutMe, whereas getAboutMeFlow emits nullable values.
     */
    suspend fun getAboutMeDetails(customerBid: String): AboutMe

    /** Fetches the office's customer list and brings the local customers in line with it. */
    suspend fun fetchCustomers(officeBid: String): SyncStatus

    /** Runs after the customer fetch (also when it failed): the post-sync customer-bids hash check. */
    suspend fun applyCustomerSync(officeBid: String)

    /** The PS callers' names: getCustomer (its token is the office bid), updateFull, getAllLocalCustomers, enqueuePostCustomer. */
    suspend fun fetchCustomer(officeBid: String, customerBid: String, useLocalCache: Boolean, status: String?): Either<SyncResult2, EntityCustomer> =
        getCustomer(officeBid, customerBid, useLocalCache, status)
    /**
     * Passes officeBid into updateFull's accessToken parameter; for example fetchCustomer("c1",
     * "o1", cb) calls updateFull("c1", "o1", cb).
     */
    suspend fun fetchCustomer(customerBid: String, officeBid: String, onError: suspend (result: SyncResult2) -> Unit) =
        updateFull(customerBid, officeBid, onError)
    /**
     * Works like the three-argument fetchCustomer with an empty callback, so any SyncResult2
     * passed to that callback is ignored.
     */
    suspend fun syncCustomer(officeBid: String, customerBid: String) = updateFull(customerBid, officeBid) { }
    suspend fun getAllCustomers(): List<EntityCustomer> = getAllLocalCustomers()
    /**
     * Only renames enqueuePostCustomer; its Either is returned unchanged.
     */
    suspend fun updateCustomer(request: CustomerUpdateRequest): Either<SyncResult2, Unit> = enqueuePostCustomer(request)
    /** The office's customer list sync (fetch plus the post-sync check); the status is not needed here. */
    suspend fun syncCustomers(officeBid: String) {
        // Delegates entirely to getCustomerSyncStatus and discards the SyncStatus it returns.
        getCustomerSyncStatus(officeBid)
    }

    /** True when the customer with this uuid is stored on the device. */
    suspend fun hasCustomerLocally(customerUuid: String): Boolean
}
