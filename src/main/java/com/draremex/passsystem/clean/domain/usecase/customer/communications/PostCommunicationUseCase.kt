/*
 * Saves a customer communication in one of two ways, chosen by whether the incoming communication
 * carries a created timestamp. Without a timestamp, only the visibility of an already stored local
 * communication is changed, and nothing is sent to the remote CommunicationRepository. With a
 * timestamp, the request is posted remotely and a matching CommunicationEntity is then added to
 * the local customer store. Any exception along either path becomes a Failure result.
 */
package com.draremex.passsystem.clean.domain.usecase.customer.communications

import com.draremex.passforcare.domain.repositories.CommunicationRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.communication.CommunicationEntity
import com.draremex.passsystem.clean.data.entity.communication.Visibility
import com.draremex.passsystem.clean.data.entity.request.communication.CommunicationPostRequest
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import org.joda.time.DateTime

class PostCommunicationUseCase(
    private val repositoryCommunication: CommunicationRepository,
    private val localCustomerRepo: LocalCustomerRepositoryInterface
) : UseCase<Unit, CommunicationPostRequest>() {

    override suspend fun run(params: CommunicationPostRequest): Result<Unit, Exception> {
        val currentCommunication = params.communication
        // The visibility string is matched against each Visibility's serializedName, so a string
        // that matches no entry, or a null one, falls back to Visibility.UNKNOWN rather than
        // failing.
        val newC = Visibility.values().find { x ->
            x.serializedName == currentCommunication.visibility
        } ?: Visibility.UNKNOWN

        return try {

            // A null created value selects the update-only path, which uses the customer bid and
            // communication uuid to find the stored record.
            if (currentCommunication.created == null) {
                localCustomerRepo.updateCommunicationVisibility(
                    params.customerBid,
                    params.communicationUuid,
                    newC)
                Result.Success(Unit)
            }
            else {
                // Joda's DateTime.parse throws on text it cannot parse, and the catch below turns
                // that into a Failure before anything is posted or stored.
                val time = DateTime.parse(currentCommunication.created)

                val communicationEntity = CommunicationEntity(
                    params.communicationUuid,
                    null,
                    params.careworkerDisplayName,
                    time,
                    null,
                    params.communication.content,
                    newC,
                    params.customerBid,
                    params.username)

                val request = params.toCreateCommunicationRequest()
                // The remote post runs before the local insert, so if the post throws, the local
                // store is left without the new entity.
                repositoryCommunication.postCommunication(request)
                localCustomerRepo.addCommunication(communicationEntity)
                Result.Success(Unit)
            }

        } catch (e: Exception) {
            Result.Failure(e)
        }
    }
}
