/*
 * Holds PPE stock items with an optional time of the last update.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class NetPpeStock(
    val lastUpdatedAt: DateTime?,
    val items: List<NetPpeSupply>,
)
