/*
 * PPE stock snapshot with an optional last-update time and an optional list of supply items.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class DbPpeStock(
    val lastUpdatedAt: DateTime?,
    val supplies: List<DbPpeSupplyItem>?,
)
