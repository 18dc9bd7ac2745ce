/*
 * Data holder for bid, display, v2 and cdn, read and written by a Moshi-generated adapter.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetOffice(
    val bid: String,
    val display: String,
    val v2: Boolean,
    val cdn: NetCdn
)
