/*
 * Decides whether the user may leave the booking screen for the customer ID passed as params. It
 * compares the temporary booking's customer with that ID and checks the task repository for visits
 * in progress, wrapping the answer in a Result.
 */
package com.draremex.passsystem.clean.domain.usecase.booking

import androidx.compose.runtime.internal.StabilityInferred
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.datasources.DataSourceTempBooking

@StabilityInferred(parameters = 0)
class CanNavigateAwayFromBookingUseCase(
    private val bookingDao: DataSourceTempBooking,
    private val taskRepositoryInterface: LocalTaskRepositoryInterface
) : UseCase<Boolean, String>() {
    override suspend fun run(params: String): Result<Boolean, Exception> {
        return try {
            val temporaryBooking = bookingDao.getBooking()

            // A missing booking and a booking without customerBid both return the same
            // NullPointerException failure instead of false.
            return if(temporaryBooking == null || temporaryBooking.customerBid == null)
                Result.Failure(NullPointerException())
            else {
                val visits = taskRepositoryInterface.getVisitsInProgress()
                val hasVisit = visits.isNotEmpty()
                // Navigation is blocked only for the same customer while no visit is in progress
                val canNavigate = !(temporaryBooking.customerBid == params) || hasVisit

                Result.Success(canNavigate)
            }
        } catch (ex: Exception) {
            // Errors from either data source become a Failure rather than propagating.
            Result.Failure(ex)
        }
    }

}
