/*
 * Holds a message's content, visibility, created and modified values, two ids and author names,
 * all as required strings.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetCommunicationResponse(
    val content: String,
    val visibility: String,
    val created: String,
    val messageId: String,
    val messageBid: String,
    val modified: String,
    val authorDisplayName: String,
    val authorUsername: String
)
