/*
 * Deletes stored customers whose bids are in the given finished common customer bids list, in one
 * call.
 */
package com.draremex.passforcare.data.repositories

class RepositoryCustomerUpdateDeleteCustomers(
    private val repository: RepositoryCustomer,
    private val finishedCommonCustomerBids: List<String>
) {
    suspend operator fun invoke() {
        repository.dataSourceDatabaseCustomer.deleteCustomersByBids(finishedCommonCustomerBids)
    }
}
