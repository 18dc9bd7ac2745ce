/*
 * Stores an observation image offline for a task and returns an upload model for it. run first
 * passes the task UUID, image id and file string to the offline image save use case, then treats
 * the same string as base64 and turns it into a URI with fileUtils. An exception from either step
 * is logged at debug level and returned as Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.upload.ImagesUploadModel
import com.draremex.passsystem.shared.application.Logger

class SaveObservationImageUseCase(
    private val logger: Logger,
    private val fileUtils: FileUtils,
    private val saveDocumentImageOfflineUseCase: SaveDocumentImageOfflineUseCase
) : UseCase<ImagesUploadModel, SaveObservationImageUseCase.Params>() {

    private suspend fun saveImageOffline(
        documentUUID: String,
        imageId: String,
        file: String
    ) {
        // The taskUUID from Params is passed in the documentUUID position.
        saveDocumentImageOfflineUseCase.invoke(
            documentUUID,
            imageId,
            file
        )
    }

    fun getUploadModel(
        imageId: String,
        base64StringData: String,
    ): ImagesUploadModel {
        val imageUri = fileUtils.base64ToUri(base64StringData)
        // imageId fills both the first and fourth arguments, with null second and 0 last.
        return ImagesUploadModel(imageId, null, imageUri, imageId, 0)
    }

    override suspend fun run(params: Params): Result<ImagesUploadModel, Exception> {

        return try {

            // Save image offline
            saveImageOffline(params.taskUUID, params.imageId, params.file)

            // Get upload model
            val uploadModel = getUploadModel(params.imageId, params.file)

            // return success
            Result.Success(uploadModel);

        } catch (e: Exception) {
            logger.d(SaveObservationImageUseCase::class.java, e)
            Result.Failure(e)
        }
    }

    /**
     * file must hold base64 data, because it is both saved offline and decoded into the image URI.
     */
    data class Params(
        val taskUUID: String,
        val imageId: String,
        val file: String
    )
}
