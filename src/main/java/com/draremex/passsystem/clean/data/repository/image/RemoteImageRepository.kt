/*
 * Builds an image upload request and a parameter map, then queues both through the request
 * builder. The overload without an owner type delegates to the full one with the owner type fixed
 * to "customers". The full overload is the only one that builds and queues anything.
 */
package com.draremex.passsystem.clean.data.repository.image

import com.draremex.passsystem.clean.data.repository.network.posts.ImageUploadRequest
import com.draremex.passsystem.clean.data.repository.network.posts.ImageUploadRequestPost
import com.draremex.passsystem.clean.domain.repository.RemoteImageRepositoryInterface

class RemoteImageRepository(
    val build: ImageUploadRequestPost.RequestBuilder
) : RemoteImageRepositoryInterface {

    /**
     * Copies the arguments into an ImageUploadRequest, with ownerBid and ownerType from the caller
     * arriving here as entityBid and entityType.
     */
    fun getUploadRequest(
        username: String,
        userUuid: String,
        authentication: String,
        officeBid: String,
        entityBid: String,
        entityType: String,
        itemGroupName: String,
        itemUuid: String,
        imageId: String,
        imageUri: String
    ): ImageUploadRequest {
        // The constructor takes the arguments in a different order from this method's parameters,
        // for example officeBid first and username seventh. Keep this order when changing either
        // side.
        return ImageUploadRequest(
            officeBid,
            entityType,
            entityBid,
            itemGroupName,
            itemUuid,
            imageId,
            username,
            authentication,
            userUuid,
            imageUri
        )
    }

    internal fun setImgUploadParams(
        imageId: String,
        itemUuid: String,
        fieldId: String?,
        fieldListIndex: Int?
    ): Map<String, Any?> {
        // Null fieldId and fieldListIndex are kept as entries with null values, not left out.
        return mapOf<String, Any?>(
            "imageUuid" to imageId,
            "itemUuid" to itemUuid,
            "fieldId" to fieldId,
            "fieldListIndex" to fieldListIndex
        )
    }

    override suspend fun submitImageToWorkManager(
        username: String,
        userUuid: String,
        authorization: String,
        officeBid: String,
        ownerBid: String,
        ownerType: String,
        itemGroupName: String,
        itemUuid: String,
        imageId: String,
        imageUri: String,
        fieldId: String?,
        fieldListIndex: Int?
    ) {
        val imgUploadReq = getUploadRequest(
            username,
            userUuid,
            authorization,
            officeBid,
            ownerBid,
            ownerType,
            itemGroupName,
            itemUuid,
            imageId,
            imageUri
        )
        val uploadParamsData = setImgUploadParams(imageId, itemUuid, fieldId, fieldListIndex)
        // The cast is unchecked, so the map can still hold null values at runtime despite the
        // non-null value type.
        @Suppress("UNCHECKED_CAST")
        build.queue(imgUploadReq, uploadParamsData as Map<String, Any>)
    }


    // Without an owner type, the image is uploaded for a customer.
    override suspend fun submitImageToWorkManager(
        username: String,
        userUuid: String,
        authorization: String,
        officeBid: String,
        ownerBid: String,
        itemGroupName: String,
        itemUuid: String,
        imageId: String,
        imageUri: String,
        fieldId: String?,
        fieldListIndex: Int?
    ) {
        // "customers" fills the ownerType slot. All other arguments pass through in their original
        // order.
        submitImageToWorkManager(
            username,
            userUuid,
            authorization,
            officeBid,
            ownerBid,
            "customers",
            itemGroupName,
            itemUuid,
            imageId,
            imageUri,
            fieldId,
            fieldListIndex
        )
    }

}
