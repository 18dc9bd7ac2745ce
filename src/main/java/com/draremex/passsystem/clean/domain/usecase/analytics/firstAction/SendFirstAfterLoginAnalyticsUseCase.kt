/*
 * Sends one "first_nav" analytics event naming the first action taken after login, then clears the
 * flag so that later calls send nothing. Steps run in order: read the flag, check the name length,
 * log the event, then write false.
 */
package com.draremex.passsystem.clean.domain.usecase.analytics.firstAction

import android.os.Bundle
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.component.logging.AnalyticsService
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.application.Logger

class SendFirstAfterLoginAnalyticsUseCase(
	private val analyticsService: AnalyticsService,
	private val getFirstActionAfterLoginFlagUseCase: GetFirstActionAfterLoginFlagUseCase,
	private val setFirstActionAfterLoginFlagUseCase: SetFirstActionAfterLoginFlagUseCase,
	private val logger: Logger
): UseCase<Unit, String>() {

	override suspend fun run(params: String): Result<Unit, Exception> {
		return try {
			// true is passed as the default, so when the helper falls back to its default the
			// action is treated as the first one.
			val firstActionAfterLogin = getFirstActionAfterLoginFlagUseCase.justValueOrDefault(default = true)
			if (firstActionAfterLogin) {
				analyticsService.checkForParamNameLengthLimit(params)

				val bundle = Bundle().apply { putString("event", params) }
				// The flag is cleared only after this call returns, so if logging throws, the flag
				// stays set and the next action is reported.
				analyticsService.logEvent("first_nav", bundle)

				// Clear the flag so only the first action is reported
				setFirstActionAfterLoginFlagUseCase.justValueOrDefault(params = false)

			}
			// Returns Success whether or not an event was sent.
			Result.Success(Unit)
		} catch (e : Exception) {
			logger.d(SendFirstAfterLoginAnalyticsUseCase::class.java, e)
			Result.Failure(e)
		}
	}
}
