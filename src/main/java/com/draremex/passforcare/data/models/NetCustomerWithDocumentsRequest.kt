/*
 * Data class of two required strings, marked for a Moshi-built JSON adapter.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetCustomerWithDocumentsRequest(
    val officeBid: String,
    val customerBid: String
)
