/*
 * Reads four locally stored values that decide how bookings are shown: whether the user is a
 * manager, a limit, whether bookings are displayed, and whether any bookings exist. run takes each
 * value from the user, settings and booking repositories and wraps all four in Result.Success. If
 * any read throws an Exception, run logs it and returns Result.Failure instead of rethrowing, so
 * callers must handle both outcomes.
 */
package com.draremex.passsystem.clean.domain.usecase.booking

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class GetBookingsDisplayedUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val localSettingsRepository: LocalSettingsRepositoryInterface,
    private val localBookingRepository: LocalBookingRepositoryInterface,
    private val logger: Logger
) : EmptyParamUseCase<GetBookingsDisplayedUseCase.BookingsDisplayResult>() {

    override suspend fun run(): Result<BookingsDisplayResult, Exception> {
        return try {
            // The reads run from top to bottom. A null cw limit becomes 0, so limit is never null
            // and a missing limit looks the same as a stored 0.
            Result.Success(
                BookingsDisplayResult(
                    isManager = localUserRepository.getIsUserManager(),
                    limit = localSettingsRepository.getCwLimit() ?: 0,
                    bookingDisplayed = localSettingsRepository.getBookingsDisplayed(),
                    hasBooking = localBookingRepository.hasBookings()
                )
            )
        } catch (e: Exception) {
            logger.d(GetBookingsDisplayedUseCase::class.java, e)
            Result.Failure(e)
        }
    }

    /**
     * The defaults apply only when the class is built without arguments; run always passes all
     * four values.
     */
    data class BookingsDisplayResult(
        val isManager: Boolean = false,
        val limit: Int = 0,
        val bookingDisplayed: Boolean = true,
        val hasBooking: Boolean = false
    )
}
