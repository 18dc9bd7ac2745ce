/*
 * Returns the locally stored first-action-after-login flag as a Success. If reading it throws, the
 * error is logged at debug level and returned as a Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.analytics.firstAction

import com.draremex.passsystem.clean.core.EmptyParamUseCase
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.domain.repository.LocalAnalyticsRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

/**
 * True if it's the first action performed after login
 */
class GetFirstActionAfterLoginFlagUseCase(
	private val localAnalyticsRepository: LocalAnalyticsRepositoryInterface,
	private val logger: Logger
) :EmptyParamUseCase<Boolean>() {
	override suspend fun run(): Result<Boolean, Exception> {
		return try {
			// SendFirstAfterLoginAnalyticsUseCase reads this value and then sets it to false once
			// it has reported.
			Result.Success(localAnalyticsRepository.firstAfterLogin)
		} catch (e: Exception) {
			logger.d(GetFirstActionAfterLoginFlagUseCase::class.java, e)
			Result.Failure(e)
		}
	}
}
