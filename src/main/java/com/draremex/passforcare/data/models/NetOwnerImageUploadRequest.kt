package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetOwnerImageUploadRequest(
    // The user name of the requesting user
    val username: String,
    // A unique identifier of the requesting user
    val userUuid: String,
    // A unique identifier used for identifying the office that contains the owner
    val officeBid: String,
    // The type of the owner of the image
    val ownerType: NetOwnerType,
    // A unique identifier used for identifying the owner of the image
    val ownerBid: String,
    // The image data
    val imageData: String,
    // Optional uri of the cached local image source
    val cachedImageUri: String? = null
) : NetQueueBasePostRequest() {
    /**
     * Tells the queue which kind of post request this is.
     */
    override val postRequestType: PostRequestType
        get() = PostRequestType.OwnerImageUploadRequest

    /**
     * For example, officeBid "o1", CAREWORKER and ownerBid "b2" give
     * "$baseUrl/api/o1/careworker/b2/imageUpload".
     */
    override val path: String
        get() = "$baseUrl/api/$officeBid/${ownerType.singularName}/$ownerBid/imageUpload"
}
