/*
 * Pairs a careworker stock and an office PPE stock, both nullable, and maps them from underscored
 * JSON keys through @Json.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetPpeStockResponse(
    @Json(name = "_careworkerPpeStock") val userPpeStock: NetPpeStock?,
    @Json(name = "_officePpeStock") val officePpeStock: NetPpeStock?
)
