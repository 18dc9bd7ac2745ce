/*
 * Uploads an ad-hoc Waterlow form task. The upload record is built from the params and the locally
 * stored user's name, credentials and UUID, and the task is marked as uploading. The form result
 * is then saved locally, and the task is sent through the task repository. run calls these steps
 * in that order. Any exception ends run early and is logged and returned as a Failure, and steps
 * that already ran are not reverted.
 */
package com.draremex.passsystem.clean.domain.usecase.forms

import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.request.AdHocDataItem
import com.draremex.passsystem.clean.data.entity.request.toCompleteAdHocTaskRequest
import com.draremex.passsystem.clean.data.mapper.offlineinfo.TaskTypeStringToPostEntityTypeMapper
import com.draremex.passsystem.clean.domain.model.forms.ResidentialTaskBaseUploadModel
import com.draremex.passsystem.clean.domain.model.upload.ObservationTaskUploadModel
import com.draremex.passsystem.clean.domain.model.upload.TaskUploadModel
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateAdHocTaskResultUseCase
import com.draremex.passsystem.clean.domain.usecase.tasks.UpdateTaskUploadingState
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson

import kotlin.Pair

class PostWaterlowFormAdHocUseCase(
    private val repositoryTask: TaskRepository,
    private val gson: Gson,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val updateTaskUploadingState: UpdateTaskUploadingState,
    private val updateAdHocTaskResultUseCase: UpdateAdHocTaskResultUseCase,
    private val taskTypeStringToPostEntityTypeMapper: TaskTypeStringToPostEntityTypeMapper,
    private val logger: Logger,
) : UseCase<PostWaterlowFormAdHocUseCase.PostAdHocSmartFormTaskResult, PostWaterlowFormAdHocUseCase.Params>() {

    /**
     * All fields are nullable here, but createAdHocDataItem throws if officeBid or taskUploadModel
     * is null; task may stay null.
     */
    data class Params(
        val officeBid: String?,
        val customerBid: String?,
        val taskUploadModel: TaskUploadModel?,
        val task: ResidentialTaskBaseUploadModel?,
    )

    /**
     * Stateless success marker; a successful run carries no data beyond this singleton.
     */
    object PostAdHocSmartFormTaskResult

    /**
     * A thrown NullPointerException from a missing value lands in the catch below like any other
     * failure.
     */
    override suspend fun run(params: Params): Result<PostAdHocSmartFormTaskResult, Exception> {
        return try {
            val adHocDataItem = createAdHocDataItem(params)

            updateUploadingState(adHocDataItem)

            updateTaskResultLocally(adHocDataItem, params.task)

            postTask(adHocDataItem)

            Result.Success(PostAdHocSmartFormTaskResult)
        } catch (exception: Exception) {
            logger.d(TAG, exception)
            Result.Failure(exception)
        }
    }

    /**
     * officeBid is checked before the user repository is queried, so a missing officeBid fails
     * without those lookups; the task id comes from taskUploadModel.id.
     */
    suspend fun createAdHocDataItem(params: Params): AdHocDataItem {
        val officeBid =
            params.officeBid ?: throw NullPointerException("Missing officeBid unrecoverable")
        val username = localUserRepositoryInterface.getUserName() ?: throw NullPointerException("Missing username")
        val accountId = localUserRepositoryInterface.getCredentials() ?: throw NullPointerException("Missing authentication")
        val userUuid = localUserRepositoryInterface.getUserUuid() ?: throw NullPointerException("Missing userUuid unrecoverable")
        val task = params.taskUploadModel
            ?: throw NullPointerException("Missing task unrecoverable")
        val adHocDataItem = AdHocDataItem(
            taskId = task.id,
            authentication = accountId,
            username = username,
            userUuid = userUuid,
            officeId = officeBid,
            uploadModel = task
        )
        return adHocDataItem
    }

    /**
     * Does nothing when the item has no upload model.
     */
    suspend fun updateTaskResultLocally(
        adHocDataItem: AdHocDataItem,
        task: ResidentialTaskBaseUploadModel?,
    ) {
        adHocDataItem.uploadModel?.let {
            updateAdHocTaskResultUseCase.run(
                adHocDataItem.uploadModel,
                task?.let {
                    val taskJson=Gson().toJsonTree(task)
                    taskJson
                },
                (adHocDataItem.uploadModel as? ObservationTaskUploadModel)?.docTypeBid
            )
        }
    }

    /**
     * The request is serialized with the injected gson, and the entity type is mapped from the
     * upload model's type string, which may be null.
     */
    suspend fun postTask(adHocDataItem: AdHocDataItem) {
        repositoryTask.completeAdhocTask(
            adHocDataItem.toCompleteAdHocTaskRequest(gson),
            taskTypeStringToPostEntityTypeMapper.map(adHocDataItem.uploadModel?.type)
        )
    }

    /**
     * Flags the task id as uploading (true) before the local update and post run.
     */
    suspend fun updateUploadingState(adHocDataItem: AdHocDataItem) {
        adHocDataItem.uploadModel?.let {
            updateTaskUploadingState.run(Pair(it.id, true))
        }
    }

    private companion object {
        private const val TAG = "PostWaterlowFormAdHocUseCase"
    }
}
