/*
 * Records visits and visit checks by delegating to the task and visit data sources, while sync
 * runs a caller's block inside a transaction from DatabaseQuery. createVisit first looks for a
 * pending visit with the same customer and booking. It reuses that visit and writes it back only
 * when the visit id changes. With no match, it inserts a new in-progress visit built from the
 * tag-in details.
 */
package com.draremex.passforcare.data.repositories

import com.draremex.passforcare.data.datasources.BookingDataSource
import com.draremex.passforcare.data.datasources.IDataSourceDatabaseTask
import com.draremex.passforcare.data.datasources.DatabaseQuery
import com.draremex.passforcare.data.datasources.VisitDataSource
import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import com.draremex.passforcare.domain.entities.EntityBooking
import com.draremex.passforcare.domain.entities.EntityVisit
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.UserInfo
import com.draremex.passforcare.domain.entities.VisitCheckMode
import com.draremex.passforcare.domain.repositories.VisitRepository2
import com.draremex.passforcare.domain.usecases.visit.VisitTagIn
import app.data.DbTagIn
import app.mapping.toDbCheckMode
import app.mapping.toDbVisit
import app.mapping.toEntityVisit
import org.joda.time.DateTime

internal class VisitRepositoryImpl(
    private val dataSourceDatabaseTask: IDataSourceDatabaseTask,
    private val dataSourceDatabaseTagIn: VisitDataSource,
    private val dataSourceDatabaseBooking: BookingDataSource,
    private val dataSourceDatabaseTransactor: DatabaseQuery
) : VisitRepository2 {
    /**
     * Passes the block to the transactor's transaction and returns whatever that call returns.
     */
    override suspend fun <R> sync(block: suspend () -> R): R {
        return dataSourceDatabaseTransactor.transaction(block)
    }

    override suspend fun saveVisitCheck(
        taskId: String,
        userInfo: UserInfo,
        mode: VisitCheckMode,
        time: DateTime,
        bookingSource: String?,
        bookingSourceId: String?,
    ) {
        // The domain check mode is mapped to its database form before the task data source records
        // the visit start.
        dataSourceDatabaseTask.startVisit(
            taskId,
            userInfo,
            mode.toDbCheckMode(),
            time,
            bookingSource,
            bookingSourceId,
        )
    }

    override suspend fun createVisit(
        booking: EntityBooking?,
        customerBid: String,
        visitId: String,
        tagIn: VisitTagIn,
        synced: Boolean
    ): EntityVisit {
        return getByBookingAndCustomer(customerBid, booking?.source, booking?.sourceId)?.let {
            // A match with the same visit id is returned as is, and nothing is written.
            if (it.visitId == visitId)
                it
            else {
                // Otherwise the copy takes the new visit id and uses the synced flag as isLead,
                // and its database form is stored with status IN_PROGRESS.
                val d = it.copy(visitId = visitId, isLead = synced)
                d.toDbVisit().also {
                    it.status = DbTaskCompletionStatus.IN_PROGRESS
                    dataSourceDatabaseTagIn.updateVisit(it)
                }

                d
            }
        } ?: EntityVisit(
            tagInMode = tagIn.tagInMode,
            customerBid = customerBid,
            bookingSource = booking?.source,
            bookingSourceId = booking?.sourceId,
            nonNfcTagInReason = tagIn.nonNfcTagReason,
            tagInTime = tagIn.tagInTime,
            geoLat = tagIn.latitude,
            geoLng = tagIn.longitude,
            accuracy = tagIn.accuracy,
            locationTimestamp = tagIn.locationTimestamp,
            isLead = synced,
            status = TaskCompletionStatus.IN_PROGRESS,
            visitId = visitId
        ).apply {
            // With no matching pending visit, the new visit is inserted and then returned.
            dataSourceDatabaseTagIn.insertVisit(this.toDbVisit())

        }
    }

    suspend fun getByBookingAndCustomer(
        customerBid: String,
        source: String?,
        sourceId: String?
    ): EntityVisit? {
        return try {
            // Takes the first pending visit whose booking source, booking source id and customer
            // all match, so a null source or source id only matches a stored null.
            dataSourceDatabaseTagIn.getPendingVisits().firstOrNull {
                it.bookingSource == source
                        && it.bookingSourceId == sourceId
                        && it.customerBid == customerBid
            }?.let(DbTagIn::toEntityVisit)
        } catch (e: NoSuchElementException) {
            null
        }
    }

    override suspend fun cancelVisit(
        id: String
    ) {
        dataSourceDatabaseTask.cancelVisit(id)
    }

}
