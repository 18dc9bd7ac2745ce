/*
 * Carries one communication post; content and creation time may be null, visibility may not.
 */
package com.draremex.passsystem.clean.domain.model.customer

data class CommunicationPostModel(
    val visibility: String,
    val content: String?,
    val created: String?
)
