/*
 * Brings the locally stored customers of an office in line with the server's customer list. The
 * remote list is requested with the stored etag and compared with local customers by bid. New
 * customers are fetched in full, removed ones are deleted, and common ones go to
 * UpdateCustomersUseCase. The two template lists and hasSyncFailures are reset at the start of
 * each run. They are filled by the callbacks of the fetch and update steps, read by
 * SyncOwnerTemplatesUseCase, and decide whether the new etag is stored.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import androidx.compose.runtime.internal.StabilityInferred
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.syncv2.customer.list.CustomersListParams
import com.draremex.passsystem.clean.domain.model.syncv2.customer.list.CustomersListResult
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.UseCase
import com.draremex.passsystem.shared.ErrorResponse
import com.draremex.passsystem.shared.application.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

@StabilityInferred(parameters = 0)
class SyncCustomersUseCase(
    private val remoteCustomerRepository: RemoteCustomerRepositoryInterface,
    private val localCustomerRepository: LocalCustomerRepositoryInterface,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val syncOwnerTemplatesUseCase: SyncOwnerTemplatesUseCase,
    private val getCustomerFullUseCase: GetCustomerFullUseCase,
    private val updateCustomersUseCase: UpdateCustomersUseCase,
    private val logger: Logger
) : UseCase<CustomersListResult, CustomersListParams?>() {
    /**
     * Template version uuids collected during one run from new customers' documents and from
     * update results, then handed to the owner template sync.
     */
    private val documentTemplateVersionUuids = mutableListOf<String>()
    /**
     * Template bids of OBSERVATION ad-hoc tasks from new customers, collected alongside the
     * version uuids.
     */
    private val documentTemplateBids = mutableListOf<String>()
    /**
     * Set by any failure callback; while true the new etag is not saved, so the next run cannot
     * skip the list.
     */
    private var hasSyncFailures = false

    override suspend fun run(params: CustomersListParams?): CustomersListResult {
        try {
            // The lists and flag live on the instance, so each run clears them before anything is
            // added.
            documentTemplateVersionUuids.clear()
            documentTemplateBids.clear()
            hasSyncFailures = false
            // Explicit params win over stored values; if both are null the run returns an error
            // result without any network call or sync mark.
            val officeBid = params?.officeBid ?: localUserRepository.getOfficeBid() ?: return CustomersListResult(
                errorResponse = ErrorResponse(NullPointerException("officeBid"))
            )
            val token = params?.token ?: localUserRepository.getCredentials() ?: return CustomersListResult(
                errorResponse = ErrorResponse(NullPointerException("token"))
            )

            val etag = localCustomerRepository.getCustomersListEtag() ?: ""
            val customersListResult = remoteCustomerRepository.getCustomersList(CustomersListParams(officeBid, token, etag))
            // A remote error is returned as is, before markCustomerLastSync, so the last sync time
            // stays unchanged.
            if (customersListResult.errorResponse != null)
                return customersListResult
            else if (!customersListResult.shouldSkip) {
                // Reached only without an error and when shouldSkip is false; a null remote list
                // counts as empty, which puts every local bid into deletedBids.
                val remoteCustomers = customersListResult.customerEntity ?: emptyList()
                val localCustomers = localCustomerRepository.getCustomers() ?: emptyList()

                val remoteBids = remoteCustomers.map { it.bid }
                val localBids = localCustomers.map { it.bid }
                // Example: remote bids [A, B, C] and local [B, C, D] give new [A], deleted [D] and
                // common {B, C}.
                val newBids = remoteBids - localBids
                val deletedBids = localBids - remoteBids
                val commonBids = remoteBids.intersect(localBids)

                // Each bid came from the same list it is looked up in, so first always finds a
                // match.
                val newCustomers = newBids.map { bid -> remoteCustomers.first { it.bid == bid } }
                val newlyDeletedCustomers = deletedBids.map { bid -> localCustomers.first { it.bid == bid } }
                val commonRemoteCustomers = remoteCustomers.filter { commonBids.contains(it.bid) }
                // Common customers whose modified value differs from the local copy; this list
                // only feeds the log, while the update step gets the full lists and commonBids.
                val updatedCustomers = commonRemoteCustomers.filter { it.modified != localCustomers.first { loc -> loc.bid ==  it.bid }.modified }
                needToLogCustomersSyncItems(
                    addedCustomers = newCustomers,
                    deletedCustomers = newlyDeletedCustomers,
                    updatedCustomers = updatedCustomers
                )

                // Suspends until every detail fetch has finished.
                addCustomersFull(newBids, remoteCustomers, officeBid, token)
                localCustomerRepository.deleteCustomersByBids(deletedBids)

                // On success the returned template version uuids are added to the shared list; a
                // failure is logged and marks the run as failed.
                withContext(Dispatchers.IO) {
                    updateCustomersUseCase.invoke(
                        this,
                        UpdateCustomersUseCase.Params(
                            remoteCustomers = remoteCustomers,
                            localCustomers = localCustomers,
                            commonBids = commonBids,
                            officeBid = officeBid,
                            token = token
                        )
                    ) { result ->
                        result.result(
                            onSuccess = { templateVersionUuids ->
                                documentTemplateVersionUuids.addAll(templateVersionUuids)
                            },
                            onFailure = {
                                logger.d(javaClass, it)
                                hasSyncFailures = true
                            }
                        )
                    }
                }

                withContext(Dispatchers.IO) {
                    // Receives the lists gathered by the add and update steps; its result is not
                    // inspected here.
                    syncOwnerTemplatesUseCase(
                        this,
                        SyncOwnerTemplatesUseCase.Params(
                            documentTemplateVersionUuids = documentTemplateVersionUuids,
                            documentTemplateBids = documentTemplateBids,
                            officeBid = officeBid,
                            ownerType = OwnerType.CUSTOMER,
                            token = token
                        )
                    )
                }

                // Saving the etag only after a clean run means a partial sync is fetched and
                // diffed again next time.
                if (!hasSyncFailures) localCustomerRepository.setCustomersListEtag(customersListResult.etag)
            }
            // Also reached when the server said to skip, so a skipped list still counts as a sync.
            localCustomerRepository.markCustomerLastSync()
            return customersListResult
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops, rather than being turned into an
            // error result below.
            throw e
        } catch (e: Exception) {
            logger.e(javaClass, e)
            // Any other exception is logged and returned as an error result with code 0 instead of being
            // rethrown.
            return CustomersListResult(errorResponse = ErrorResponse(e, "", 0))
        }
    }

    //Log methods
    private fun needToLogCustomersSyncItems(
        addedCustomers: List<CustomerEntity>,
        deletedCustomers: List<CustomerEntity>,
        updatedCustomers: List<CustomerEntity>
    ) {
        // The header gives the counts, for example "added: 1, updated: 0, removed: 2."; a section
        // for each non-empty group follows.
        var logString = "EVENT: Residents update sync - added: ${addedCustomers.size}, updated: ${updatedCustomers.size}, removed: ${deletedCustomers.size}."
        if (addedCustomers.isNotEmpty()) {
            // With "." as separator and each entry starting with a newline, every entry but the
            // last ends in a dot, as in "\n- F S, b1.\n- F S, b2"; null names become empty
            // strings.
            logString += "\nAdded: ${addedCustomers.joinToString(".") { "\n- ${getLogCustomerSummaryText(it.firstName ?: "", it.surname ?: "", it.bid)}" }}"
        }
        if (updatedCustomers.isNotEmpty()) {
            logString += "\nUpdated: ${updatedCustomers.joinToString(".") { "\n- ${getLogCustomerSummaryText(it.firstName ?: "", it.surname ?: "",  it.bid)}" }}"
        }
        if (deletedCustomers.isNotEmpty()) {
            logString += "\nRemoved: ${deletedCustomers.joinToString(".") { "\n- ${getLogCustomerSummaryText(it.firstName ?: "", it.surname ?: "",  it.bid)}" }}"
        }
        logger.i(SyncCustomersUseCase::class.java, logString)
    }

    /**
     * With both names empty the result is " , bid", a leading space followed by a space before the
     * comma.
     */
    private fun getLogCustomerSummaryText(firstName: String, lastName: String, bid: String) = "$firstName $lastName, $bid"

    /**
     * Starts one async fetch on the IO dispatcher for each remote customer whose bid is in
     * addCustomerBids. It returns after all of them complete; the List<Unit> result carries no
     * data. Collected results go into the instance lists, and a failure only sets hasSyncFailures
     * without logging.
     */
    suspend fun addCustomersFull(
        addCustomerBids: List<String>,
        remoteCustomers: List<CustomerEntity>,
        officeBid: String,
        token: String
    ): List<Unit> {
        return withContext(Dispatchers.IO) {
            remoteCustomers
                .filter { addCustomerBids.contains(it.bid) }
                .map {
                    // Results are handled in the callback; the async value itself is Unit.
                    async {
                        getCustomerFullUseCase(
                            this,
                            GetCustomerFullUseCase.Params(
                                officeBid,
                                token,
                                it
                            )
                        ) { result ->
                            result.result(
                                onSuccess = { successResult ->
                                    successResult.documents?.map { it.templateVersionUuid }
                                        ?.let { documentTemplateVersionUuids.addAll(it) }
                                    successResult.adhoc
                                        ?.filter { it.type == TaskType.OBSERVATION }
                                        ?.mapNotNull { it.templateBid }
                                        ?.distinct()?.let { bids ->
                                            if (bids.isNotEmpty()) {
                                                // distinct works per customer only, so the same
                                                // template bid can be added once for each new
                                                // customer that uses it.
                                                documentTemplateBids.addAll(bids)
                                            }
                                        }
                                },
                                onFailure = {
                                    hasSyncFailures = true
                                }
                            )
                        }
                    }
                }.awaitAll()
        }
    }
}
