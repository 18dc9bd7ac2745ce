package com.draremex.passforcare.data.datasources

import app.data.DbMediaPlayerContent
import app.data.DbTagIn
import com.draremex.passforcare.data.datasources.db.DaoProvider
import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import kotlinx.coroutines.flow.Flow

/**
 * Every method delegates to the DAO from getSupportingDataDao(); only performHealthCheck combines
 * two queries.
 */
class DataSourceDatabaseTagIn constructor(
    private val passforcareDatabase: DaoProvider,
) : VisitDataSource {

    override fun observeVisitSummaries(): Flow<List<TagOutReminderInfo>> {
        return passforcareDatabase.getSupportingDataDao().observeVisitsWithTask()
    }

    override suspend fun getAllVisits(): List<TagOutReminderInfo> {
        return passforcareDatabase.getSupportingDataDao().getAllList()
    }

    override suspend fun getVisitsForBooking(bookingId: String): List<DbTagIn> {
        return passforcareDatabase.getSupportingDataDao().findByVisitId(bookingId)
    }

    override suspend fun getVisitById(visitId: String): DbTagIn? {
        return passforcareDatabase.getSupportingDataDao().findByCustomerBid(visitId)
    }

    override suspend fun markVisitCancelled(visitId: String) {
        passforcareDatabase.getSupportingDataDao().deleteByVisitId(visitId)
    }

    override suspend fun insertVisit(visit: DbTagIn) {
        passforcareDatabase.getSupportingDataDao().insert(visit)
    }

    override suspend fun updateVisit(visit: DbTagIn) {
        passforcareDatabase.getSupportingDataDao().update(visit)
    }

    override suspend fun updateVisitStatus(visitId: String, status: DbTaskCompletionStatus) {
        passforcareDatabase.getSupportingDataDao().setStatus(visitId, status)
    }

    override suspend fun saveVisit(visit: DbTagIn) =
        passforcareDatabase.getSupportingDataDao().delete(visit)

    override suspend fun deleteVisit(visitId: String) {
        passforcareDatabase.getSupportingDataDao().setLastTaskTagOutReminderShown(visitId)
    }

    override suspend fun getPendingVisits(): List<DbTagIn> {
        return passforcareDatabase.getSupportingDataDao().getVisitsWithTaskInfo()
    }

    override fun observeVisitNotes(): Flow<List<DbMediaPlayerContent>> {
        return passforcareDatabase.getSupportingDataDao().observeVisitsWithDetails()
    }

    override fun observeBookingItems(): Flow<List<DbTagIn>> {
        return passforcareDatabase.getSupportingDataDao().observeAll()
    }

    // Returns the visits that are not among the pending ones.
    override suspend fun performHealthCheck(): List<DbTagIn> {
        // The two reads are separate calls, not made inside one transaction here.
        val allVisits = passforcareDatabase.getSupportingDataDao().getAll()
        val pendingVisits = getPendingVisits()
        // The pending ids are kept in a List, so each check scans it; 500 visits against 100
        // pending ids means up to 50,000 comparisons.
        val pendingBookingIds = pendingVisits.map { it.tagInId }
        // Visits are matched by tagInId alone; with no pending visits every visit is returned, and
        // an empty table gives an empty list.
        return allVisits.filter { it.tagInId !in pendingBookingIds }
    }

    override suspend fun setVisitSynced(visitId: String, isSynced: Boolean) {
        // The flag is stored as an integer: 1 for true, 0 for false.
        passforcareDatabase.getSupportingDataDao().setLead(visitId, if (isSynced) 1 else 0)
    }

    override suspend fun updateVisitNotes(visitId: String, notes: String) {
        passforcareDatabase.getSupportingDataDao().updateVisitNotes(visitId, notes)
    }

    override suspend fun deleteVisitByBooking(bookingId: String) {
        passforcareDatabase.getSupportingDataDao().setVisitFinishTagOutReminderShown(bookingId)
    }

    override suspend fun deleteAll() {
        passforcareDatabase.getSupportingDataDao().deleteAll()
    }
}
