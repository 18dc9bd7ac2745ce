package com.draremex.passforcare.domain.usecases.visit

import arrow.core.Either

import com.draremex.passforcare.domain.entities.EntityVisitResult
import com.draremex.passforcare.domain.repositories.TaskCache
import com.draremex.passforcare.domain.repositories.VisitRepository

import org.json.JSONObject

/**
 * This UseCase will get the result of the visit with the [visitTaskId] in one of the following
 * outcomes:
 * - The visit must be still present in the VisitRepository OR
 * - A task with the visitTaskId must still be present in the done task cache.
 * - If both of the above are false then the result will be null.
 *
 * @property [repositoryTagIn] VisitRepository
 * @property [repositoryDoneTask] TaskCache
 */
class GetVisitResultUseCase(
    private val repositoryTagIn: VisitRepository,
    private val repositoryDoneTask: TaskCache
) {

    /**
     * The visit repository is checked first; the done-task cache is only read when it gives no
     * result.
     */
    suspend fun get(visitTaskId: String): EntityVisitResult? {
        // Try the VisitRepository
        val visitResult = when (val result = repositoryTagIn.getVisitResult(taskId = visitTaskId)) {
            is Either.Left -> null
            is Either.Right -> result.value
        }
        // Any Left from the repository is treated the same as no result.
        if (visitResult != null) return visitResult
        // Try the DoneTaskRepository
        return repositoryDoneTask.get(visitTaskId)?.let { task ->
            task.task?.let {
                (JSONObject(it.json).opt("result") as? JSONObject)?.let { resultJson ->
                    try {
                        // getString throws when a required key is missing or null, and the catch
                        // below turns that into a null result.
                        val careworkerBid = resultJson.getString("careworkerBid")
                        val careworkerDisplay = resultJson.getString("careworkerDisplay")
                        val careworkerId = resultJson.getString("careworkerId")
                        val checkinMode = resultJson.getString("checkinMode")
                        // Notes might not be present
                        val notes = if (resultJson.has("notes")) resultJson.getString("notes") else null

                        EntityVisitResult(careworkerBid, careworkerDisplay, careworkerId, checkinMode, notes)
                    } catch (_: Exception) {
                        // There is an error in the JSON so return null
                        null
                    }
                }
            }
        }
    }
}
