/*
 * Fetches the booking list for one office from PassApi and converts the raw response into a
 * BookingListResult through the injected mapper.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.mapper.syncv2.BookingListResultDataToDomainMapper
import com.draremex.passsystem.clean.domain.model.syncv2.BookingListResult
import com.draremex.passsystem.clean.domain.repository.RemoteBookingRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.booking.SyncBookingsUseCase

class RemoteBookingRepository(
    private val passApi: PassApi,
    private val bookingListResultDataToDomainMapper: BookingListResultDataToDomainMapper
) : RemoteBookingRepositoryInterface {

    override suspend fun getBookingList(params: SyncBookingsUseCase.Params): BookingListResult {
        // The credentials and the office bid both come from the sync use case params. The response
        // goes to the mapper unchanged, so the mapper handles both success and error.
        val response = passApi.getBookings(params.credentials, params.officeBid)
        return bookingListResultDataToDomainMapper.map(response)
    }
}
