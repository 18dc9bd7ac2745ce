/*
 * Stores a booking filter by sending it, according to its concrete type, to the matching setter of
 * the booking filter repository. The outcome comes back as a Result: Success(Unit) once the value
 * is stored, or Failure with the exception, which is also logged at debug level.
 */
package com.draremex.passsystem.clean.domain.usecase.booking.filters

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilter
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters
import com.draremex.passsystem.clean.domain.repository.BookingFilterRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

/**
 * Stores one filter choice; a null filter clears the completion filter.
 */
class SetBookingListFilterUseCase(
    private val bookingFilterRepositoryInterface: BookingFilterRepositoryInterface,
    private val logger: Logger
) : UseCase<Unit, BookingListFilter?>() {

    override suspend fun run(params: BookingListFilter?): Result<Unit, Exception> {
        return try {
            when (params) {
                // null shares this branch with Completion, so the cast to Completion? succeeds in
                // both cases. A filter of any other BookingListFilter type matches no branch, so
                // nothing is stored but Success is still returned.
                null, is BookingListFilters.Completion ->
                    bookingFilterRepositoryInterface.setCompletionFilter(params as BookingListFilters.Completion?)
                is BookingListFilters.Time -> bookingFilterRepositoryInterface.setTimeFilter(params)
                is BookingListFilters.GroupBy -> bookingFilterRepositoryInterface.setGroupByFilter(params)
            }
            Result.Success(Unit)
        } catch (e: Exception) {
            // Only exceptions are caught here. Errors and other Throwables pass through run
            // uncaught.
            logger.d(this::class.java, e)
            Result.Failure(e)
        }
    }
}
