package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.models.DbBookingStatus
import com.draremex.passforcare.domain.repositories.SyncRepository
import app.data.DbBooking
import org.joda.time.DateTime

interface BookingDataSource {
    suspend fun getLastSync()
    suspend fun updateBookingId(id: Long)
    /**
     * A booking is keyed by the source and sourceId pair. The result is null when no match exists.
     */
    suspend fun getBookingByKey(source: String, sourceId: String): DbBooking?
    suspend fun insert(booking: DbBooking)
    suspend fun deleteAll()
    suspend fun update(dbBooking: DbBooking)
    suspend fun getAll(): List<DbBooking>
    /**
     * Not suspending, so it returns synchronously.
     */
    fun getBookingsForDay(calDate: String): List<DbBooking>
    suspend fun getCalendarItems(): List<DateTime>
    suspend fun countBookings(): Int
    suspend fun updateStatusBySource(source: String, sourceId: String)
    suspend fun insertAll(bookings: List<DbBooking>)
    suspend fun getBookingById(id: String): DbBooking?
    suspend fun updateStatus(id: Long, status: DbBookingStatus)
    /**
     * Entries in customerUuids may be null.
     */
    suspend fun deleteBetween(customerUuids: ArrayList<String?>, from: DateTime, to: DateTime)
    fun observeBookings(): BookingFeed
    suspend fun removeNotLocallyProtected()

    /**
     * Sync changes are split into added, deleted, common and schedule-change keys. Only the last
     * is an ArrayList.
     */
    data class SyncResult(
        val addedBookingDetails: List<SyncRepository.SyncChangeKey>,
        val deletedBookingDetails: List<SyncRepository.SyncChangeKey>,
        val commonBookingDetails: List<SyncRepository.SyncChangeKey>,
        val scheduleChangeDetails: ArrayList<SyncRepository.SyncChangeKey>,
    )
}
