/*
 * Stores the given Boolean as the first-action-after-login flag in the local analytics repository.
 * SendFirstAfterLoginAnalyticsUseCase passes false here after it logs the event.
 */
package com.draremex.passsystem.clean.domain.usecase.analytics.firstAction

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.repository.LocalAnalyticsRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class SetFirstActionAfterLoginFlagUseCase(
	private val localAnalyticsRepository: LocalAnalyticsRepositoryInterface,
	private val logger: Logger
) : UseCase<Unit, Boolean>() {
	override suspend fun run(params: Boolean): Result<Unit, Exception> {
		return try {
			// If the write throws, it is logged and returned as a Failure, and the stored flag is
			// left as it was.
			localAnalyticsRepository.firstAfterLogin = params
			Result.Success(Unit)
		} catch (e: Exception) {
			logger.d(SetFirstActionAfterLoginFlagUseCase::class.java, e)
			Result.Failure(e)
		}
	}
}
