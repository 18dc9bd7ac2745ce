/*
 * Creates a communication from the signed-in careworker to a customer. It reads the office bid,
 * user name, uuid and display name from the local user repository, saves an EntityCommunication
 * through the customer repository, then enqueues a CreateCommunicationRequest that reuses that
 * entity's id. The Either result of the enqueue is folded into CommunicationResult. Any Exception
 * thrown along the way is logged and returned as Failure instead of being thrown.
 */
package com.draremex.passforcare.domain.usecases.communication

import com.draremex.passforcare.domain.entities.CreateCommunicationRequest
import com.draremex.passforcare.domain.entities.EntityCommunication
import com.draremex.passforcare.domain.repositories.CommunicationRepository
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import java.util.UUID
import org.joda.time.DateTime

class PostCommunicationUseCase(
    private val repositoryCommunication: CommunicationRepository,
    private val repositoryCustomer: CustomerRepository,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val logger: LoggerRepository,
) {
    suspend fun run(
        data: CreateCommunicationRequest.RequestData,
        customerBid: String,
    ): CommunicationResult {
        // Each of the four values is required, and the first null one aborts the run before
        // anything is saved.
        try {
            val officeBid =
                localUserRepositoryInterface.getOfficeBid()
                    ?: throw IllegalStateException("OfficeBid is null")

            val userName =
                localUserRepositoryInterface.getUserName()
                    ?: throw IllegalStateException("UserName is null")

            val userUuid =
                localUserRepositoryInterface.getUserUuid()
                    ?: throw IllegalStateException("UserUuid is null")

            val careworkerLabel =
                localUserRepositoryInterface.getUserDisplayName()
                    ?: throw IllegalStateException("DisplayName is null")

            // A fresh random UUID becomes the message id, and the creation time is taken at this
            // moment.
            val entityCommunication =
                EntityCommunication(
                    UUID.randomUUID().toString(),
                    null,
                    careworkerLabel,
                    DateTime.now(),
                    null,
                    data.content,
                    data.target,
                    customerBid,
                    userName,
                )
            // The save runs before the enqueue. If the enqueue later fails or throws, the saved
            // entity stays, and its id is the messageId sent in the request.
            repositoryCustomer.saveCommunication(entityCommunication)

            val request =
                CreateCommunicationRequest(
                    username = userName,
                    userUuid = userUuid,
                    officeBid = officeBid,
                    customerBid = customerBid,
                    messageId = entityCommunication.id,
                    requestData = data,
                )

            // A Left becomes Failure. If its exception is not an Exception, or is null, it is
            // replaced by a new IllegalStateException. A Right becomes Success whatever value it
            // holds.
            return repositoryCommunication
                .enqueueCreateCommunication(request)
                .fold(
                    ifLeft = { error ->
                        val ex =
                            error.exception as? Exception ?: IllegalStateException(
                                "Unknown exception for enqueueCreateCommunication",
                            )
                        CommunicationResult.Failure(ex)
                    },
                    ifRight = {
                        CommunicationResult.Success
                    },
                )
        } catch (ex: Exception) {
            // This catches the null checks above plus any Exception from saveCommunication or
            // enqueueCreateCommunication. An exception caught here does not undo an earlier save.
            logger.logException("PostCommunicationUseCase", ex)
            return CommunicationResult.Failure(ex)
        }
    }
}
