/*
 * Syncs one customer by asking for a full update by its bid for the office, passing along the
 * shared template-version set and sending any reported sync result to onError through
 * reportCustomerError.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.CustomerLite
import com.draremex.passforcare.domain.repositories.SyncResult
import java.util.concurrent.CopyOnWriteArraySet

suspend fun RepositoryCustomer.syncCustomerUpdate(
    customerLite: CustomerLite,
    officeBid: String,
    documentTemplateVersionUuids: CopyOnWriteArraySet<String>,
    onError: suspend (CustomerLite, SyncResult) -> Unit,
) {
    updateFullCustomer(
        customerLite.bid,
        officeBid,
        documentTemplateVersionUuids,
        false
    ) { syncResult ->
        reportCustomerError(syncResult, customerLite, onError)
    }
}
