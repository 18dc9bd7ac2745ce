package com.draremex.passforcare.domain.usecases.visit

import arrow.core.Either

/**
 * Failures come back as Either.Left, and status is a plain string, STARTED or COMPLETED per the
 * doc.
 */
interface VisitUpdater {
  /**
   * Updates a visit.
   *
   * @param pin The pin/pass ID (optional).
   * @param doneById The ID of the task that closes the visit.
   * @param tagIn The TagIn to update the visit.
   * @param status  visit status (STARTED|COMPLETED)
   * @param reason status reason
   *
   * @return Either a throwable or Unit.
   */
  suspend fun updateVisit(
    pin: String?,
    doneById: String,
    tagIn: VisitTagIn,
    status: String,
    reason: String
  ): Either<Throwable, Unit>
}
