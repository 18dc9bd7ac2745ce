/*
 * Request body with two required, non-null strings, serialized by Moshi.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetTaskFullRequest(
    val officeBid: String,
    val customerListHash: String,
)
