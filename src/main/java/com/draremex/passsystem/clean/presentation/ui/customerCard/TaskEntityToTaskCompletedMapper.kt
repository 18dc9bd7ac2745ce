/*
 * Turns a stored task entity into a completed-task model for the customer card. It maps the entity
 * to a task model, then parses the entity's JSON for the care record result, photo key, body maps
 * and attempts. Fields from both are copied into TaskCompletedModel with status DONE.
 * Outcome-tracking tasks also contribute their result outcomes and the first outcome's statements.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import com.draremex.passsystem.clean.data.entity.response.TaskCareRecordResult
import com.draremex.passsystem.clean.data.entity.tasks.TaskEntity
import com.draremex.passsystem.clean.domain.mapper.BaseRetriableTaskMapper
import com.draremex.passsystem.clean.domain.mapper.BodyMapsMapper
import com.draremex.passsystem.clean.domain.mapper.TaskEntityToTaskModelMapper
import com.draremex.passsystem.clean.domain.model.OutcomeTrackingTaskModel
import com.draremex.passsystem.clean.domain.model.ResultOutcome
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.task.TaskCompletedModel
import com.draremex.passsystem.clean.domain.usecase.careworkersv2.GetCareWorkerPhotoKeyUseCase
import com.draremex.passsystem.clean.utils.isNotNullOrEmpty
import com.draremex.passsystem.clean.utils.justValueOrDefault

import org.json.JSONObject

class TaskEntityToTaskCompletedMapper constructor(
    private val getCareWorkerPhotoKeyUseCase: GetCareWorkerPhotoKeyUseCase,
    private val taskEntityToTaskModelMapper: TaskEntityToTaskModelMapper,
) : BaseRetriableTaskMapper() {

    /**
     * Returns null when the entity maps to no task model or its JSON has no care record result;
     * the JSON is still parsed before the task model check.
     */
    fun map(taskEntity: TaskEntity): TaskCompletedModel? {
        val task = taskEntityToTaskModelMapper.getTask(taskEntity)
        val json = getSafeJson(taskEntity.json)
        val jsonObject = JSONObject(json)
        // Gson reads the nested result string through the type token; an absent result gives null
        // and ends mapping here.
        val result: TaskCareRecordResult = gson.fromJson(jsonObject.optString("result"), TaskCareRecordResultType().getType())
            ?: return null
        // Looked up by the record's careworker bid even when the task later turns out null.
        val photoKey: String? = getCareWorkerPhotoKeyUseCase.justValueOrDefault(result.careworkerBid)
        // The result string is parsed twice, once for bodyMaps and once for bodyMapNotes; a null
        // parse result leaves that field null.
        val bodyMapsData = BodyMapsMapper.parseBodyMapsData("${getResult(taskEntity.json)}")
        val bodyMaps = bodyMapsData?.bodyMaps
        val bmnBodyMapsData = BodyMapsMapper.parseBodyMapsData("${getResult(taskEntity.json)}")
        val bodyMapNotes = bmnBodyMapsData?.bodyMapNotes

        val resultOutcomes: List<ResultOutcome>? =
            if (task is OutcomeTrackingTaskModel) getOutcomes(task) else null

        // Only the first outcome's statements are used; a null or empty outcomes list gives null
        // statements.
        val outcomes = if (task is OutcomeTrackingTaskModel && task.outcomes.isNotNullOrEmpty())
            task.outcomes[0].statements
        else
            null

        // Status is always DONE, and the completion status falls back to COMPLETE when the record
        // has none. The display name and the start and end times are each passed twice.
        return task?.let {
            TaskCompletedModel(
                it.id,
                it.type,
                TaskStatus.DONE,
                it.displayName,
                it.displayName,
                it.start,
                it.end,
                it.start,
                it.end,
                it.customerBid,
                getTaskBid(it),
                it.customerDisplay,
                result.notes,
                null,
                result.careworkerBid,
                result.careworkerDisplay,
                photoKey,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                result.status ?: TaskCompletionStatus.COMPLETE,
                attempts = getTaskAttempts(json),
                bodyMaps = bodyMaps,
                bodyMapNotes = bodyMapNotes,
                outcomes = resultOutcomes,
                trackingOutcome = null,
                statements = outcomes,
                )
        }
    }

    /**
     * Null when the model has no result.
     */
    private fun getOutcomes(taskModel: OutcomeTrackingTaskModel): List<ResultOutcome>? {
        val result = taskModel.result

        return result?.outcomes
    }

}
