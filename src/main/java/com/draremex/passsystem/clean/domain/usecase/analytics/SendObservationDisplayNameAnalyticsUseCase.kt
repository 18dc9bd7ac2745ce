/*
 * Logs an analytics event with the display name of an observation task. Other task types return
 * Success without sending anything, and any exception is logged at debug level and returned as
 * Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.analytics

import androidx.core.os.bundleOf
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.component.logging.AnalyticsService
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.shared.application.Logger

class SendObservationDisplayNameAnalyticsUseCase(
	private val analyticsService: AnalyticsService,
	private val logger: Logger
): UseCase<Unit, AdHocTaskItem>() {
	override suspend fun run(params: AdHocTaskItem): Result<Unit, Exception> {
		return try {
			// A missing display name is sent as an empty string rather than skipped.
			val observationDisplayName = params.displayName ?: ""
			if (params.taskType == TaskType.OBSERVATION) {
				// If this check throws, logEvent is never reached and the caller gets a Failure.
				analyticsService.checkForParamNameLengthLimit(observationDisplayName)

				analyticsService.logEvent("document_type", bundleOf("observation" to observationDisplayName))
			}
			Result.Success(Unit)
		} catch (e : Exception) {
			logger.d(SendObservationDisplayNameAnalyticsUseCase::class.java, e)
			Result.Failure(e)
		}
	}
}
