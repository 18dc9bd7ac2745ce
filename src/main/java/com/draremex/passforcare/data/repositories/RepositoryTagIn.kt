package com.draremex.passforcare.data.repositories

import app.mapping.TaskMapper
import mapping.toDbVisit
import com.draremex.passforcare.data.datasources.VisitDataSource
import com.draremex.passforcare.domain.entities.EntityVisit
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.repositories.LoggerRepository

internal class RepositoryTagIn(
    private val tagInDataSource: VisitDataSource,
    private val logger: LoggerRepository
) {
    /**
     * Re-associates the stored tag-in record of an in-progress booking with [visitId].
     * Returns the stored record unchanged if it already carries [visitId], or null if none exists.
     */
    suspend fun updateTagInForInProgressBooking(
        customerName: String,
        bookingId: String,
        customerId: String,
        visitId: String,
        status: TaskCompletionStatus,
        isTaggedIn: Boolean
    ): EntityVisit? {
        val visitToUpdate = getByBookingAndCustomer(customerName, bookingId, customerId)

        return if (visitToUpdate != null){
            var result = visitToUpdate
            // Storage is written only when visitId differs; a record already carrying visitId is
            // returned without applying isTaggedIn or status.
            if(visitToUpdate.visitId != visitId){
                logger.logError("updateVisitForInProgressBooking", "updating visitId [$visitId] for existing tagIn info associated to booking [$customerName - $bookingId]" )
                result = visitToUpdate.copy(visitId = visitId, isTaggedIn = isTaggedIn)

                val dbTagIn = result.toDbVisit()
                // Status is applied to the mapped row after conversion, so it is stored but not
                // placed on the returned copy.
                dbTagIn.status = TaskMapper.toDbCompletionStatus(status)
                tagInDataSource.updateVisit(dbTagIn)
            }

            result
        }else {
            logger.logError("updateVisitForInProgressBooking", "Unable to update visitId, no record found for $customerId and booking [$customerName - $bookingId]" )
            null
        }

    }


}
