/*
 * Carries version strings, a payload and failure reasons, the list using the JSON key
 * failureReason.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetSafeHarbourRequest(
    val version: String,

    @Json(name = "failureReason")
    val failureReasons: List<NetRequestFailureReason>,

    val payload: String,

    val currentAppVersion: String
)
