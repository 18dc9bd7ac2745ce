/*
 * Reconciles local customers with their remote copies for bids present on both sides. Finished
 * remote customers are deleted locally. Others whose modified value differs from the local copy go
 * to SyncCustomerWithDocsUseCase, which is invoked with the withContext scope and a callback.
 * Successful callbacks append template UUIDs to a list kept on the instance, and failures are only
 * logged. That list is the success value, and any exception thrown during the run becomes a
 * Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.domain.model.customer.CustomerStatus
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCustomersUseCase(
    private val localCustomerRepository: LocalCustomerRepositoryInterface,
    private val syncCustomerWithDocsUseCase: SyncCustomerWithDocsUseCase,
    private val logger: Logger
) : UseCase<List<String>, UpdateCustomersUseCase.Params>() {
    /**
     * This list is cleared at the start of each run.
     */
    private val templateUuids: MutableList<String> = mutableListOf()

    override suspend fun run(params: Params): Result<List<String>, Exception> {
        return try {
            // The list lives on the instance, so without clearing, UUIDs from an earlier run would
            // be returned again.
            templateUuids.clear()
            withContext(Dispatchers.IO) {
                // With remote bids A, B and C and common bids {A, C}, only A and C are processed.
                val remoteCustomersToUpdate = params.remoteCustomers.filter { it.bid in params.commonBids }
                remoteCustomersToUpdate.forEach { remoteCustomer ->
                    // Finished customers are removed locally; changed ones are re-synced with their documents
                    if (remoteCustomer.status == CustomerStatus.FINISHED) {
                        localCustomerRepository.deleteCustomersByBids(listOf(remoteCustomer.bid))
                    } else {
                        // first throws if no local customer has this bid; the catch below turns
                        // that into a Failure.
                        val localCustomer = params.localCustomers.first {
                            it.bid == remoteCustomer.bid
                        }
                        if (localCustomer.modified != remoteCustomer.modified) {
                            syncCustomerWithDocs(
                                scope = this,
                                officeBid = params.officeBid,
                                token = params.token ?: "",
                                customer = remoteCustomer
                            )
                        }
                    }
                }
                return@withContext Result.Success(templateUuids)
            }
        } catch (e: Exception) {
            return Result.Failure(e)
        }
    }

    private fun syncCustomerWithDocs(scope: CoroutineScope, officeBid: String, token: String, customer: CustomerEntity) {
        syncCustomerWithDocsUseCase(
            scope,
            SyncCustomerWithDocsUseCase.Params(officeBid, token, customer)
        ) { result ->
            result.result(
                {
                    templateUuids.addAll(it)
                },
                {
                    // A failed sync for one customer is only logged and does not stop the
                    // remaining customers.
                    logger.d(javaClass, it)
                }
            )
        }
    }

    data class Params(
        val remoteCustomers: List<CustomerEntity>,
        val localCustomers: List<CustomerEntity>,
        val commonBids: Set<String>,
        val officeBid: String,
        val token: String?,
    )
}
