/*
 * Holds one message's content, visibility, ids, author names and created and modified values, all
 * as non-null strings.
 */
package com.draremex.passforcare.domain.entities

data class CommunicationResponse(
    val content: String,
    val visibility: String,
    val created: String,
    val messageId: String,
    val messageBid: String,
    val modified: String,
    val authorDisplayName: String,
    val authorUsername: String,
)
