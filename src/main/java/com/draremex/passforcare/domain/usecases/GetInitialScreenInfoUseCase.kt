/*
 * Gathers the values that decide the initial screen by reading the local user, settings, bookings
 * and customer repositories, then packs them into an InitialScreenInfo. The calls run one after
 * another in the caller's coroutine, so any throwing call aborts run.
 */
package com.draremex.passforcare.domain.usecases

import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.SyncRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class GetInitialScreenInfoUseCase(private val localUserRepository: LocalUserRepositoryInterface, private val repositorySettings: SyncItemRepository, private val repositoryBookings: SyncRepository, private val customerRepository: CustomerRepository) {
    suspend fun run(): InitialScreenInfo {
        // A missing manager flag counts as false, and a missing limit counts as 0.
        val isManager = localUserRepository.getIsUserManager() ?: false
        val limit = repositorySettings.getCwLimit() ?: 0
        val bookingDisplayed = repositorySettings.getBookingsDisplayed()
        val hasBooking = repositoryBookings.hasBookings()
        val showCustomerListFirst = repositorySettings.getShowCustomerListFirst2()
        // Loads every local customer only to test whether at least one exists.
        val hasCustomers = customerRepository.getAllLocalCustomers().isNotEmpty()
        return InitialScreenInfo(
            isManager = isManager,
            limit = limit,
            bookingDisplayed = bookingDisplayed,
            hasBooking = hasBooking,
            showCustomerListFirst = showCustomerListFirst,
            hasCustomers = hasCustomers
        )
    }
}
