/*
 * Saves a document image in two ordered steps: it first stores it locally through the offline use
 * case, then creates a remote image record from the same base64 data. Any exception from either
 * step is logged and returned as Result.Failure instead of being thrown. Because the local step
 * runs first, a failure in the remote step leaves the local tracker entry in place.
 */
package com.draremex.passsystem.clean.domain.usecase.documents

import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passforcare.domain.repositories.ImageRepository2
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

class SaveDocumentImageUseCase(
    private val localUserRepository: LocalUserRepositoryInterface,
    private val repositoryImage: ImageRepository2,
    private val logger: Logger,
    private val fileUtils: FileUtils,
    private val saveDocumentImageOfflineUseCase: SaveDocumentImageOfflineUseCase,
) : UseCase<Unit, SaveDocumentImageUseCase.Params>() {

    /**
     * file carries the base64 image data, passed both to local storage and to the remote record.
     */
    data class Params(
        val ownerBid: String,
        val ownerType: OwnerType,
        val documentUUID: String,
        val imageId: String,
        val file: String,
    )

    override suspend fun run(params: Params): Result<Unit, Exception> {
        return try {
            // Runs before the online step, so a local failure stops the remote record from being
            // created.
            saveImageOffline(
                documentUUID = params.documentUUID,
                imageId = params.imageId,
                file = params.file,
            )

            saveDocumentImageOnline(
                ownerBid = params.ownerBid,
                ownerType = params.ownerType,
                documentUUID = params.documentUUID,
                imageId = params.imageId,
                base64StringData = params.file,
            )
            return Result.Success(Unit)

        } catch (e: Exception) {
            // Logs the exception with this class as the tag, then turns it into a Failure for the
            // caller.
            logger.d(SaveDocumentImageUseCase::class.java, e)
            Result.Failure(e)
        }
    }

    private suspend fun saveImageOffline(documentUUID: String, imageId: String, file: String) {
        saveDocumentImageOfflineUseCase.invoke(documentUUID, imageId, file)
    }

    private suspend fun saveDocumentImageOnline(
        ownerBid: String,
        ownerType: OwnerType,
        documentUUID: String,
        imageId: String,
        base64StringData: String
    ) {
        // The base64 data is converted to a URI through fileUtils, and its string form becomes
        // imageData in the remote record.
        val relativePath = fileUtils.base64ToUri(base64StringData).toString()
        // Missing office bid, user name or user uuid throws NullPointerException, which run
        // catches as a Failure. The user name goes to ownerId, the uuid to ownerName and ownerBid
        // to imageUri, with officeName fixed to "documents" and fieldListIndex fixed to 0.
        repositoryImage.createImageRecord(
            officeBid = localUserRepository.getOfficeBid() ?: throw NullPointerException("officeId is empty"),
            entityName = ownerType.alternative1,
            ownerId = localUserRepository.getUserName() ?: throw NullPointerException("username is empty"),
            ownerName = localUserRepository.getUserUuid() ?: throw NullPointerException("user uuid is empty"),
            imageUri = ownerBid,
            officeName = "documents",
            itemUuid = documentUUID,
            fieldId = imageId,
            imageId = imageId,
            imageData = relativePath,
            fieldListIndex = 0
        )
    }
}
