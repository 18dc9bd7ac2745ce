package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.CommunicationsResponse
import com.draremex.passforcare.domain.entities.CreateCommunicationRequest

/**
 * Creating is queued (Right means queued, not sent); the list call fetches one owner's
 * communications.
 */
interface CommunicationRepository {
    suspend fun enqueueCreateCommunication(request: CreateCommunicationRequest): Either<RepositoryError, Unit>
    suspend fun getCommunications(officeBid: String, owner: String, ownerBid: String): Either<RepositoryError, CommunicationsResponse>

    /** The communications sync's name for getCommunications. */
    suspend fun sendCommunication(officeBid: String, owner: String, ownerBid: String): Either<RepositoryError, CommunicationsResponse> =
        getCommunications(officeBid, owner, ownerBid)

    /** The PS callers' name for enqueueCreateCommunication. */
    suspend fun postCommunication(request: CreateCommunicationRequest): Either<RepositoryError, Unit> =
        enqueueCreateCommunication(request)
}
