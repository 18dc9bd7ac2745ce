/*
 * Builds a flow of one customer's communications, ready for display. It first checks whether the
 * local user is a manager. It then follows either the manager communications flow or the ordinary
 * one from the customer repository. Each emitted list is tagged by sender and sorted by time. The
 * list is then paired with the customer, looked up by the user's office bid. A missing user name,
 * office bid or customer throws inside the flow.
 */
package com.draremex.passforcare.domain.usecases.communication

import arrow.core.Either
import com.draremex.passforcare.domain.extensions.withDefaultErrorHandling
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class LoadCommunicationUseCase(
    private val repositoryCustomer: CustomerRepository,
    private val localUserRepository: LocalUserRepositoryInterface,
) {
    fun loadCommunications(customerBid: String): Flow<LoadCommunicationResult> {
        val commFlow = flow {
            // A null manager flag counts as not a manager.
            emit(localUserRepository.getIsUserManager() == true)
        }.transformLatest { isUserManage ->
            if (isUserManage) {
                emitAll(repositoryCustomer.getManagerCommunicationsFlow(customerBid))
            } else {
                emitAll(repositoryCustomer.getCommunicationsFlow(customerBid))
            }
        }

        // Runs once for each emitted list, so the user name, office bid and customer are read
        // again every time.
        val resultFlow = commFlow.map { comm ->
            val currentUsername = localUserRepository.getUserName()
                ?: throw NullPointerException("userName is null")
            val officeBid = localUserRepository.getOfficeBid()
                ?: throw NullPointerException("officeBid is null")

            // A Left result is treated like a missing customer, so the error itself is dropped and
            // this throws.
            val customer = when (val customerResult =
                repositoryCustomer.getCustomer(
                    officeBid,
                    customerBid,
                    true,
                    null
                )) {
                is Either.Left -> null
                is Either.Right -> customerResult.value
            } ?: throw NullPointerException("Customer not found for bid: $customerBid")



            val communications = comm.map { communication ->
                val sender = if (communication.authorUsername.equals(currentUsername, true)) {
                    Sender.CURRENT_USER
                } else {
                    Sender.OTHER_USER
                }

                CommunicationItem(
                    sender = sender,
                    senderName = communication.ownerDisplayName,
                    sentTime = communication.created,
                    content = communication.content,
                )
            }.sortedWith(CommunicationTimeComparator())



            LoadCommunicationResult(

                communications, CustomerInfo(
                    customerBid = customerBid,
                    customerDisplayName = "${customer.firstName} ${customer.surname}",
                    isPending = customer.bid == customer.uuid,

                )
            )
        }

        // Exceptions thrown in the steps above propagate into this wrapper.
        return resultFlow.withDefaultErrorHandling(3L)
    }
}
