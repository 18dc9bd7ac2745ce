/*
 * Fetches an office's booking list from the remote repository and maps the domain result into
 * sync-layer data. getRemoteBookingResponse reads the stored credentials, builds
 * SyncBookingsUseCase.Params, calls getBookingList and copies start and end. The private
 * converters turn each BookingEntity, with its nested OtherCareWorker list, into BookingSyncData
 * and OtherCareWorkerSyncData.
 */
package com.draremex.passsystem.shared.auth.authenticationService

import com.draremex.passsystem.clean.domain.model.booking.BookingEntity
import com.draremex.passsystem.clean.domain.model.booking.OtherCareWorker
import com.draremex.passsystem.clean.domain.model.syncv2.BookingListResult
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.RemoteBookingRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.booking.SyncBookingsUseCase

/**
 * Copies field for field, except status, which becomes its toString() text; a null
 * other-care-worker list becomes an empty one.
 */
private fun convertToBooking(booking: BookingEntity): BookingSyncData {
    return BookingSyncData(
        bid = booking.id,
        customerBid = booking.customerBid,
        nfcTag = booking.nfcTag,
        status = booking.status.toString(),
        otherCareWorkers = convertToOthercareworkerList(booking.otherCareWorkers),
        start = booking.start,
        end = booking.end,
        source = booking.source,
        sourceId = booking.sourceId
    )
}

private fun convertToOthercareworker(otherCareworker: OtherCareWorker): OtherCareWorkerSyncData {
    return OtherCareWorkerSyncData(
        bid = otherCareworker.bid,
        name = otherCareworker.name,
        phone = otherCareworker.phone,
        photoKey = otherCareworker.photoKey
    )
}

private fun convertToBookingList(bookings: List<BookingEntity>?): List<BookingSyncData> {
    // A null booking list yields an empty list, so the result's bookings is never null.
    return bookings?.map { booking -> convertToBooking(booking) } ?: emptyList()
}

private fun convertToOthercareworkerList(
    otherCareworkers: List<OtherCareWorker>?
): List<OtherCareWorkerSyncData> {
    return otherCareworkers?.map { otherCareworker -> convertToOthercareworker(otherCareworker) }
        ?: emptyList()
}

suspend fun getRemoteBookingResponse(
    officeBid: String,
    userRepositoryInterface: LocalUserRepositoryInterface,
    remoteBookingRepositoryInterface: RemoteBookingRepositoryInterface,
): BookingListSyncResult {

    // Missing credentials abort with NullPointerException before any remote call is made.
    val credentials = userRepositoryInterface.getCredentials()
        ?: throw NullPointerException("credentials")
    val params = SyncBookingsUseCase.Params(
        officeBid,
        credentials,
    )

    // Exceptions from the repository are not caught here and propagate to the caller.
    val bookingSyncData: BookingListResult =
        remoteBookingRepositoryInterface.getBookingList(params)

    return BookingListSyncResult(
        start = bookingSyncData.start,
        end = bookingSyncData.end,
        bookings = convertToBookingList(bookingSyncData.bookings)
    )
}
