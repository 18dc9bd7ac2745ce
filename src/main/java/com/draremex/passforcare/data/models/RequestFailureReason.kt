/*
 * One failed request's status code, optional body, received-date string and header list,
 * serialized by a generated Moshi adapter under the annotated keys.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestFailureReason(
    @Json(name = "statusCode") val httpStatusCode: String,
    @Json(name = "body") val body: String?,
    @Json(name = "receptionTS") val dateReceived: String,
    @Json(name = "headers") val headers: List<String>
)
