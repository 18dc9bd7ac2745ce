/*
 * Groups six required, non-nullable string fields for JSON mapping by a Moshi-generated adapter.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class NetTaskSyncRequest(
    val officeBid: String,
    val prevEnd: String,
    val newEnd: String,
    val newStart: String,
    val lastSync: String,
    val customerListHash: String
)
