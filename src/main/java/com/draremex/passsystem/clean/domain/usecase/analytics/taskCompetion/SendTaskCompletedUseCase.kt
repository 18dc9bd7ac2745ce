/*
 * Builds and sends a "task_completion" analytics event for a finished task. It always sends the
 * type, the ad hoc flag, whether notes were added and the completion state. It adds the reason
 * when the task was not completed. It then adds either a rating, for OUTCOMES_V2 tasks with a
 * score, or a photo count and a body-map flag. Booleans are turned into strings by the analytics
 * service. Failures are logged and returned as Result.Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.analytics.taskCompetion

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.component.logging.AnalyticsService
import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper
import com.draremex.passsystem.clean.domain.model.Statement
import com.draremex.passsystem.clean.domain.model.TaskType
import com.draremex.passsystem.shared.application.Logger
import android.os.Bundle

class SendTaskCompletedUseCase(
    private val analyticsService: AnalyticsService,
    private val logger: Logger
) : UseCase<Unit, SendTaskCompletedUseCase.Params>() {

    /**
     * notes is only tested for emptiness, and bodyMapsData is raw text that BodyMapsMapper parses.
     */
    data class Params(
        val type: TaskType,
        val adHoc: Boolean,
        val completed: Boolean?,
        val reason: String?,
        val notes: String,
        val imgCount: Int,
        val bodyMapsData: String?,
        val rating: Statement?
    )

    override suspend fun run(params: Params): Result<Unit, Exception> {
        return try {
            val type = params.type.serializedName
            val adHoc = analyticsService.toString(params.adHoc)
            // A null completed counts as not completed, so the reason field is then added to the
            // bundle.
            val completed = params.completed ?: false
            val reason = params.reason
            val notesAdded = analyticsService.toString(params.notes.isNotEmpty())
            val imgCount = params.imgCount
            // True only when the mapper returns a non-null, non-empty result. Null data or a null
            // parse result both give false.
            val hasBodyMaps = BodyMapsMapper.extractBodyMaps(params.bodyMapsData)?.isNotEmpty() == true
            val bodyMapAdded = analyticsService.toString(hasBodyMaps)
            val rating = params.rating?.score

            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("ad_hoc", adHoc)
            bundle.putString("note_added", notesAdded)
            bundle.putString("completed", analyticsService.toString(completed))
            analyticsService.checkForParamValueLengthLimit(type, notesAdded)

            if (!completed) {
                bundle.putString("reason", reason)
                // When reason is null, putString stores null, but the length check receives the
                // text "null".
                analyticsService.checkForParamValueLengthLimit(reason.toString())
            }
            // An OUTCOMES_V2 task without a rating falls to the else branch and reports
            // photo_added and body_map_added like any other type.
            if (params.type == TaskType.OUTCOMES_V2 && rating != null) {
                bundle.putInt("rating", rating)
                analyticsService.checkForParamValueLengthLimit(rating.toString())
            } else {
                bundle.putInt("photo_added", imgCount)
                bundle.putString("body_map_added", bodyMapAdded)
                analyticsService.checkForParamValueLengthLimit(imgCount.toString(), bodyMapAdded)
            }

            logger.d(SendTaskCompletedUseCase::class.java, """task_completion: type:$type, adhoc: $adHoc, completed: $completed, reason: $reason, 
                notesAdded: $notesAdded, rating: ${rating.toString()}, imgCount: $imgCount, bodyMapAdded: $bodyMapAdded
            """.trimIndent())

            analyticsService.logEvent("task_completion", bundle)
            Result.Success(Unit)
        } catch (e: Exception) {
            logger.d(SendTaskCompletedUseCase::class.java, e)
            Result.Failure(e)
        }
    }
}
