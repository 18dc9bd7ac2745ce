/*
 * Describes one communication message: its identifiers, created and modified times as strings,
 * author, content and visibility.
 */
package com.draremex.passsystem.clean.data.entity.response

data class CommunicationResponse(
    val messageId: String,
    val messageBid: String,
    val created: String,
    val modified: String,
    val authorDisplayName: String,
    val content: String,
    val visibility: String,
)
