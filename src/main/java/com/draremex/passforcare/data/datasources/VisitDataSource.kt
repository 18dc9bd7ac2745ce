/*
 * Declares the storage operations for visit records (DbTagIn), found by id, customer bid or
 * booking id, plus streams of visits, visit summaries (TagOutReminderInfo) and visit notes
 * (DbMediaPlayerContent). Only the three observe methods are Flow sources, and every other member
 * is a one-shot suspend call.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import app.data.DbMediaPlayerContent
import app.data.DbTagIn
import kotlinx.coroutines.flow.Flow

interface VisitDataSource {
    suspend fun insertVisit(visit: DbTagIn)
    suspend fun updateVisit(visit: DbTagIn)
    suspend fun getVisitById(id: String): DbTagIn?
    suspend fun getVisitByCustomerBid(customerBid: String): DbTagIn?
    suspend fun getAllVisits(): List<DbTagIn>
    suspend fun deleteVisit(id: String)
        suspend fun getPendingVisits(): List<DbTagIn>
    suspend fun deleteVisitByBooking(bookingId: String)
    suspend fun deleteAll()
    fun observeBookingItems(): Flow<List<DbTagIn>>
    fun observeVisitSummaries(): Flow<List<TagOutReminderInfo>>
    /**
     * Returns a single nullable DbTagIn for the booking, not a list.
     */
    suspend fun getVisitsForBooking(bookingId: String): DbTagIn?
    suspend fun deleteVisitRecord(visit: DbTagIn): Int
    /**
     * The visits that are not among the pending ones.
     */
    suspend fun getVisitIds(): List<DbTagIn>
    fun observeVisitNotes(): Flow<List<DbMediaPlayerContent>>
    /**
     * This method, the status, sync and notes updates below all select the visit by booking id,
     * not by visit id.
     */
    suspend fun markVisitCancelled(bookingId: String)
    suspend fun updateVisitStatus(bookingId: String, historyStatus: DbTaskCompletionStatus)
    suspend fun setVisitSynced(bookingId: String, synced: Boolean)
    suspend fun updateVisitNotes(bookingId: String, notes: String)
}
