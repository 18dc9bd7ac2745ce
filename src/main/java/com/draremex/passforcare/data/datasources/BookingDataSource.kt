/*
 * Describes booking storage: lookups by id, source details or customer, status updates, counts,
 * calendar dates and a reactive Flow of list items. Syncing goes through syncBookings, which
 * reports change keys in four groups, and the default sync method reduces that result to three
 * lists of ids.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.models.DbBookingStatus
import com.draremex.passforcare.domain.repositories.SyncRepository
import app.data.DbBooking
import app.data.DbBookingListItem
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

interface BookingDataSource {
    suspend fun getStarted(): List<DbBooking>
    suspend fun delete(booking: DbBooking)
    suspend fun getByBookingDetails(source: String, sourceId: String): DbBooking?
    suspend fun getInProgressBookingByCustomer(customerBid: String): DbBooking?
    suspend fun deleteAll()
    suspend fun update(dbBooking: DbBooking)
    suspend fun getAllBookings(): List<DbBooking>
    /**
     * The default body only forwards to getAllBookings, so an implementation needs to supply just
     * that one.
     */
    suspend fun getAll(): List<DbBooking> = getAllBookings()
    /**
     * Not suspend, unlike the other lookups here, so it returns its list straight to the calling
     * thread.
     */
    fun getAvailableBookings(customerBid: String): List<DbBooking>
    suspend fun getCalendarItems(): List<DateTime>
    suspend fun countBookings(): Int
    suspend fun getByAnyDetails(source: String, src: String?): DbBooking?
    suspend fun insertAll(bookings: List<DbBooking>)
    suspend fun getById(id: Long): DbBooking?
    suspend fun getBookingById(id: String): DbBooking? = getById(id.toLong())
    suspend fun updateStatus(id: Long, status: DbBookingStatus)
    suspend fun syncBookings(newItems: List<DbBooking>, deleteTimeWindowStart: DateTime, deleteTimeWindowEnd: DateTime): SyncResult
    /**
     * The ids of syncBookings' added, deleted and updated keys.
     */
    suspend fun sync(bookings: List<DbBooking>, start: DateTime, end: DateTime): SyncOutcome =
        syncBookings(bookings, start, end).let { result ->
            SyncOutcome(result.itemsAdded.map { it.id }, result.itemsDeleted.map { it.id }, result.itemsUpdated.map { it.id })
        }
    fun observeBookings(): Flow<List<DbBookingListItem>>
    suspend fun removeNotLocallyProtected()

    /**
     * Sync changes are split into added, deleted, updated and schedule-change keys.
     */
    data class SyncResult(
        val itemsAdded: List<SyncRepository.SyncChangeKey>,
        val itemsDeleted: List<SyncRepository.SyncChangeKey>,
        val itemsUpdated: List<SyncRepository.SyncChangeKey>,
        val itemsScheduleUpdated: List<SyncRepository.SyncChangeKey>,
    )

    /**
     * sync fills this from a SyncResult, keeping the Long ids of the added, deleted and updated
     * keys and dropping the schedule-updated group.
     */
    data class SyncOutcome(val added: List<Long>, val deleted: List<Long>, val updatedIds: List<Long>)
}
