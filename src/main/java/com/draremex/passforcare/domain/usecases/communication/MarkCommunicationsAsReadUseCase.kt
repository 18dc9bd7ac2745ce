/*
 * Records that the current careworker has read a customer's communications. The office bid and
 * user uuid come from the local user repository and the customer uuid from the customer
 * repository; clock supplies the read date, and one EntityCommunicationsRead is stored. Any
 * missing value raises an IllegalStateException. That exception is caught and only logged, so the
 * caller gets no signal. Exceptions of other types thrown by the repositories are not caught and
 * reach the caller.
 */
package com.draremex.passforcare.domain.usecases.communication

import com.draremex.passforcare.domain.entities.EntityCommunicationsRead
import com.draremex.passforcare.domain.repositories.CommunicationsReadRepository
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import org.joda.time.DateTime

class MarkCommunicationsAsReadUseCase(
    private val repositoryCommunicationsRead: CommunicationsReadRepository,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val repositoryCustomer: CustomerRepository,
    private val logger: LoggerRepository
) {

    // Supplies the timestamp stored as the read date
    val clock: () -> DateTime = { DateTime.now() }

    /**
     * Returns nothing. If the bid, office bid, user uuid or customer uuid is null, the run stops
     * before anything is stored.
     */
    suspend fun run(customerBid: String?) {
        try {
            if (customerBid == null) {
                throw IllegalStateException("Provided customer bid is null")
            }

            val officeBid = localUserRepositoryInterface.getOfficeBid()
                ?: throw IllegalStateException("Retrieved Office bid is null")

            val userUuid = localUserRepositoryInterface.getUserUuid()
                ?: throw IllegalStateException("Retrieved User uuid is null")

            val customerUuid = repositoryCustomer.getCustomerUuid(customerBid)
                ?: throw IllegalStateException("Retrieved customer uuid is null")

            // The time is read once, so the stored read date and the logged date are the same
            // value.
            val time = clock()
            repositoryCommunicationsRead.markCommunicationRead(
                EntityCommunicationsRead(
                    careworkerUUID = userUuid,
                    customerUUID = customerUuid,
                    officeBid = officeBid,
                    readDate = time
                )
            )

            logger.logWarning(
                "MarkCommunicationsAsReadUseCase",
                "Communications marked as read for, " +
                        "office: $officeBid " +
                        "| customer: $customerBid " +
                        "| careworker: $userUuid, with date: $time"
            )
        } catch (ex: IllegalStateException) {
            // If the exception has no message, toString on the null message gives the text "null".
            logger.logInfo("MarkCommunicationsAsReadUseCase", ex.message.toString())
        }
    }

    companion object
}
