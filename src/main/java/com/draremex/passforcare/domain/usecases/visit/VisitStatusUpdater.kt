package com.draremex.passforcare.domain.usecases.visit

import arrow.core.Either

/**
 * Like VisitUpdater but with no doneById, and failures come back as Either.Left.
 */
interface VisitStatusUpdater {
  /**
   * Updates the status of a visit.
   *
   * @param pin The pin or pass ID (optional).
   * @param tagIn The TagIn to update status on.
   * @param status the new status to set (STARTED|COMPLETED)
   * @param reason the status reason
   *
   * @return Either a throwable or Unit.
   */
  suspend fun updateVisitStatus(
    pin: String?,
    tagIn: VisitTagIn,
    status: String,
    reason: String
  ): Either<Throwable, Unit>
}
