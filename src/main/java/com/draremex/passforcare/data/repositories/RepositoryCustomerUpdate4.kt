/*
 * Builds step four's customer list by merging local and remote customers, with only the local ones
 * reloaded.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.CustomerLite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun RepositoryCustomer.updateStep4(
    scope: CoroutineScope,
    remoteCustomers: List<CustomerLite>,
    localCustomers: List<CustomerLite>,
    commonCustomerBids: Set<String>,
    officeBid: String,
): List<CustomerLite> {
        // Remote customers are kept only if their bid is in the common set; they are not reloaded.
        val remoteFiltered = remoteCustomers.filter { it.bid in commonCustomerBids }
        // Local customers are reloaded concurrently, and awaitAll keeps their input order.
        val localUpdated = localCustomers.map { customerLite ->
            scope.async { updateCustomerLiteForOffice(officeBid, customerLite) }
        }.awaitAll()
        // Local entries come first; no deduplication is done, so a bid in both lists appears
        // twice.
        return localUpdated + remoteFiltered
}

private suspend fun RepositoryCustomer.updateCustomerLiteForOffice(
    officeBid: String,
    lite: CustomerLite,
) = getCustomer(officeBid, lite.bid, false, lite.status)
