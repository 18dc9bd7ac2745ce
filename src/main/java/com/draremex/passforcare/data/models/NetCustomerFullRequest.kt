/*
 * Holds two required strings, officeBid and customerBid, serialized by a Moshi-generated adapter.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetCustomerFullRequest(
  val officeBid: String,
  val customerBid: String
)
