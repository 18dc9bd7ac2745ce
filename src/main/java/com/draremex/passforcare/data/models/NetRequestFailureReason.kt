/*
 * Four required values describing a request failure; statusCode and receptionTS are the JSON keys
 * for httpStatusCode and dateReceived.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetRequestFailureReason(
  @Json(name="statusCode") val httpStatusCode: String,
  val body: String,
  @Json(name = "receptionTS") val dateReceived: String,
  val headers: List<String>
)
