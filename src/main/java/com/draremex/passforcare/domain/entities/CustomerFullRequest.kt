/*
 * Identifies a customer within an office for a full-record request.
 */
package com.draremex.passforcare.domain.entities

data class CustomerFullRequest(
    val officeBid: String,
    val customerBid: String,
)
