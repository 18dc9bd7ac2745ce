/*
 * Immutable data classes pair user, office and customer identifiers with a nested record of one
 * message's content, visibility, author and timestamps.
 */
package com.draremex.passforcare.domain.entities

data class UpdateCommunicationRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val customerBid: String,
    val requestData: RequestData
) {
    /**
     * The created and modified timestamps are kept as plain strings, and nothing here parses or
     * checks them.
     */
    data class RequestData(
        val content: String,
        val visibility: String,
        val created: String,
        val messageId: String,
        val messageBid: String,
        val modified: String,
        val authorDisplayName: String
    )
}
