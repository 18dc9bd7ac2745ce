/*
 * Holds a batch of communication messages together with an optional last-modified marker.
 */
package com.draremex.passforcare.domain.entities

data class CommunicationsResponse(
    val lastModified: String?,
    val messages: List<CommunicationResponse>
)
