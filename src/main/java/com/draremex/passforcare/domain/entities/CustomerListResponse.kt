/*
 * Wraps a list of customers, which is null rather than empty when omitted.
 */
package com.draremex.passforcare.domain.entities

data class CustomerListResponse(
    val customers: List<CustomerLite>? = null,
)
