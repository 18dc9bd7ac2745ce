/*
 * A suspending fetch of the booking list. It takes the same Params type that SyncBookingsUseCase
 * declares.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.domain.model.syncv2.BookingListResult
import com.draremex.passsystem.clean.domain.usecase.booking.SyncBookingsUseCase

interface RemoteBookingRepositoryInterface {
    suspend fun getBookingList(params: SyncBookingsUseCase.Params): BookingListResult
}
