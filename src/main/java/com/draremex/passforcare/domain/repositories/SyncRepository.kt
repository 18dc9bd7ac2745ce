package com.draremex.passforcare.domain.repositories

import app.data.DbRequestQueueEntry
import arrow.core.Either
import com.draremex.passforcare.domain.entities.EntityBooking
import com.draremex.passforcare.domain.entities.EntityBookingListItem
import com.draremex.passforcare.domain.entities.EntityBookingStatus
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

/**
 * The bookings repository (RepositoryBookings): local bookings, their status and the bookings sync.
 */
interface SyncRepository {
    /** When the bookings were last synced (ms). */
    val lastSyncTime: Long

    suspend fun getById(id: Long): EntityBooking?

    fun observeBookings(): Flow<List<DbRequestQueueEntry>>

    /** The source and source id of every booking whose finish request waits in the upload queue. */
    fun requestQueueIds(): Flow<List<BookingCompositeKey2>>

    /** The local bookings and shifts, as list items in the order the database gives them. */
    fun observeBookingListItems(): Flow<List<EntityBookingListItem>>

    suspend fun availableBookingsToStart(customerBid: String): List<EntityBooking>

    suspend fun getByAnyDetails(details: String, serviceRecipientBid: String): EntityBooking?

    suspend fun getBookingStart(): DateTime

    suspend fun getByBookingDetails(details: String, serviceRecipientBid: String): EntityBooking?

    suspend fun getInProgressBookingByCustomer(customerBid: String): EntityBooking?

    suspend fun hasBookings(): Boolean

    suspend fun updateStatus(bookingId: Long, status: EntityBookingStatus)

    fun observeBookingUpdates(): Flow<List<SyncChangeKey>>

    suspend fun sync(customerBid: String): Either<SyncResult2, SyncResult>

    /** The elapsed-realtime clock value stored at the last bookings sync (lastSyncTime). */
    fun getLastSyncElapsedRealtime(): Long = lastSyncTime

    /**
     * toString joins the fields with " | ", so SyncChangeKey(7, "a", "b") prints "7 | a | b".
     */
    data class SyncChangeKey(val id: Long, val source: String, val sourceId: String) {
        override fun toString(): String = "$id | $source | $sourceId"
    }
    /**
     * The key lists may hold null entries, and updatedCount is a separate Int rather than a size
     * taken here from itemsUpdated.
     */
    data class SyncResult(
        val itemsAdded: List<SyncChangeKey?>, val itemsUpdated: List<SyncChangeKey?>,
        val updatedCount: Int,
        val itemsDeleted: List<SyncChangeKey?>, val itemsScheduleUpdated: ArrayList<*>,
        val timeWindowStart: DateTime,
        val timeWindowEnd: DateTime
    )
}
