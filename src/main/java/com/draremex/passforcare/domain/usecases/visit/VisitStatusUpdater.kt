package com.draremex.passforcare.domain.usecases.visit

/**
 * Like VisitUpdater but for a support (non-lead) care worker joining the visit.
 */
interface VisitStatusUpdater {
  /**
   * Starts the visit as a support care worker.
   *
   * @param visitTagIn The tag-in of the support care worker.
   * @param bookingSource the booking source used when a booking has to be created (optional).
   * @param bookingSourceId the booking source id used when a booking has to be created (optional).
   */
  suspend fun updateVisitStatus(
    visitId: String,
    visitTagIn: VisitTagIn,
    bookingSource: String?,
    bookingSourceId: String?
  ): StartVisitResult
}
