/*
 * Passes the customer and its sync result to the caller-supplied onError callback, customer first,
 * reversing this function's parameter order.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.CustomerLite
import com.draremex.passforcare.domain.repositories.SyncResult

suspend fun RepositoryCustomer.reportCustomerError(
    syncResult: SyncResult,
    customerLite: CustomerLite,
    onError: suspend (CustomerLite, SyncResult) -> Unit,
) {
    onError(customerLite, syncResult)
}
