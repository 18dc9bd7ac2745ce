/*
 * Completes a Waterlow form task by checking the required params and stored user session values,
 * flagging the task as uploading, recording it locally as done and then sending a completion
 * request through the task repository. Steps run strictly in that order inside one try block. Any
 * exception from a missing value, the local updates or the remote call is logged and returned as
 * Result.Failure instead of being thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.forms

import app.mapping.DateTimeUtils
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.request.CompleteResidentialTaskRequest
import com.draremex.passsystem.clean.data.entity.request.toCompleteResidentialTaskRequest
import com.draremex.passsystem.clean.domain.model.TaskCompletionStatus
import com.draremex.passsystem.clean.domain.model.TaskModel
import com.draremex.passsystem.clean.domain.model.TaskStatus
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskBaseUploadModel
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.TaskUpdate
import com.draremex.passsystem.clean.domain.usecase.UpdateCompletedTaskUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateTaskUploadingState
import com.draremex.passsystem.clean.utils.CoroutineUtils
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson

class PostWaterlowFormUseCase(
        private val localUserRepositoryInterface: LocalUserRepositoryInterface,
        private val taskRepository: TaskRepository,
        private val updateTaskUploadingState: UpdateTaskUploadingState,
        private val updateCompletedTaskUseCase: UpdateCompletedTaskUseCase,
        private val logger: Logger,
        private val gson: Gson,
) : UseCase<PostWaterlowFormUseCase.PostSmartFormTaskResult, PostWaterlowFormUseCase.Params>() {
    companion object {
        private const val TAG = "PostWaterlowFormUseCase"
    }

    override suspend fun run(params: Params): Result<PostSmartFormTaskResult, Exception> {
        try {
            // Each missing value throws a NullPointerException with a message, which the catch
            // below turns into a Failure, so no later step runs.
            val officeBid = params.officeBid ?: throw NullPointerException("missing officeBid")
            val customerBid = params.customerBid ?: throw NullPointerException("missing customerBid")
            val taskMedaData = params.taskMetaData ?: throw NullPointerException("missing taskMedaData")
            // transmissionId is only required to be present here; its value is not used.
            params.task.transmissionId ?: throw NullPointerException("missing transmissionId")
            val username = localUserRepositoryInterface.getUserName() ?: throw NullPointerException("missing username")
            val authentication = localUserRepositoryInterface.getCredentials() ?: throw NullPointerException("missing authentication")
            val userUuid = localUserRepositoryInterface.getUserUuid() ?: throw NullPointerException("missing userUuid unrecoverable")

            // Builds a DONE/COMPLETE update stamped with the current time, with no body map data
            // and no retry added.
            val taskUpdate = TaskUpdate(taskMedaData, newStatus = TaskStatus.DONE, newCompletionStatus = TaskCompletionStatus.COMPLETE, dateCompleted = DateTimeUtils.now2(), uploadModel = params.task, bodyMapsDataUpdate = null, addRetry = false)
            // Marks the task's metadata id as uploading (true) before the completion update and
            // the remote call.
            updateTaskUploadingState.run(taskUpdate.taskMetadata.id to true)
            CoroutineUtils.justValueOrDefault(updateCompletedTaskUseCase, taskUpdate)

            // The task id is passed separately alongside the whole task model; the request is
            // converted with gson before being sent.
            val smartFormTaskRequest = CompleteResidentialTaskRequest(userUuid, authentication, username, officeBid, customerBid, params.task, params.task.id)
            taskRepository.completeResidentialTask(smartFormTaskRequest.toCompleteResidentialTaskRequest(gson))

            return Result.Success(PostSmartFormTaskResult)
        } catch (e: Exception) {
            // Logged at debug level before the exception is wrapped.
            logger.d(TAG, e)
            return Result.Failure(e)
        }
    }

    /**
     * Fields are nullable so that missing values surface as a Failure from run rather than at
     * construction.
     */
    data class Params(val officeBid: String?, val customerBid: String?, val task: ResidentialTaskBaseUploadModel, val taskMetaData: TaskModel?)

    /**
     * Carries no data; success only means every step returned without throwing.
     */
    object PostSmartFormTaskResult
}
