/*
 * Asks for one customer's details; hasAllergies is the only field that can change after creation.
 */
package com.draremex.passforcare.domain.entities

data class CustomerDetailsRequest(
    val officeBid: String,
    val customerBid: String,
    var hasAllergies: Boolean = false,
    val location: String?,
)
