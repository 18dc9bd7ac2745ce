package com.draremex.passforcare.domain.usecases.careworker

import com.draremex.passforcare.domain.entities.OwnerImageUploadRequest
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.repositories.ImageRepository2
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class UpdateCareworkerPhotoUseCase(
    val userRepositoryInterface: LocalUserRepositoryInterface,
    val repositoryImage: ImageRepository2,
    val repositoryCareworker: CareworkerRepository,
    val logger: LoggerRepository
    ) {

    /**
     * Uploads the photo details for the given user through the image repository.
     * Then, updates the photo key on that user's record through the careworker repository.
     */
    suspend fun uploadPhoto(userBid: String, photoKey: String, photoName: String) {
        // Only IllegalStateException is caught and logged. That includes any thrown by the
        // repositories. Other exceptions reach the caller.
        try {
            val userName = userRepositoryInterface.getUserName()
            val userUuid = userRepositoryInterface.getUserUuid()
            val officeBid = userRepositoryInterface.getOfficeBid()
            // A missing session value aborts before either repository is called.
            if (userName == null) {
                throw IllegalStateException("User name is null")
            }
            if (userUuid == null) {
                throw IllegalStateException("User UUID is null")
            }
            if (officeBid == null) {
                throw IllegalStateException("OfficeBid is null")
            }

            val request = OwnerImageUploadRequest(
                username = userName,
                userUuid = userUuid,
                officeBid = officeBid,
                ownerType = "careworker",
                ownerBid = userBid,
                imageData = photoName,
                imageId = photoKey
            )

            // The upload runs first. updatePhotoKey runs only if uploadOwnerImage returns without
            // throwing.
            repositoryImage.uploadOwnerImage(request)
            repositoryCareworker.updatePhotoKey(userBid, photoKey)
        } catch (e: IllegalStateException) {
            logger.logException("UpdateCareworkerPhotoUseCase", e)
        }
    }

    /**
     * Updates the user currently signed in to have the provided photo key.
     * It will still call [uploadPhoto] after the user BID has been retrieved.
     */
    suspend fun updateLocalUser(photoKey: String, photoName: String) {
        // With no stored user BID, nothing is uploaded and nothing is logged.
        val userBid = userRepositoryInterface.getUserBid()

        userBid?.let {
            uploadPhoto(it, photoKey, photoName)
        }
    }

}
