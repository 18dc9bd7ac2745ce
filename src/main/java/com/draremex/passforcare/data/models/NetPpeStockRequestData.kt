/*
 * Holds a list of label entries with optional counts; @JsonClass marks both the outer and the
 * nested class for Moshi adapters.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetPpeStockRequestData (
    val items: List<NetPpeSupplyItem>
) {
    @JsonClass(generateAdapter = true)
    data class NetPpeSupplyItem(val label: String, val count: Int?)
}
