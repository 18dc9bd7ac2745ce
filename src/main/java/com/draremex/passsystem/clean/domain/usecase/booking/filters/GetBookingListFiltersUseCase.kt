/*
 * Builds the booking list filter state by reading the time, completion and group-by filters from
 * the filter repository and wrapping them in a Result. Any exception from those reads is logged at
 * debug level and returned as a Failure instead of being thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.booking.filters

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.model.booking.BookingListFilters
import com.draremex.passsystem.clean.domain.repository.BookingFilterRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetBookingListFiltersUseCase(
    private val bookingFilterRepositoryInterface: BookingFilterRepositoryInterface,
    private val logger: Logger
) : EmptyParamUseCase<BookingListFilters>() {

    override suspend fun run(): Result<BookingListFilters, Exception> {
        return try {
            // The three reads run in order, so if one throws, the later ones are not made.
            val filters = BookingListFilters(
                bookingFilterRepositoryInterface.getTimeFilter(),
                bookingFilterRepositoryInterface.getCompletionFilter(),
                bookingFilterRepositoryInterface.getGroupByFilter()
            )
            Result.Success(filters)
        } catch (e: Exception) {
            logger.d(this::class.java, e)
            Result.Failure(e)
        }
    }
}
