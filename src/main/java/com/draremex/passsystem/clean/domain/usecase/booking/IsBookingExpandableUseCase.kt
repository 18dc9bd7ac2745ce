/*
 * Decides whether a booking may be expanded by widening its start and end by a minute threshold
 * and checking that the current time lies inside that window. A manager or a null threshold
 * short-circuits to true before any time check. If the manager lookup fails, it counts as false.
 * Any exception is logged and returned as a failure instead of being thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.booking

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.usecase.credentials.GetIsManagerUseCase
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger

import org.joda.time.DateTime

/**
 * Use case to check if booking can expand
 */
internal class IsBookingExpandableUseCase(
    private val getIsManagerUseCase: GetIsManagerUseCase,
    private val logger: Logger
) : UseCase<Boolean, IsBookingExpandableUseCase.BookingParams>() {

    private fun isBookingWithinLimit(
        startTime: DateTime,
        endTime: DateTime,
        cwLimitThreshold: Int
    ): Boolean{

        // Each minute of threshold is 60,000 ms, so start 10:00 and threshold 15 gives 09:45, and
        // end 11:00 gives 11:15.
        val startLimitTime = startTime.withDurationAdded(60_000, -cwLimitThreshold)
        val endLimitTime = endTime.withDurationAdded(60_000, cwLimitThreshold)
        val currentTime = DateTime()

        // Both comparisons are strict, so being exactly on a widened bound returns false.
        return currentTime.isAfter(startLimitTime) && currentTime.isBefore(endLimitTime)

    }


    override suspend fun run(params: BookingParams): Result<Boolean, Exception> {
        try{

            // When is manager return always true
            if(getIsManagerUseCase.justValueOrDefault(default = false)) {
                return Result.Success(true)
            }

            // if max cw limit is null, return always true
            if(params.cwLimitThreshold == null) {
                return Result.Success(true)
            }

            return Result.Success(isBookingWithinLimit(params.startTime, params.endTime, params.cwLimitThreshold))
        }catch (e: Exception){
            logger.d(IsBookingExpandableUseCase::class.java, e)
            return Result.Failure(e)
        }
    }

    /**
     * A null threshold means no time limit applies.
     */
    data class BookingParams(
        val startTime: DateTime,
        val endTime: DateTime,
        val cwLimitThreshold: Int?
    )
}
