package com.draremex.passforcare.domain.usecases.visit

/**
 * Failures come back as StartVisitResult.Failure rather than being thrown.
 */
interface VisitUpdater {
  /**
   * Starts the visit as its lead care worker.
   *
   * @param bookingSource the booking source used when no booking is found (optional).
   * @param bookingSourceId the booking source id used when no booking is found (optional).
   */
  suspend fun updateVisit(
    visitId: String,
    customerBid: String,
    visitTagIn: VisitTagIn,
    bookingSource: String?,
    bookingSourceId: String?
  ): StartVisitResult
}
