/*
 * Syncs each customer in its own coroutine and gives all of them one shared set for document
 * template version UUIDs, then syncs any collected versions once for the office.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.domain.entities.CustomerLite
import com.draremex.passforcare.domain.repositories.SyncResult
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

suspend fun RepositoryCustomer.syncCustomerBids(
    customerBids: Set<CustomerLite>,
    officeBid: String,
    onError: suspend (CustomerLite, SyncResult) -> Unit,
) = coroutineScope {
    // The set is safe for concurrent writers and collapses duplicate UUIDs.
    val documentTemplateVersionUuids = CopyOnWriteArraySet<String>()
    val jobs = customerBids.map { customerLite ->
        launch {
            syncCustomerUpdate(customerLite, officeBid, documentTemplateVersionUuids, onError)
        }
    }
    jobs.joinAll()
    // The template sync is skipped when no UUIDs were collected.
    if (documentTemplateVersionUuids.isNotEmpty()) {
        repositoryDocuments.syncDocumentTemplateVersions(officeBid, documentTemplateVersionUuids.toList())
    }
}
