/*
 * Holds a list of named supply counts and a nullable last-update time; supplies default to an
 * empty list.
 */
package com.draremex.passforcare.domain.entities

import org.joda.time.DateTime

data class PpeStock(
    val lastUpdatedAt: DateTime?,
    val supplies: List<PpeSupply> = emptyList()
)
