/*
 * Sends the given string as an analytics event name with no parameters and reports the outcome as
 * a Result instead of throwing.
 */
package com.draremex.passsystem.clean.domain.usecase.analytics.logEvent

import android.os.Bundle
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.component.logging.AnalyticsService
import com.draremex.passsystem.shared.application.Logger

class SendEventAnalyticsUseCase(
    private val analyticsService: AnalyticsService,
    private val logger: Logger
) : UseCase<Unit, String>() {

    override suspend fun run(params: String): Result<Unit, Exception> {
        return try {
            analyticsService.logEvent(params, Bundle.EMPTY)
            return Result.Success(Unit)
        } catch (e: Exception) {
            // Any exception from the analytics service is logged at debug level and returned as
            // Failure, so callers never see it thrown.
            logger.d(SendEventAnalyticsUseCase::class.java, e)
            return Result.Failure(e)
        }
    }
}
