/*
 * Declares the local booking store, with inserts, queries and status updates on BookingEntity
 * records. sync takes the fetched bookings together with the start and end of the synced window,
 * and returns a BookingDataSource.SyncOutcome. Bookings can be flagged and unflagged as locally
 * modified by id, and listLocallyModifiedSourceIds returns the flagged ones as BookingCompositeKey
 * values. Removal happens either by the protection rule in removeNotLocallyProtected or by a date
 * range.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passforcare.data.datasources.BookingDataSource
import com.draremex.passsystem.clean.data.repository.BookingCompositeKey
import com.draremex.passsystem.clean.domain.model.booking.BookingEntity
import com.draremex.passsystem.clean.domain.model.booking.BookingItemResult
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters
import com.draremex.passsystem.clean.domain.model.booking.BookingStatus
import org.joda.time.DateTime

interface LocalBookingRepositoryInterface {
    suspend fun insert(list: List<BookingEntity>)
    suspend fun hasBookings(): Boolean
    suspend fun sync(
        bookings: List<BookingEntity>,
        syncStart: DateTime,
        syncEnd: DateTime
    ): BookingDataSource.SyncOutcome
    suspend fun getCalendarItems(): List<DateTime>

    /**
     * Takes a BookingListFilters and returns ready-built BookingItemResult rows rather than raw
     * entities.
     */
    suspend fun getBookingItemListResult(filters: BookingListFilters): List<BookingItemResult>
    suspend fun getById(bookingId: Long): BookingEntity?
    suspend fun updateStatus(bookingId: Long, status: BookingStatus)

    suspend fun listLocallyModifiedSourceIds(): List<BookingCompositeKey>
    suspend fun removeNotLocallyProtected()
    /**
     * Takes a from/to DateTime range and returns a list of strings.
     */
    suspend fun removeOutOfView(from: DateTime, to: DateTime): List<String>
    /**
     * setLocallyModified and unsetLocallyModified form a pair keyed by the same booking id.
     */
    suspend fun setLocallyModified(bookingId: Long)
    suspend fun unsetLocallyModified(bookingId: Long)
    suspend fun list(): List<BookingEntity>
    /**
     * Mutable and nullable DateTime property, so readers must handle the absent case.
     */
    var lastNow: DateTime?

    suspend fun clear()
}
