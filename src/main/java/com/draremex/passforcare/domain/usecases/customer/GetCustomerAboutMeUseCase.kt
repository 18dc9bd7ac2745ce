/*
 * Returns a customer's about-me details, first fetching them from the office when they are not yet
 * stored locally. The office bid comes from the local user repository. If it is null, or the sync
 * callback reports an error, the result is Either.Left and no local read happens. After a
 * successful or unneeded sync, the details are read from the customer repository and wrapped in
 * Either.Right.
 */
package com.draremex.passforcare.domain.usecases.customer

import arrow.core.Either
import com.draremex.passforcare.domain.entities.AboutMe
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class GetCustomerAboutMeUseCase(
    private val repositoryCustomer: CustomerRepository,
    private val logger: LoggerRepository,
    private val repositoryUser: LocalUserRepositoryInterface,
) {
    companion object {
        private const val TAG = "GetCustomerAboutMeUseCase"
    }

    suspend operator fun invoke(customerBid: String): Either<CustomerResult, AboutMe> {
        // Only sync with the office when the about me data isn't available locally yet
        if (repositoryCustomer.hasCustomerAboutMeSynced(customerBid).not()) {
            logger.logError(
                TAG,
                "About me information hasn't been synced for customer:$customerBid",
            )

            val officeBid = repositoryUser.getOfficeBid()
            if (officeBid == null) {
                logger.logInfo(TAG, "Unable to get about me for customer with bid $customerBid, office bid null.")
                return Either.Left(CustomerResult.NoAboutMeAvailableFailure("Unable to get aboutMe, office bid is null"))
            }

            // syncAboutMe reports errors only through this callback; the last error it reports is
            // kept and becomes the Left result.
            var failure: CustomerResult? = null
            repositoryCustomer.syncAboutMe(customerBid, officeBid) { error ->
                failure = error
            }

            // Copied into a val because a var captured and changed inside a lambda cannot be
            // smart-cast after a null check.
            val syncFailure = failure
            if (syncFailure != null) {
                logger.logInfo(
                    TAG,
                    "Unable to get about me [getCustomer failed], not able to view about me for office:$officeBid, customer:$customerBid",
                )
                return Either.Left(syncFailure)
            }

            logger.logError(
                TAG,
                "Customer successfully fetched to get about me for office:$officeBid, customer:$customerBid",
            )
        }
        return Either.Right(repositoryCustomer.getAboutMeDetails(customerBid))
    }
}
