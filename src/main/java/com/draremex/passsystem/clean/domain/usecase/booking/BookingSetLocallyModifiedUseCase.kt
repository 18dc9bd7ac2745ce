/*
 * Marks one booking, given by its ID as the use case parameter, as locally modified in the local
 * repository and reports the outcome as a Result.
 */
package com.draremex.passsystem.clean.domain.usecase.booking

import androidx.compose.runtime.internal.StabilityInferred
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

@StabilityInferred(parameters = 0)
class BookingSetLocallyModifiedUseCase(
    private val localBookingRepository: LocalBookingRepositoryInterface,
    private val logger: Logger
) : UseCase<Unit, Long>() {

    override suspend fun run(params: Long): Result<Unit, Exception> {
        return try {
            localBookingRepository.setLocallyModified(bookingId = params)
            Result.Success(Unit)
        } catch (e: Exception) {
            // Failures are logged at debug level and returned as Result.Failure instead of being
            // thrown.
            logger.d(BookingSetLocallyModifiedUseCase::class.java, e)
            Result.Failure(e)
        }
    }

}
