/*
 * Pairs a required id with optional notes for Moshi JSON mapping.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class NetTaskResultImage(
    val id: String,
    val notes: String?
)
