/*
 * Uploads an image for a customer owner and then records the same image value on the customer
 * record. The signed-in user's name, uuid and office bid are read from the local user repository.
 * They are packed, with the fixed owner type "customer", into one upload request, and then the two
 * repository calls run in order.
 */
package com.draremex.passforcare.domain.usecases.image

import com.draremex.passforcare.domain.entities.OwnerImageUploadRequest
import com.draremex.passforcare.domain.repositories.CustomerRepository
import com.draremex.passforcare.domain.repositories.ImageRepository2
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface

class UploadCustomerImageUseCase(
    private val userRepositoryInterface: LocalUserRepositoryInterface,
    private val repositoryImage: ImageRepository2,
    private val repositoryCustomer: CustomerRepository,
)  {

    suspend fun upload(imageUrl: String, userId: String, customerBid: String) {
        // A missing user value is sent as an empty string rather than stopping the upload.
        val userName = userRepositoryInterface.getUserName() ?: ""
        val userUuid = userRepositoryInterface.getUserUuid() ?: ""
        val userOfficeBid = userRepositoryInterface.getOfficeBid() ?: ""

        val request = OwnerImageUploadRequest(
            username = userName,
            userUuid = userUuid,
            officeBid = userOfficeBid,
            ownerType = "customer",
            imageData = imageUrl,
            ownerBid = customerBid,
            imageId = userId
        )

        repositoryImage.uploadOwnerImage(request)
        // This runs only after uploadOwnerImage returns, so if that call throws, the customer
        // record is left unchanged.
        repositoryCustomer.updateCustomerImage(imageUrl, userId)
    }

}
