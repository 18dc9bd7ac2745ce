package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import entities.VisitEntity2
import entities.VisitNote
import kotlinx.coroutines.flow.Flow
import java.io.Serializable

/**
 * Observe functions return a Flow without suspending; all other members suspend for one result.
 */
interface VisitDataSource {
    suspend fun insertVisit(visit: VisitEntity2)
    suspend fun updateVisit(visit: VisitEntity2)
    suspend fun getVisitById(id: String): VisitEntity2?
    suspend fun getAllVisits(): List<TagOutReminderInfo>
    suspend fun deleteVisit(id: String)
    suspend fun getVisitIds(): Serializable
    /**
     * Untyped result; callers cast.
     */
    suspend fun getPendingVisits():Any?
    suspend fun deleteVisitByBooking(bookingId: String)
    suspend fun deleteAll()
    fun observeBookingItems(): Flow<List<VisitEntity2>>
    fun observeVisitSummaries(): Flow<List<TagOutReminderInfo>>
    suspend fun getVisitsForBooking(bookingId: String) : Any?
    suspend fun saveVisit(visit: VisitEntity2) : Any?
    fun observeVisitNotes(): Flow<List<VisitNote>>
    /**
     * These four are keyed by booking id, not by visit id as getVisitById and deleteVisit are.
     */
    suspend fun markVisitCancelled(bookingId: String)
    suspend fun updateVisitStatus(bookingId: String, historyStatus: DbTaskCompletionStatus)
    suspend fun setVisitSynced(bookingId: String, synced: Boolean)
    suspend fun updateVisitNotes(bookingId: String, notes: String)
}
