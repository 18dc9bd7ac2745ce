/*
 * Reads the last booking sync time from the booking repository's lastNow and wraps it in a Result.
 * A null time is a successful null, not a failure.
 */
package com.draremex.passsystem.clean.domain.usecase.booking

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import org.joda.time.DateTime

class GetLastBookingSyncTimeUseCase(
    private val bookingRepository: LocalBookingRepositoryInterface,
    private val logger: Logger
) : EmptyParamUseCase<DateTime?>() {
    override suspend fun run(): Result<DateTime?, Exception> {
        return try {
            val time = bookingRepository.lastNow
            Result.Success(time)
        } catch (e: Exception) {
            // A read that throws is logged with this class as the tag and returned as Failure
            // rather than rethrown.
            logger.d(GetLastBookingSyncTimeUseCase::class.java, e)
            Result.Failure(e)
        }
    }
}
