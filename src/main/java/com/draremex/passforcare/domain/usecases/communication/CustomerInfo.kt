/*
 * Customer details shown with the communications; pending means bid equals uuid.
 */
package com.draremex.passforcare.domain.usecases.communication

data class CustomerInfo(
    val customerBid: String, val customerDisplayName: String, val isPending: Boolean
)
