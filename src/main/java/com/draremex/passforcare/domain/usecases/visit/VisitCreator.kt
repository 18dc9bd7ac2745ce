package com.draremex.passforcare.domain.usecases.visit

import org.joda.time.DateTime
import java.util.UUID

/**
 * Failures come back as OperationResult.Failure rather than being thrown, and the caller supplies
 * both the request UUID and the leave time.
 */
interface VisitCreator {
    /**
     * Finishes (tags out of) the visit of the given customer.
     */
    suspend fun createVisit(visitId: String, customerBid: String, finishVisitData: FinishVisitData, leaveTime: DateTime, requestId: UUID): OperationResult
}
