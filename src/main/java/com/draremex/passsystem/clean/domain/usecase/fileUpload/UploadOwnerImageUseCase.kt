/*
 * Uploads a photo for a care worker or customer and records the returned photo key locally. run
 * branches on the online flag. Offline, it passes an upload request to the image repository and
 * returns the file path as a temporary photo. Online, it uploads through the file repository,
 * deletes the source URI, then hands the key to storePhotoKey. Exceptions, including errors
 * rebuilt from the upload response, are logged and returned as a Failure.
 */
package com.draremex.passsystem.clean.domain.usecase.fileUpload

import androidx.compose.runtime.internal.StabilityInferred
import com.draremex.passforcare.data.utils.FileUtils
import com.draremex.passforcare.domain.entities.OwnerImageUploadRequest
import com.draremex.passforcare.domain.repositories.CareworkerRepository
import com.draremex.passforcare.domain.repositories.ImageRepository2
import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.model.syncv2.customer.details.OwnerImageUploadModel
import com.draremex.passsystem.clean.domain.repository.LocalCustomerRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.UploadFileRepositoryInterface
import com.draremex.passsystem.shared.application.Logger

@StabilityInferred(parameters = 0)
class UploadOwnerImageUseCase(
    private val localCustomerRepository: LocalCustomerRepositoryInterface,
    private val localCareWorkerRepository: CareworkerRepository,
    private val uploadFileRepository: UploadFileRepositoryInterface,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val logger: Logger,
    private val repositoryImageUpload: ImageRepository2,
    private val fileUtils: FileUtils
) : UseCase<UploadOwnerImageUseCase.SuccessPhotoData, OwnerImageUploadModel>() {

    /**
     * photoKey is empty on the offline path, where tmpPhoto carries the local file path; online
     * results leave tmpPhoto null.
     */
    @StabilityInferred(parameters = 1)
    data class SuccessPhotoData(val photoKey: String, val tmpPhoto: String? = null)

    override suspend fun run(params: OwnerImageUploadModel): Result<SuccessPhotoData, Exception> {
        return try {
            val uri = params.imageUri
            if (!params.isOnline) {
                // Offline: hand the image to the upload repository and return its local path.
                val filePath = fileUtils.getPath(uri)
                // A missing user name or UUID becomes an empty string instead of stopping the
                // offline request.
                val tokenUserName = localUserRepository.getUserName() ?: ""
                val tokenUuid = localUserRepository.getUserUuid() ?: ""
                val office = params.office
                val data = OwnerImageUploadRequest(
                    tokenUserName,
                    tokenUuid,
                    office,
                    params.ownerType.name1,
                    params.ownerBid,
                    uri.toString()
                )
                repositoryImageUpload.uploadOwnerImage(data)
                return Result.Success(SuccessPhotoData(photoKey = "", tmpPhoto = filePath))
            }

            val uploadResult = uploadFileRepository.uploadOwnerPhoto(params)
            // An error response is thrown so the catch below logs it and wraps it in a Failure. A
            // throwable that is not an Exception is replaced by one built from the HTTP status and
            // error.
            if (uploadResult.errorResponse != null) {
                uploadResult.errorResponse.let {
                    val throwable = it.throwable as? Exception
                        ?: Exception("code: ${it.httpStatusCode}, message: ${it.error} }")
                    throw throwable
                }
            }

            // The source URI is deleted once the upload reports no error, before the key is
            // checked.
            fileUtils.deleteUri(uri)

            val photoKey = if (uploadResult.photoKey != null) {
                uploadResult.photoKey
            } else {
                // Returns straight from the try, so this Failure is not logged.
                return Result.Failure(NullPointerException("photoKey"))
            }

            storePhotoKey(photoKey, params.ownerType, params.ownerBid)
            Result.Success(SuccessPhotoData(photoKey = photoKey))
        } catch (e: Exception) {
            logger.d(UploadOwnerImageUseCase::class.java, e)
            Result.Failure(e)
        }
    }

    /**
     * For a care worker, the key is also copied to the logged-in user when the bids match. For a
     * customer, the temporary photo is deleted after the key is saved.
     */
    suspend fun storePhotoKey(photoKey: String, ownerType: OwnerType, ownerBid: String) {
        when (ownerType) {
            OwnerType.CAREWORKER -> {
                localCareWorkerRepository.setPhotoKey(ownerBid, photoKey)

                val loggedInBid: String? = localUserRepository.getUserBid()
                // A null logged-in bid never matches, since ownerBid is non-null.
                if (loggedInBid == ownerBid) {
                    localUserRepository.setUserPhotoKey(photoKey)
                }
            }
            OwnerType.CUSTOMER -> {
                localCustomerRepository.setPhotoKey(ownerBid, photoKey)
                localCustomerRepository.deleteTmpPhoto(ownerBid)
            }
        }
    }
}
