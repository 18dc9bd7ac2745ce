/*
 * Decides whether navigation away may proceed for a given customer bid. An open visit blocks
 * first, then a started booking for the same customer; otherwise navigation is allowed. The temp
 * booking data source is read before the task repository, and any exception from either read is
 * mapped to NavigateAway.
 */
package com.draremex.passsystem.clean.domain.usecase.booking

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.datasources.DataSourceTempBooking

class CanNavigateAwayUseCase(
    private val bookingDao: DataSourceTempBooking,
    private val taskRepositoryInterface : LocalTaskRepositoryInterface
) : UseCase<CanNavigateAwayUseCase.NavigationResult, String?>() {

    /**
     * The three outcomes carry no data, so callers branch only on which object comes back.
     */
    sealed class NavigationResult {
        object NavigateAway : NavigationResult()
        object BookingInProgress : NavigationResult()
        object VisitInProgress : NavigationResult()
    }

    override suspend fun run(params: String?): Result<NavigationResult, Exception> {
        return try {
            val startedBooking = bookingDao.getStartedBooking().firstOrNull()

            val visitsInProgress = taskRepositoryInterface.getVisitsInProgress()

            val result = when {
                // This check runs first, so one open visit plus a matching booking still gives
                // VisitInProgress.
                visitsInProgress.isNotEmpty() -> NavigationResult.VisitInProgress
                // Only the first started booking is compared. With no started booking nothing
                // matches, so a null params does not give BookingInProgress.
                startedBooking != null && startedBooking.customerBid == params -> NavigationResult.BookingInProgress // Customer BId match - is the same booking?
                else -> NavigationResult.NavigateAway
            }
            Result.Success(result)
        } catch (e: Exception) {
            // A failing lookup still yields Success, never Failure, so errors never block
            // navigation.
            Result.Success(NavigationResult.NavigateAway)
        }
    }
}
