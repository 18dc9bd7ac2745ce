/*
 * Reads and changes visit records held by the tag-in DAO, with Flow-returning methods for live
 * lists and suspend functions for one-off lookups and writes. Several names differ from the DAO
 * call behind them. markVisitCancelled removes the row, while deleteVisit and deleteVisitByBooking
 * only set a tag-out reminder flag, and setVisitSynced writes through setLead. getVisitIds is the
 * only method with logic of its own: it takes the pending visits away from all visits.
 */
package com.draremex.passforcare.data.datasources

import app.data.DbMediaPlayerContent
import app.data.DbTagIn
import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import kotlinx.coroutines.flow.Flow

/**
 * Every method delegates to the DAO from getTagInDao(); only getVisitIds combines
 * two queries.
 */
class DataSourceDatabaseTagIn constructor(
    private val passforcareDatabase: DaoProvider,
) : VisitDataSource {

    override fun observeVisitSummaries(): Flow<List<TagOutReminderInfo>> {
        return passforcareDatabase.getTagInDao().observeVisitsWithTask()
    }

    override suspend fun getAllVisits(): List<DbTagIn> {
        return passforcareDatabase.getTagInDao().getAllList()
    }

    override suspend fun getVisitsForBooking(bookingId: String): DbTagIn? {
        // Uses findByVisitId, so the booking id is matched in the same way as the visit id in
        // getVisitById.
        return passforcareDatabase.getTagInDao().findByVisitId(bookingId)
    }

    override suspend fun getVisitById(visitId: String): DbTagIn? {
        return passforcareDatabase.getTagInDao().findByVisitId(visitId)
    }

    override suspend fun getVisitByCustomerBid(customerBid: String): DbTagIn? {
        return passforcareDatabase.getTagInDao().findByCustomerBid(customerBid)
    }

    override suspend fun markVisitCancelled(visitId: String) {
        passforcareDatabase.getTagInDao().deleteByVisitId(visitId)
    }

    override suspend fun insertVisit(visit: DbTagIn) {
        passforcareDatabase.getTagInDao().insert(visit)
    }

    override suspend fun updateVisit(visit: DbTagIn) {
        passforcareDatabase.getTagInDao().update(visit)
    }

    override suspend fun updateVisitStatus(visitId: String, status: DbTaskCompletionStatus) {
        passforcareDatabase.getTagInDao().setStatus(visitId, status)
    }

    override suspend fun deleteVisitRecord(visit: DbTagIn): Int {
        // Passes back the Int returned by the DAO's delete unchanged.
        return passforcareDatabase.getTagInDao().delete(visit)
    }

    override suspend fun deleteVisit(visitId: String) {
        passforcareDatabase.getTagInDao().setLastTaskTagOutReminderShown(visitId)
    }

    override suspend fun getPendingVisits(): List<DbTagIn> {
        // The visits from getVisitsWithTaskInfo count as pending, and getVisitIds leaves exactly
        // these out.
        return passforcareDatabase.getTagInDao().getVisitsWithTaskInfo()
    }

    override fun observeVisitNotes(): Flow<List<DbMediaPlayerContent>> {
        return passforcareDatabase.getTagInDao().observeVisitsWithDetails()
    }

    override fun observeBookingItems(): Flow<List<DbTagIn>> {
        return passforcareDatabase.getTagInDao().observeAll()
    }

    // Returns the visits that are not among the pending ones.
    override suspend fun getVisitIds(): List<DbTagIn> {
        // Example: with visits A, B and C and only B pending, the result is A and C.
        val allVisits = passforcareDatabase.getTagInDao().getAll()
        val pendingVisits = getPendingVisits()
        // The ids go into a List, so each membership test scans it, and the whole filter does
        // about all-visits times pending-visits comparisons.
        val pendingBookingIds = pendingVisits.map { it.id }
        // Visits are matched by id alone; with no pending visits every visit is returned, and
        // an empty table gives an empty list.
        return allVisits.filter { it.id !in pendingBookingIds }
    }

    override suspend fun setVisitSynced(visitId: String, isSynced: Boolean) {
        // The Boolean is passed as an Int, with true sent as 1 and false as 0.
        passforcareDatabase.getTagInDao().setLead(visitId, if (isSynced) 1 else 0)
    }

    override suspend fun updateVisitNotes(visitId: String, notes: String) {
        passforcareDatabase.getTagInDao().updateVisitNotes(visitId, notes)
    }

    override suspend fun deleteVisitByBooking(bookingId: String) {
        passforcareDatabase.getTagInDao().setVisitFinishTagOutReminderShown(bookingId)
    }

    override suspend fun deleteAll() {
        passforcareDatabase.getTagInDao().deleteAll()
    }
}
