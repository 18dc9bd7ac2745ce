/*
 * Forces a details sync for every customer the repository returns, making one office-scoped call
 * per customer bid, and then marks the sync state as updated. It does nothing when the sync-state
 * check reports enabled or when no office bid is stored.
 */
package com.draremex.passsystem.clean.domain.usecase.customer

import com.draremex.passforcare.data.datasources.SyncStateDao
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class ForceCustomerDetailsSyncAfterModsUseCase(
    private val dataSourceRuntimeSettings: SyncStateDao,
    private val repositoryCustomer: CustomerRepository,
    private val localUserRepository: LocalUserRepositoryInterface
) {
    suspend operator fun invoke() {
        if (dataSourceRuntimeSettings.isEnabled())
            return
        val officeBid = localUserRepository.getOfficeBid()
            ?: return
        val customers = repositoryCustomer.getAllCustomers()
        for (customer in customers) {
            repositoryCustomer.syncCustomer(officeBid, customer.bid)
        }
        // This line runs only after every sync call returns, so an exception from any syncCustomer
        // call leaves the sync state unmarked.
        dataSourceRuntimeSettings.markUpdated()
    }
}
