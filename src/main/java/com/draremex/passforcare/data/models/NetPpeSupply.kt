/*
 * Holds one PPE supply line: a required label and an optional count.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetPpeSupply(val label: String, val count: Int?)
