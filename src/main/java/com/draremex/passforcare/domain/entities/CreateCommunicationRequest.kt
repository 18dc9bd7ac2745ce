/*
 * Bundles the sender's identity, office and customer with a message id and the payload for
 * creating a communication.
 */
package com.draremex.passforcare.domain.entities

data class CreateCommunicationRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val messageId: String,
    val requestData: RequestData
) {
    /**
     * The payload is the target audience plus content and creation time, and both of those may be
     * null.
     */
    data class RequestData(
        val target: CommunicationUserTarget,
        val content: String?,
        val created: String?
    )
}
