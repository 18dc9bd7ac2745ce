/*
 * Turns visit and task actions into queued requests by passing each request object to the queue
 * call of its own request builder, rather than calling the network here. Each override returns
 * once queue returns and produces no result. The non-lead start and finish calls add a "taskID"
 * map, and residential completion adds both "taskID" and a "postEntityType" string that the mapper
 * derives from the task type.
 */
package com.draremex.passsystem.clean.data.repository.task

import com.draremex.passsystem.clean.data.component.network.PassApi
import com.draremex.passsystem.clean.data.entity.request.CancelVisitRequest
import com.draremex.passsystem.clean.data.entity.request.CompleteResidentialTaskRequest
import com.draremex.passsystem.clean.data.entity.request.FinishNonLeadVisitRequest
import com.draremex.passsystem.clean.data.entity.request.FinishVisitRequest
import com.draremex.passsystem.clean.data.entity.request.StartNonLeadVisitRequest
import com.draremex.passsystem.clean.data.entity.request.StartVisitRequest
import com.draremex.passsystem.clean.data.mapper.offlineinfo.TaskEntityToPostEntityTypeStringMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.DoneTasksResultDataToDomainMapper
import com.draremex.passsystem.clean.data.mapper.syncv2.TaskResultToDomainMapper
import com.draremex.passsystem.clean.data.repository.network.posts.CancelVisitPost
import com.draremex.passsystem.clean.data.repository.network.posts.FinishNonLeadVisitPost
import com.draremex.passsystem.clean.data.repository.network.posts.FinishVisitPost
import com.draremex.passsystem.clean.data.repository.network.posts.ResidentialCompleteTaskRequestPost
import com.draremex.passsystem.clean.data.repository.network.posts.StartNonLeadVisitPost
import com.draremex.passsystem.clean.data.repository.network.posts.StartVisitPost
import com.draremex.passsystem.clean.domain.repository.RemoteTaskRepositoryInterface

/**
 * Each constructor builder serves one action, so changing how an action is sent means changing the
 * builder passed in rather than this class.
 */
class RemoteTaskRepository(private val build: ResidentialCompleteTaskRequestPost.RequestBuilder,
                           private val doneTasksResultDataToDomainMapper: DoneTasksResultDataToDomainMapper,
                           private val passApi: PassApi,
                           private val taskEntityToPostEntityTypeStringMapper: TaskEntityToPostEntityTypeStringMapper,
                           private val startVisitBuilder: StartVisitPost.RequestBuilder,
                           private val finishVisitBuilder: FinishVisitPost.RequestBuilder,
                           private val cancelVisitBuilder: CancelVisitPost.RequestBuilder,
                           private val taskResultToDomainMapper: TaskResultToDomainMapper,
                           private val startNonLeadVisitBuilder: StartNonLeadVisitPost.RequestBuilder,
                           private val finishNonLeadVisitBuilder: FinishNonLeadVisitPost.RequestBuilder): RemoteTaskRepositoryInterface {

    data class GetTasksFullParams(val authorization: String, val officeBid: String)

    data class GetTasksSyncParams(val authorization: String, val officeBid: String, val prevEnd: String, val newEnd: String, val newStart: String, val lastSync: String)

    /**
     * Wraps the id in a single-entry map, for example "v7" becomes {"taskID": "v7"}, so the two
     * non-lead calls attach the id the same way.
     */
    private fun generateTaskIdMap(visitId: String): Map<String, Any> {
        return mapOf("taskID" to visitId)
    }

    override suspend fun postCancelVisit(params: CancelVisitRequest) {
        // Cancel, finish and start of lead visits pass no additional params, so only the request
        // object reaches the builder.
        cancelVisitBuilder.queue(params)
    }

    override suspend fun postFinishNonLeadVisit(params: FinishNonLeadVisitRequest) {
        // The id is read from the request's own taskId field.
        finishNonLeadVisitBuilder.queue(params, generateTaskIdMap(params.taskId))
    }

    override suspend fun postFinishVisit(params: FinishVisitRequest) {
        finishVisitBuilder.queue(params)
    }

    override suspend fun postStartNonLeadVisit(params: StartNonLeadVisitRequest) {
        // Here the id comes from the nested startVisitPostRequestData rather than a top-level
        // field, so a change to that nested object changes the queued "taskID".
        startNonLeadVisitBuilder.queue(request = params, additionalParams = generateTaskIdMap(params.startVisitPostRequestData.id))
    }

    override suspend fun postStartVisit(params: StartVisitRequest) {
        startVisitBuilder.queue(params)
    }

    override suspend fun submitResidentialTaskToWorkManager(task: CompleteResidentialTaskRequest) {
        // Adding the two single-entry maps gives one map with both keys, for example {"taskID":
        // task id, "postEntityType": mapped type}. The keys differ, so neither entry replaces the
        // other.
        build.queue(task, additionalParams = mapOf("taskID" to task.task.id) + mapOf("postEntityType" to taskEntityToPostEntityTypeStringMapper.map(task.task.taskType)))
    }
}
