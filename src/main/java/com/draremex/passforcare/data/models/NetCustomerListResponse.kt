/*
 * Wraps the customer list reply; customers stays null when that key is absent.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetCustomerListResponse(
    val customers: List<NetCustomerLite>? = null
)
