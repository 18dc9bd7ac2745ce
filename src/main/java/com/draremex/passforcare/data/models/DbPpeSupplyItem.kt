/*
 * Named supply entry with an optional quantity, serialized through a generated Moshi adapter.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DbPpeSupplyItem(
    val displayName: String,
    val amount: Int?,
)
