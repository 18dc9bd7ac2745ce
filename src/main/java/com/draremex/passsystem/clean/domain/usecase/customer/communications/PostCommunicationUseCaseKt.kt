@file:JvmName("PostCommunicationUseCaseKt")

package com.draremex.passsystem.clean.domain.usecase.customer.communications

import com.draremex.passforcare.domain.entities.CreateCommunicationRequest
import com.draremex.passsystem.clean.data.entity.request.communication.CommunicationPostRequest

/**
 * Copies fields one to one. Visibility and created stay raw strings here, whereas
 * PostCommunicationUseCase parses both for the local entity.
 */
fun CommunicationPostRequest.toCreateCommunicationRequest(): CreateCommunicationRequest {
    return CreateCommunicationRequest(
        username = username,
        userUuid = userUuid,
        officeId = officeId,
        customerBid = customerBid,
        communicationUuid = communicationUuid,
        communication = CreateCommunicationRequest.RequestData(
            visibility = communication.visibility,
            content = communication.content,
            created = communication.created
        )
    )
}
