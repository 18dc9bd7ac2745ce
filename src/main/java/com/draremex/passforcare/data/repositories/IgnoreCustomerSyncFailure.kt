/*
 * Accepts a customer and its sync result and does nothing, so both are dropped.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.CustomerLite
import com.draremex.passforcare.domain.repositories.SyncResult

suspend fun RepositoryCustomer.ignoreCustomerSyncFailure(customerLite: CustomerLite, syncResult: SyncResult) {
}
