package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.EntityBooking
import com.draremex.passforcare.domain.entities.EntityVisit
import com.draremex.passforcare.domain.entities.UserInfo
import com.draremex.passforcare.domain.entities.VisitCheckMode
import com.draremex.passforcare.domain.usecases.visit.VisitTagIn
import org.joda.time.DateTime

interface VisitRepository2 {
    /** Records the start of the visit for the given care worker (tag-in time, mode and booking). */
    suspend fun saveVisitCheck(
        taskId: String,
        userInfo: UserInfo,
        mode: VisitCheckMode,
        time: DateTime,
        bookingSource: String?,
        bookingSourceId: String?,
    )

    /**
     * Reuses the pending visit of the same booking and customer, or inserts a new IN_PROGRESS
     * visit (isLead: tagged in as the lead care worker), and returns it.
     */
    suspend fun createVisit(
        booking: EntityBooking?,
        customerBid: String,
        visitId: String,
        tagIn: VisitTagIn,
        isLead: Boolean
    ): EntityVisit

    suspend fun cancelVisit(id: String)

    /** Runs block inside one database transaction and returns its result. */
    suspend fun <R> sync(block: suspend () -> R): R
}
