package com.draremex.passforcare.domain.repositories

/**
 * findCustomer returns Unit, so the lookup result is not returned to the caller.
 */
interface CustomerLookup {
    suspend fun findCustomer(busId: String)
}
