package com.draremex.passforcare.domain.usecases.visit

import arrow.core.Either
import org.joda.time.DateTime
import java.util.UUID

/**
 * Failures come back as Either.Left rather than being thrown, and the caller supplies both the
 * visit UUID and the start time.
 */
interface VisitCreator {
    /**
     * Creates a visit.
     *
     * @param pin The pin (optional).
     * @param doneById The ID of the person who completed the task.
     * @param data The data to create a visit.
     * @param startTime The start time of the visit.
     * @param visitId visit UUID.
     *
     * @return Either a throwable or the created visit.
     */
    suspend fun createVisit(pin: String?, doneById: String, data: FinishVisitData, startTime: DateTime, visitId: UUID): Either<Throwable,DataBag<VisitId,VisitsEntity>>
}
