/*
 * A single supply entry: a display name and a count that may be null.
 */
package com.draremex.passforcare.domain.entities

data class PpeSupply(
    val displayName: String,
    val count: Int?
)
