/*
 * Deletes stored adhoc tasks matched by the given finished common customer bids, in one data
 * source call.
 */
package com.draremex.passforcare.data.repositories

class RepositoryCustomerUpdateDeleteAdhocTasks(
    private val repository: RepositoryCustomer,
    private val finishedCommonCustomerBids: List<String>
) {
    suspend operator fun invoke() {
        repository.dataSourceDatabaseAdhocTask.deleteByBids(finishedCommonCustomerBids)
    }
}
