package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.CreateCommunicationRequest

/**
 * Creating and sending are separate calls; sending needs the customer, communication id and
 * channel.
 */
interface CommunicationRepository {
    suspend fun createCommunication(request: CreateCommunicationRequest)
    suspend fun sendCommunication(customerId: String, communicationId: String, channel: String)
}
