/*
 * Supplies the customer-specific hooks for the RepeatingSync base class: a single sync attempt,
 * the interval between syncs and the poll interval. A sync counts as successful only when the
 * repository reports NoUpdate or Updated for the current office, and a missing office bid counts
 * as failure. The sync interval comes from the office settings, given in seconds. It falls back to
 * two minutes when there is no office bid, the settings lookup fails or the value is null.
 */
package com.draremex.passforcare.domain.usecases.customer

import arrow.core.Either
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.SessionStateManager
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncStatus
import com.draremex.passforcare.domain.repositories.SyncStatusStore
import com.draremex.passforcare.domain.usecases.sync.RepeatingSync
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class RepeatingCustomerSyncUseCase(
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val repositoryCustomer: CustomerRepository,
    private val settingsRepository: SyncItemRepository,
    systemClock: SyncStatusStore,
    repositorySessionTimedOut: SessionStateManager,
) : RepeatingSync(systemClock, repositorySessionTimedOut) {

    companion object {
        private const val DEFAULT_SYNC_INTERVAL_MS = 2 * 60 * 1000L
    }

    override suspend fun performSync(): Boolean {
        val officeBid = localUserRepositoryInterface.getOfficeBid() ?: return false
        val customerSyncStatus = repositoryCustomer.getCustomerSyncStatus(officeBid)
        return customerSyncStatus == SyncStatus.NoUpdate
                || customerSyncStatus == SyncStatus.Updated
    }

    override suspend fun getSyncIntervalMs(): Long {
        val officeBid = localUserRepositoryInterface.getOfficeBid() ?: return DEFAULT_SYNC_INTERVAL_MS

        return when (val settings = settingsRepository.getSettings2(officeBid)) {
            is Either.Left -> {
                DEFAULT_SYNC_INTERVAL_MS
            }
            is Either.Right -> {
                // Converts seconds to milliseconds: a customerListBackoffSeconds of 30 yields
                // 30000 ms, and null falls back to 120000 ms.
                settings.value.customerListBackoffSeconds?.times(1000) ?: DEFAULT_SYNC_INTERVAL_MS
            }
        }
    }

    /**
     * Returns -1 when the repository has no elapsed time since the last customer sync.
     */
    override suspend fun getPollIntervalMs(): Long = repositoryCustomer.getCustomerLastSyncElapsed() ?: -1L
}
