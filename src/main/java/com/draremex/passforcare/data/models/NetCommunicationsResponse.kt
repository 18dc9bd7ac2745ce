/*
 * Holds a list of messages with an optional lastModified string that defaults to null.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetCommunicationsResponse(
    val lastModified: String? = null,
    val messages: List<NetCommunicationResponse>
)
