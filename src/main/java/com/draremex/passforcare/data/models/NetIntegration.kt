/*
 * Holds an optional source and sourceId, each defaulting to null.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetIntegration(
    val source: String? = null,
    val sourceId: String? = null,
)
