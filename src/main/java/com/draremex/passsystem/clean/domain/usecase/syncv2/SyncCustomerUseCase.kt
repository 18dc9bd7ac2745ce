/*
 * Synchronises one customer with the server through a single etag-conditional fetch of the
 * customer and their documents. run resolves the office and token, and getCustomerWithDocs
 * compares the remote markers with the locally stored customer. Those markers are the
 * details-modified stamp, comms last-modified and care plan version, and only the sub-sync use
 * cases whose marker differs are run, each on Dispatchers.IO. The etag and last-check time are
 * saved locally so the next call sends the stored etag back. Every outcome, failures included, is
 * returned as a SyncCustomerResult inside Result.Success.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.request.communication.CommunicationListParams
import com.draremex.passsystem.clean.data.entity.response.DocumentListResponse
import com.draremex.passsystem.clean.domain.model.customer.CustomerStatus
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.syncv2.CustomerAdhocTaskParams
import com.draremex.passsystem.clean.domain.model.syncv2.customer.withDocs.CustomerWithDocsParams
import com.draremex.passsystem.clean.domain.model.syncv2.customer.withDocs.CustomerWithDocsResult
import com.draremex.passsystem.clean.domain.repository.LocalCarePlanRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteCarePlanRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteCustomerRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.joda.time.DateTime

/**
 * The care plan repositories are not kept as fields here; they are handed to the base class, which
 * supplies updateCarePlanIfNeeded.
 */
