/*
 * Loads a customer's medical history in a fixed order: the office bid from the local user, then
 * the manager flag, then the customer from CustomerRepository, either locally or not depending on
 * forceLocal and the sync state. Every failure is returned as a Left CustomerResult rather than
 * thrown. isManager is carried in both the success value and the no-history failure.
 */
package com.draremex.passforcare.domain.usecases.customer

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class GetMedicalHistoryUseCase(
    private val repositoryCustomer: CustomerRepository,
    private val logger: LoggerRepository,
    private val repositoryUser: LocalUserRepositoryInterface,
) {
    companion object {
        private const val TAG = "GetMedicalHistoryUseCase"
    }

    /**
     * forceLocal reads the stored customer when its medical history has been synced; otherwise the
     * customer is fetched from the office.
     */
    suspend operator fun invoke(
        customerBid: String,
        forceLocal: Boolean,
    ): Either<CustomerResult, CustomerMedicalHistoryResult> {
        val officeBid = repositoryUser.getOfficeBid()
        // Without an office bid no customer request is made, and the call stops here with a
        // Failure.
        if (officeBid == null) {
            logger.logInfo(TAG, "Unable to get medical history for customer with bid $customerBid, office bid null.")
            return Either.Left(CustomerResult.Failure(IllegalStateException("Unable to get medical history, office bid is null")))
        }
        // A null manager flag counts as not a manager.
        val isManager = repositoryUser.getIsUserManager() ?: false
        // Both conditions must hold. With forceLocal true but unsynced history, useLocalCache is
        // false and the customer is requested anyway.
        val useLocalCache = forceLocal && repositoryCustomer.hasCustomerMedHistorySynced(customerBid)

        return when (val result = repositoryCustomer.getCustomer(officeBid, customerBid, useLocalCache, null)) {
            is Either.Left -> {
                logger.logInfo(TAG, "Unable to get medical history for office:$officeBid, customer:$customerBid")
                // Uses the repository error's exception when it has one; otherwise a plain
                // Exception wraps its message, which may be null.
                Either.Left(CustomerResult.Failure(result.value.exception ?: Exception(result.value.message)))
            }
            is Either.Right -> {
                val medHistory = result.value.medHistory
                // A customer that loads but has no medHistory is a separate failure, so callers
                // can tell it apart from a load error.
                if (medHistory == null) {
                    Either.Left(CustomerResult.NoMedHistoryAvailableFailure("No medical history for customer:$customerBid", isManager))
                } else {
                    Either.Right(CustomerMedicalHistoryResult(isManager, medHistory))
                }
            }
        }
    }
}
