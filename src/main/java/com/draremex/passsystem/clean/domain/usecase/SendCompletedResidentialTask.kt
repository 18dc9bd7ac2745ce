/*
 * Completes a residential task by first uploading its attached images and then sending the task
 * itself. `run` reads the office bid, uploads each image model tagged with the task id, the
 * customer id and the current user's name and uuid, and gives the task a fresh transmission id. It
 * then converts the request with Gson and passes it to the task repository. Any exception along
 * the way is logged and returned as a failure instead of being thrown.
 */
package com.draremex.passsystem.clean.domain.usecase

import com.draremex.passforcare.domain.entities.ImageUploadRequest
import com.draremex.passforcare.domain.repositories.ImageRepository2
import com.draremex.passforcare.domain.repositories.TaskRepository
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.request.CompleteResidentialTaskRequest
import com.draremex.passsystem.clean.data.entity.request.toCompleteResidentialTaskRequest
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.presentation.ui.documents.model.ImagePath
import com.draremex.passsystem.shared.application.Logger
import com.google.gson.Gson
import java.util.UUID

class SendCompletedResidentialTask(
    private val taskRepository: TaskRepository,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val officeRepository: LocalOfficeRepositoryInterface,
    private val repositoryImageUpload: ImageRepository2,
    private val logger: Logger,
    private val gson: Gson
) : UseCase<Unit, SendCompletedResidentialTask.Params>() {

    companion object {
        const val TAG = "SendCompletedResidentialTask"
    }

    /**
     * Images go up before the task is sent, so a failing upload stops the task from being sent,
     * though earlier uploads in the loop may already have finished.
     */
    override suspend fun run(params: Params): Result<Unit, Exception> {
        // One catch covers the bid lookup, every upload, the conversion and the send, so the
        // caller cannot tell which step failed.
        try {
            // Fetch the office bid
            val bid = officeRepository.getOfficeBid()

            // Upload each image
            params.imagesUploadModels?.forEach { imageObject ->
                repositoryImageUpload.uploadImage(
                    ImageUploadRequest(
                        officeBid = bid,
                        itemGroupName = "tasks",
                        itemUuid = params.completedResidentialTaskRequest.task.id,
                        imageId = imageObject.uuid,
                        imageData = imageObject.imageUri.toString(),
                        entityType = OwnerType.CUSTOMER.alternative1,
                        entityBid = params.completedResidentialTaskRequest.customerId,
                        username = localUserRepository.getUserName().orEmpty(),
                        userUuid = localUserRepository.getUserUuid().orEmpty()
                    ),
                    imageObject.fieldId,
                    imageObject.fieldIndex
                )
            }
            // This changes the caller's own task object, and every call draws a new UUID, so a
            // retry after a failure carries a different transmission id.
            params.completedResidentialTaskRequest.task.transmissionId = UUID.randomUUID()
            val completeResidentialTaskRequest =
                params.completedResidentialTaskRequest.toCompleteResidentialTaskRequest(
                    gson = gson                )

            // Send the completed task
            taskRepository.completeResidentialTask(completeResidentialTaskRequest)

            return Result.Success(Unit)
        } catch (exception: Exception) {
            logger.e(SendCompletedResidentialTask::class.java, exception)
            return Result.Failure(exception)
        }
    }

    /**
     * A null `imagesUploadModels` skips the upload loop, so the task is sent with no image
     * uploads.
     */
    data class Params(
        val completedResidentialTaskRequest: CompleteResidentialTaskRequest,
        val imagesUploadModels: List<ImagesUploadModel>? = null,
        val taskId: String? = null,
        val imageUploadTracker: Map<String, List<ImagePath>>? = null,
    )
}
