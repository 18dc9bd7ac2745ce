package com.draremex.passforcare.domain.usecases

import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class GetInitialScreenInfoUseCase(private val localUserRepository: LocalUserRepositoryInterface, private val repositorySettings: SyncItemRepository, private val repositoryBookings: SyncRepository) {
    suspend fun run(): InitialScreenInfo {
        val isManager = localUserRepository.getIsUserManager() ?: false
        // A null from clearSyncToken becomes a limit of 0.
        val limit = repositorySettings.getCwLimit() ?: 0
        val bookingDisplayed = repositorySettings.getBookingsDisplayed()
        val showCustomerListFirst = repositoryBookings.hasBookings()
        // Read after clearSyncToken and clearAllItems, since these calls run one after another in
        // this order.
        val lastSync = repositorySettings.getShowCustomerListFirst2()
        // Arguments are positional, so their order must match InitialScreenInfo's constructor.
        return InitialScreenInfo(isManager, limit, bookingDisplayed, showCustomerListFirst, lastSync)
    }
}
