package com.draremex.passsystem.clean.domain.usecase.booking

import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.EmptyParamsUseCase

/**
 * Use case to check if there are any bookings stored in the database.
 */
internal class HasBookingsUseCase(
    private val localBookingRepository: LocalBookingRepositoryInterface
) : EmptyParamsUseCase<Boolean>() {

    /**
     * Reads only the local repository that was passed in.
     */
    override suspend fun run(): Boolean = localBookingRepository.hasBookings()

}
