/*
 * Fetches one owner's communications from the remote repository and, on success, replaces that
 * owner's locally stored communications with them. A remote failure becomes a Result.Failure and
 * leaves local data untouched. The toCommunicationEntity extension converts each fetched message
 * into a local entity and stamps it with the owner bid from params.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import arrow.core.Either
import com.draremex.passforcare.domain.entities.CommunicationResponse
import com.draremex.passforcare.domain.repositories.CommunicationRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.communication.CommunicationEntity
import com.draremex.passsystem.clean.data.entity.communication.Visibility
import com.draremex.passsystem.clean.data.entity.request.communication.CommunicationListParams
import com.draremex.passsystem.clean.domain.repository.LocalCommunicationRepositoryInterface
import app.mapping.DateTimeUtils

class SyncCommunicationsUseCase(
    private val repositoryCommunication: CommunicationRepository,
    private val localCommunicationRepository: LocalCommunicationRepositoryInterface
) : UseCase<Unit, CommunicationListParams>() {

    override suspend fun run(params: CommunicationListParams): Result<Unit, Exception> {
        // The Right value holds the messages list that is stored below. The owner type is passed
        // through its alternative1 property.
        val result = repositoryCommunication.sendCommunication(params.officeBid, params.ownerType.alternative1, params.ownerBid)
        return when (result) {
            is Either.Right -> {
                // Replace the owner's stored communications with the fetched ones
                localCommunicationRepository.deleteCustomerComms(params.ownerBid)
                // Each entity gets params.ownerBid rather than a value from the response, so the
                // next deleteCustomerComms(ownerBid) call finds and removes exactly these rows.
                localCommunicationRepository.insertAll(result.value.messages.map {it.toCommunicationEntity(params.ownerBid)  })
                Result.Success(Unit)
            }

            is Either.Left -> {
                // Only the error's message text is kept; the error object is not attached as a
                // cause.
                Result.Failure(Exception(result.value.message))
            }
        }
    }

    /**
     * Timestamps are parsed with a millisecond pattern that has no zone part. Any visibility
     * string with no matching serializedName, including null, becomes Visibility.UNKNOWN.
     */
    fun CommunicationResponse.toCommunicationEntity(ownerBid: String) = CommunicationEntity(
        id = messageId,
        bid = messageBid,
        ownerDisplayName = authorDisplayName,
        created = DateTimeUtils.parseNullableDateTime(created, "yyyy-MM-dd'T'HH:mm:ss.SSS"),
        modified = DateTimeUtils.parseNullableDateTime(modified, "yyyy-MM-dd'T'HH:mm:ss.SSS"),
        content = content,
        visibility = Visibility.entries.firstOrNull { it.serializedName == visibility } ?: Visibility.UNKNOWN,
        ownerBid = ownerBid,
        authorUsername = authorUsername
    )
}
