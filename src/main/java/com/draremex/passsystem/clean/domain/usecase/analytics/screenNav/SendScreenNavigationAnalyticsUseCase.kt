/*
 * Logs a screen visit as an analytics event named with a "nav_" prefix, so "home" is sent as
 * "nav_home". The "NOT_POSTING" value sends nothing, and any failure is logged and returned as
 * Result.Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.analytics.screenNav

import android.os.Bundle
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.component.logging.AnalyticsService
import com.draremex.passsystem.shared.application.Logger

class SendScreenNavigationAnalyticsUseCase(
     private val analyticsService: AnalyticsService,
     private val logger: Logger
) : UseCase<Unit, String>() {


    override suspend fun run(params: String): Result<Unit, Exception> {
        return try {
            // A skipped post still returns Success, so callers cannot tell it apart from a sent
            // event.
            if (params != "NOT_POSTING") {
                val screenName = "nav_$params"

                analyticsService.logEvent(screenName, Bundle.EMPTY)
            }

            return Result.Success(Unit)
        } catch (e: Exception) {
            logger.d(SendScreenNavigationAnalyticsUseCase::class.java, e)

            return Result.Failure(e)
        }
    }
}
