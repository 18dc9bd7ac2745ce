/*
 * Handles a customer whose full record failed to load: it logs the reason and falls back to
 * processing the lite record.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.CustomerLite
import com.draremex.passforcare.domain.repositories.SyncResult2
import kotlinx.coroutines.withContext

internal suspend fun RepositoryCustomer.handleFailedCustomer(
    lite: CustomerLite,
    failure: SyncResult2
) {
    logger.logInfo("RepositoryCustomer.update", "Failed to get full for customer ${lite.bid} : ${failure.message}")
    // withContext suspends the caller until processCustomerLite finishes on ioDispatcher.
    withContext(ioDispatcher) {
        processCustomerLite(lite)
    }
}
