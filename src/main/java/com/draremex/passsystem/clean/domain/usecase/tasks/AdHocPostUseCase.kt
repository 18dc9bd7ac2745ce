/*
 * Submits a completed ad hoc task. For each image attached to the upload, it first creates an
 * image record through the image repository. It then turns the ad hoc data item into a
 * complete-task request using Gson. That request goes to the task repository together with a post
 * entity type mapped from the upload model's type string. Any exception from either step is logged
 * with the task id and returned as a failure instead of being thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.request.AdHocDataItem
import com.draremex.passsystem.clean.data.entity.request.toCompleteAdHocTaskRequest
import com.draremex.passsystem.clean.data.mapper.offlineinfo.TaskTypeStringToPostEntityTypeMapper
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passforcare.domain.repositories.ImageRepository2
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.google.gson.Gson

class AdHocPostUseCase(
    private val repositoryTask: TaskRepository,
    private val gson: Gson,
    private val remoteImageRepositoryInterface: ImageRepository2,
    private val taskTypeStringToPostEntityTypeMapper: TaskTypeStringToPostEntityTypeMapper,
    private val logger: Logger
): UseCase<Unit, AdHocPostUseCase.Params>() {

    /**
     * Success is returned only after every image record call and the task completion call return
     * without throwing. The first exception ends the run, and image records already created are
     * not undone here.
     */
    override suspend fun run(params: Params): Result<Unit, Exception> {
        return try {
            logger.d(AdHocPostUseCase::class.java.name, "Images: ${params.imagesUploadModels}")
            logger.d(AdHocPostUseCase::class.java.name, "AdHocDataItem: ${params.adHocDataItem}")

            val imagesPathUuidUriMapList = params.imagesUploadModels
            val recordId = params.adHocDataItem.uploadModel?.id

            // Images are queued only when there is a record to attach them to
            if (imagesPathUuidUriMapList != null && params.adHocDataItem.uploadModel != null && recordId != null) {
                // Each image becomes its own record, keyed by the image uuid and tied to the
                // upload model id. A null field id is sent as an empty string, and an empty list
                // creates no records.
                for (imageMap in imagesPathUuidUriMapList) {
                    logger.d(AdHocPostUseCase::class.java.name, "submitImageToWorkManager(${imageMap.uuid}, ${imageMap.imageUri})")
                    remoteImageRepositoryInterface.createImageRecord(
                        ownerId = params.adHocDataItem.username,
                        ownerName = params.adHocDataItem.userUuid,
                        officeBid = params.adHocDataItem.officeId,
                        imageUri = params.adHocDataItem.uploadModel.customerBid ?: "",
                        entityName = OwnerType.CUSTOMER.alternative1,
                        officeName = "tasks",
                        itemUuid = recordId,
                        imageId = imageMap.uuid,
                        imageData = imageMap.imageUri.toString(),
                        fieldId = imageMap.fieldId ?: "",
                        fieldListIndex = imageMap.fieldIndex,
                    )
                }
            }

            // The request is built whether or not an upload model exists; only the image step
            // above depends on it.
            val adHocTaskRequest = params.adHocDataItem.toCompleteAdHocTaskRequest(
                gson = gson
            )

            // When the upload model is null, the mapper receives a null type string and decides
            // the post entity type for that case.
            val taskType = taskTypeStringToPostEntityTypeMapper.map(params.adHocDataItem.uploadModel?.type)
            repositoryTask.completeAdhocTask(
                request = adHocTaskRequest,
                postEntityType = taskType
            )
            
            Result.Success(Unit)
        } catch (e: Exception) {
            // The task id is logged so a failed submission can be matched to its task.
            logger.e(AdHocPostUseCase::class.java.name, "Task ID: ${params.adHocDataItem.taskId} Exception: $e")
            Result.Failure(e)
        }
    }

    /**
     * Leaving imagesUploadModels at its null default skips image record creation entirely, so only
     * the task request is sent.
     */
    data class Params(
        val adHocDataItem: AdHocDataItem,
        val imagesUploadModels: List<ImagesUploadModel>? = null
    )
}
