/*
 * Guards reading a customer. The repository's sync check runs first, and only a synced customer
 * yields the repository's flow. An unsynced customer is logged and reported as a
 * CustomerResult.Failure.
 */
package com.draremex.passforcare.domain.usecases.customer

import arrow.core.Either
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import kotlinx.coroutines.flow.Flow

class GetCustomerDetailsUseCase(
    private val repositoryCustomer: CustomerRepository,
    private val logger: LoggerRepository,
) {
    companion object {
        private const val TAG = "GetCustomerDetailsUseCase"
    }

    /**
     * Left while the customer's details have not been synced; otherwise the stored customer.
     */
    suspend fun get(customerBid: String): Either<CustomerResult, Flow<EntityCustomer?>> {
        // The check runs once per call, and a flow already returned is not checked again.
        if (repositoryCustomer.hasCustomerDetailsSynced(customerBid).not()) {
            logger.logError(TAG, "Details haven't been synced for customer:$customerBid")
            return Either.Left(CustomerResult.Failure(IllegalStateException("Customer details not synced")))
        }
        // Returns the live flow rather than a single value, and it may emit null.
        return Either.Right(repositoryCustomer.getCustomerFlow(customerBid))
    }
}
