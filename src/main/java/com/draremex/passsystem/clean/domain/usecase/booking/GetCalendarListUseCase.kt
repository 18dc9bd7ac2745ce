/*
 * Loads the calendar dates from the local booking repository and wraps them in a Result; it needs
 * no input, so it runs with Unit.
 */
package com.draremex.passsystem.clean.domain.usecase.booking

import androidx.compose.runtime.internal.StabilityInferred
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalBookingRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import org.joda.time.DateTime

@StabilityInferred(parameters = 0)
class GetCalendarListUseCase(
    private val localBookingRepository: LocalBookingRepositoryInterface,
    private val logger: Logger
) : UseCase<List<DateTime>, Unit>() {
    override suspend fun run(params: Unit): Result<List<DateTime>, Exception> {
        return try {
            val list = localBookingRepository.getCalendarItems()

            Result.Success(list)
        } catch (ex: Exception) {
            // Failures are passed to the logger, tagged with this class, before being returned; an
            // empty list still counts as Success.
            logger.d(this::class.java, ex)
            Result.Failure(ex)
        }
    }

}