class SyncCustomerUseCase(
    private val remoteCustomerRepository: RemoteCustomerRepositoryInterface,
    private val localCustomerRepository: LocalCustomerRepositoryInterface,
    private val syncCustomerAdhocTasksUseCase: SyncCustomerAdhocTasksUseCase,
    private val syncCommunicationsUseCase: SyncCommunicationsUseCase,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val syncDocumentsUseCase: SyncDocumentsUseCase,
    private val syncCustomerDetailsUseCase: SyncCustomerDetailsUseCase,
    localCarePlanRepositoryInterface: LocalCarePlanRepositoryInterface,
    remoteCarePlanRepository: RemoteCarePlanRepositoryInterface,
    private val logger: Logger
) : SyncCustomerWithCpmBase<SyncCustomerUseCase.SyncCustomerResult, SyncCustomerUseCase.Params>(
    localCarePlanRepositoryInterface = localCarePlanRepositoryInterface,
    remoteCarePlanRepository = remoteCarePlanRepository,
    logger = logger) {

    /**
     * officeBid falls back to the logged-in user's office when null; photoKey is optional.
     */
    data class Params(val customerBid: String, val officeBid: String? = null, val photoKey: String? = null)

    /**
     * Error covers a missing local customer, missing credentials, a remote error response and any
     * thrown exception alike.
     */
    sealed class SyncCustomerResult {
        object Skipped : SyncCustomerResult()
        object Error : SyncCustomerResult()
        object Removed : SyncCustomerResult()
        object Updated : SyncCustomerResult()
    }

    /**
     * The `return` statements inside the nested run blocks are non-local, so they leave this
     * function directly.
     */
    private suspend fun getCustomerWithDocs(officeBid: String, token: String, customerBid: String): SyncCustomerResult {
        // The local copy must already exist: its stored markers are what the remote response is
        // compared against.
        val custLite = localCustomerRepository.getCustomer(customerBid) ?: return SyncCustomerResult.Error
        val custId = custLite.uuid
        // With no stored etag an empty string is sent, giving an unconditional fetch.
        val cwDocsEtag: String = localCustomerRepository.getCustomerWithDocsEtag(customerBid) ?: ""
        return remoteCustomerRepository.getCustomerWithDocs(CustomerWithDocsParams(officeBid, token, customerBid, cwDocsEtag))
            .run {
                val lastCheckTime = DateTime.now()
                // On an error response nothing is written locally, so neither the last-sync time
                // nor the etag moves.
                errorResponse?.let { SyncCustomerResult.Error }
                    ?: run {
                        // The last-sync time is recorded before the skip check, so a skipped sync
                        // still counts as checked.
                        localCustomerRepository.setCustomerLastSync(customerBid, lastCheckTime)

                        // Skipping returns before the etag is stored and before any sub-sync runs.
                        shouldSkip?.let { if (it) return SyncCustomerResult.Skipped }

                        val cwDocs = customerWithDocs
                        // A response without customer data yields an empty stamp, which triggers a
                        // details sync whenever the local stamp is non-empty.
                        val detailsModified = cwDocs?.detailsModified ?: ""
                        if (detailsModified != custLite.detailsModified) {
                            syncCustomerDetails(officeBid, custLite, this, token)}
                        // When cwDocs is null the remote value is null, so comms sync runs unless
                        // the local value is also null.
                        val commsChanged = custLite.commsLastModified != cwDocs?.commsLastModified
                        if (commsChanged) {
                            val param = CommunicationListParams(
                                token = token,
                                officeBid = officeBid,
                                ownerType = OwnerType.CUSTOMER,
                                ownerBid = custLite.bid
                            )
                            withContext(Dispatchers.IO) { syncCommunicationsUseCase.invoke(this, param) }
                        }

                        val localCpVersion = custLite.cpVersion
                        val remoteCpVersion = cwDocs?.cpVersion
                        // Unlike comms, a missing remote version never triggers the ad hoc task
                        // sync.
                        if (remoteCpVersion != null && remoteCpVersion != localCpVersion) {
                            withContext(Dispatchers.IO) { syncCustomerAdhocTasksUseCase.invoke(this, CustomerAdhocTaskParams(officeBid, token, customerBid)) }}

                        // The etag is stored only after the sub-syncs have been started, and only
                        // when the server sent one.
                        etag?.let { tag ->  localCustomerRepository.setCustomerWithDocsEtag(customerBid, tag) }
                        
                        // Both versions are passed to the base class, which decides whether the
                        // care plan needs refreshing.
                        cwDocs?.let { r -> updateCarePlanIfNeeded(custId, customerBid, officeBid, custLite.cpVersion, r.cpVersion, token) }
                        syncDocs(officeBid, customerBid, cwDocs?.documents)

                        // The status is read from the local entity loaded at the start, so it
                        // reflects the state before this sync.
                        return if (custLite.status == CustomerStatus.FINISHED) SyncCustomerResult.Removed else SyncCustomerResult.Updated
                    }}}

    private suspend fun syncCustomerDetails(officeBid: String, custLite: CustomerEntity, result: CustomerWithDocsResult, token: String) {
        // Messages passed to the completion callback go to the error log instead of stopping the
        // customer sync.
        withContext(Dispatchers.IO) { syncCustomerDetailsUseCase.invoke(this, SyncCustomerDetailsUseCase.Params(officeBid, custLite, result, token)) {
                it.result { msg -> logger.e(this::class.java, msg) }}}}

    private suspend fun syncDocs(officeBid: String, customerBid: String, docsLite: List<DocumentListResponse>?) {
        // A null document list means nothing to sync, while an empty list is still passed on.
        docsLite?.let { r -> withContext(Dispatchers.IO) { syncDocumentsUseCase.invoke(this, SyncDocumentsUseCase.Params(officeBid, OwnerType.CUSTOMER, customerBid, r)) }}}

    /**
     * Failures never surface as Result.Error; the caller inspects the SyncCustomerResult instead.
     */
    override suspend fun run(params: Params): Result<SyncCustomerResult, Exception> {
        return try {
            // store the new photo key and drop the temporary photo
            params.photoKey?.let { key ->
                localCustomerRepository.setPhotoKey(params.customerBid, key)
                localCustomerRepository.deleteTmpPhoto(params.customerBid)}
            
            // The explicit office wins, then the stored one; without either the sync ends as Error
            // before any network call.
            val officeBid = params.officeBid ?: localUserRepository.getOfficeBid() ?: return Result.Success(SyncCustomerResult.Error)
            val token = localUserRepository.getToken() ?: return Result.Success(SyncCustomerResult.Error)
            val customerWithDocs = getCustomerWithDocs(officeBid = officeBid, token = token, customerBid = params.customerBid)
            
            Result.Success(customerWithDocs)
        } catch (e: Exception) {
            // Exceptions are logged only at debug level before being reported as Error.
            logger.d(SyncCustomerUseCase::class.java, e)
            Result.Success(SyncCustomerResult.Error)
        }
    }
}
