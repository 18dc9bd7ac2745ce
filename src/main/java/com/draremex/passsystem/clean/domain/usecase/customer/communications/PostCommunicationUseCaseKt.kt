/*
 * Maps a CommunicationPostRequest to the CreateCommunicationRequest that the remote communication
 * repository accepts, copying the identifiers across and nesting the content in RequestData.
 */
@file:JvmName("PostCommunicationUseCaseKt")

package com.draremex.passsystem.clean.domain.usecase.customer.communications

import com.draremex.passforcare.domain.entities.CommunicationUserTarget
import com.draremex.passforcare.domain.entities.CreateCommunicationRequest
import com.draremex.passsystem.clean.data.entity.request.communication.CommunicationPostRequest

fun CommunicationPostRequest.toCreateCommunicationRequest(): CreateCommunicationRequest {
    // The target is found by comparing the visibility string with each CommunicationUserTarget's
    // enum name, falling back to UNKNOWN. The created value is passed on as the raw string, not
    // parsed.
    return CreateCommunicationRequest(
        username = username,
        userUuid = userUuid,
        officeBid = officeId,
        customerBid = customerBid,
        messageId = communicationUuid,
        requestData = CreateCommunicationRequest.RequestData(
            target = CommunicationUserTarget.entries.firstOrNull { it.name == communication.visibility } ?: CommunicationUserTarget.UNKNOWN,
            content = communication.content,
            created = communication.created
        )
    )
}
