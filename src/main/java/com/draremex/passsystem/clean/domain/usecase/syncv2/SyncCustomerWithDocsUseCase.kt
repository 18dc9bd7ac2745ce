/*
 * Syncs one customer with the server through a fetch of the customer and its documents, sent with
 * the stored etag, then refreshes each local area only where the server's markers differ from what
 * is stored. The run path fetches, records the sync time, and returns early when the server result
 * says to skip. Otherwise it syncs details, communications, adhoc tasks and the care plan, stores
 * the new etag, syncs documents, and returns the distinct template version uuids of those
 * documents. Each sub-sync runs inside withContext(Dispatchers.IO), which returns only after
 * coroutines launched in its scope finish.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passforcare.domain.usecases.document.DocumentsForOwnerUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.request.communication.CommunicationListParams
import com.draremex.passforcare.domain.usecases.document.DocumentListResponse
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.syncv2.CustomerAdhocTaskParams
import com.draremex.passsystem.clean.domain.model.syncv2.customer.withDocs.CustomerWithDocsParams
import com.draremex.passsystem.clean.domain.model.syncv2.customer.withDocs.CustomerWithDocsResult
import com.draremex.passsystem.clean.domain.repository.LocalCarePlanRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteCarePlanRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteCustomerRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class SyncCustomerWithDocsUseCase(
    private val localCustomerRepository: LocalCustomerRepositoryInterface,
    private val remoteCustomerRepository: RemoteCustomerRepositoryInterface,
    private val syncDocumentsUseCase: SyncDocumentsUseCase,
    internal val syncCommunicationsUseCase : SyncCommunicationsUseCase,
    private val syncCustomerDetailsUseCase: SyncCustomerDetailsUseCase,
    internal val syncCustomerAdhocTasksUseCase: SyncCustomerAdhocTasksUseCase,
    localCarePlanRepositoryInterface: LocalCarePlanRepositoryInterface,
    remoteCarePlanRepository: RemoteCarePlanRepositoryInterface,
    private val logger: Logger
) : SyncCustomerWithCpmBase<List<String>, SyncCustomerWithDocsUseCase.Params>(localCarePlanRepositoryInterface, remoteCarePlanRepository, logger) {
    /**
     * custLite is the stored customer whose bid identifies the customer and whose cpVersion serves
     * as the old care plan version.
     */
    data class Params (
        val officeBid: String,
        val token: String,
        val custLite: CustomerEntity,
    )

    override suspend fun run(params: Params): Result<List<String>, Exception> {
        val custLite = params.custLite
        val bid = custLite.bid
        val officeBid = params.officeBid
        val token = params.token

        /**
         * The stored etag lets the remote repository report an unchanged customer; with none
         * stored, an empty value is sent.
         */
        val local = localCustomerRepository.getCustomerWithDocsEtag(bid) ?: ""
        val result = remoteCustomerRepository.getCustomerWithDocs(
            CustomerWithDocsParams(params.officeBid, params.token, custLite.bid, local)
        )

        result.errorResponse?.let {
            // The original throwable is kept when it is an Exception; otherwise a new one carries
            // the error text and HTTP status code.
            val e = it.throwable as? Exception ?: Exception("message: ${it.error}, code: ${it.httpStatusCode}")
            logger.d(SyncCustomerWithDocsUseCase::class.java, e)
            return Result.Failure(e)
        }
        
        val customerWithDocs = result.customerWithDocs

        /**
         * The sync time is set after any successful response, skipped ones included, and before
         * the sub-syncs, so it stays set even if a later step throws.
         */
        localCustomerRepository.setCustomerLastSync(bid, DateTime.now())

        /**
         * A skip returns an empty uuid list and leaves the etag, details and documents untouched.
         */
        if (result.shouldSkip) {
            return Result.Success(listOf())
        }

        val fromDb = localCustomerRepository.getCustomer(bid)

        // Customer details
        if ((customerWithDocs?.detailsModified ?: "") != fromDb?.detailsModified) {
            // A missing server value is compared as "", so a customer absent from the database
            // (null) always triggers a details sync.
            syncCustomerDetails(officeBid, custLite, result, token)
        }

        // Communications
        if (fromDb?.commsLastModified != customerWithDocs?.commsLastModified) {
            // Raw values are compared here, so two nulls skip the sync, while a null on one side
            // only triggers it.
            withContext(Dispatchers.IO) {
                syncCommunicationsUseCase(
                    this,
                    CommunicationListParams(
                        token,
                        officeBid,
                        OwnerType.CUSTOMER,
                        custLite.bid,
                    )
                )
            }
        }

        // Adhoc tasks
        val cpVersion = customerWithDocs?.cpVersion
        /**
         * Adhoc tasks sync only when the server sends a version; for example, server 5 and stored
         * 4 syncs, while server null never does.
         */
        if (cpVersion != null && cpVersion != fromDb?.cpVersion) {
            withContext(Dispatchers.IO) {
                syncCustomerAdhocTasksUseCase(
                    this,
                    CustomerAdhocTaskParams(
                        officeBid,
                        token,
                        bid
                    )
                )
            }
        }

        // Care plan
        if (customerWithDocs?.cpVersion != null) {
            // The old version comes from the passed-in custLite, not from the database row used
            // for the adhoc task check.
            updateCarePlanIfNeeded(
                customerUuid = custLite.uuid,
                customerBid = bid,
                officeBid = officeBid,
                oldCpVersion = custLite.cpVersion,
                newCpVersion = customerWithDocs.cpVersion,
                token = token
            )
        }

        // Etag
        result.etag?.let {
            // The etag is saved only after the steps above; if one throws, the old etag stays and
            // the next run fetches again.
            localCustomerRepository.setCustomerWithDocsEtag(bid, it)
        }

        // Documents
        syncDocs(officeBid, bid, customerWithDocs?.documents)

        /**
         * For documents with template versions A, A and B the result is [A, B]; null documents
         * give an empty list.
         */
        val templateVersionUuids = customerWithDocs?.documents
            ?.map { it.templateVersionUuid }
            ?.distinct() ?: listOf()

        return Result.Success(templateVersionUuids)
    }

    suspend fun syncCustomerDetails(
            officeBid: String,
            custLite: CustomerEntity,
            result: CustomerWithDocsResult,
            token: String,
    ) {
        withContext(Dispatchers.IO) {
            // Failures are only logged, so a failed details sync does not fail run.
            syncCustomerDetailsUseCase(
                this,
                SyncCustomerDetailsUseCase.Params(
                    officeBid,
                    custLite,
                    result,
                    token
                )
            ) { r -> r.result({}) { logger.d(javaClass, it) } }
        }
    }

    suspend fun syncDocs(
            officeBid: String,
            customerBid: String,
            docsLite: List<DocumentListResponse>?,
    ) {
        // A null or empty list skips document sync entirely.
        if (!docsLite.isNullOrEmpty()) {
            withContext(Dispatchers.IO) {
                syncDocumentsUseCase(
                    this,
                    DocumentsForOwnerUseCase.Params(
                        officeBid,
                        OwnerType.CUSTOMER,
                        customerBid,
                        docsLite
                    )
                )
            }
        }
    }
}
