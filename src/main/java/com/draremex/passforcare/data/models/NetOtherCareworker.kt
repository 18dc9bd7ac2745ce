/*
 * Careworker record mapped by a generated Moshi adapter; only photoKey has a default, null.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetOtherCareworker (
    val bid: String,
    val name: String?,
    val phone: String?,
    val photoKey: String? = null,
    val bookingSource: String?,
    val bookingSourceId: String?
)
