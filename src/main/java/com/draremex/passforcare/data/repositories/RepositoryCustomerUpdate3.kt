/*
 * Reloads every updated customer for one office concurrently and returns the reloaded records in
 * input order.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.CustomerLite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun RepositoryCustomer.updateStep3(
    scope: CoroutineScope,
    officeBid: String,
    updatedCustomers: List<CustomerLite>,
): List<CustomerLite> {
    // One async per customer; an empty input gives an empty list without any getCustomer call.
    return updatedCustomers.map { customerLite ->
        scope.async { updateCustomerLiteForOffice(officeBid, customerLite) }
    }.awaitAll()
}

/**
 * Keeps the lite's status, and the third argument is always false.
 */
private suspend fun RepositoryCustomer.updateCustomerLiteForOffice(
    officeBid: String,
    lite: CustomerLite,
) = getCustomer(officeBid, lite.bid, false, lite.status)
