/*
 * Carries the office and customer ids that together identify one customer; both are required
 * strings.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetCustomerDetailsRequest (
    val officeBid: String,
    val customerBid: String
)
