/*
 * Carries three required strings, customerBid, officeBid and taskType, for JSON conversion.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetSupportingDataRequest(
    val customerBid: String,
    val officeBid: String,
    val taskType: String
)
