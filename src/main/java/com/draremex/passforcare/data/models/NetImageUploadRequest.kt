/*
 * Describes one image upload sent as a queued POST request. It holds the office, entity and item
 * identifiers, the image payload and the uploader, and builds the request URL from them. Moshi
 * handles it through a generated adapter, and a companion helper rebuilds the request with
 * different image data.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetImageUploadRequest(
    val officeBid: String,
    val itemGroupName: String,
    val itemUuid: String,
    val imageId: String,
    val imageData: String,
    val cachedImageUri: String? = null,
    val entityType: NetOwnerType,
    val entityBid: String,
    val username: String,
    val userUuid: String,
) : NetQueueBasePostRequest() {

    /**
     * Stored once at construction, unlike path, which is recomputed on every read.
     */
    override val postRequestType: PostRequestType = PostRequestType.ImageUploadRequest

    /**
     * Reads the inherited baseUrl at call time, so a baseUrl assigned after construction is
     * reflected. For example, officeBid "7", itemUuid "u" and imageId "i" give
     * "<baseUrl>/api/v1/offices/7/<pluralName>/<entityBid>/<itemGroupName>/u/images/i".
     */
    override val path: String
        get() = "$baseUrl/api/v1/offices/${officeBid}/${entityType.pluralName}/${entityBid}/${itemGroupName}/${itemUuid}/images/$imageId"

    companion object {
        @JvmStatic
        fun copyWithImageData(data: NetImageUploadRequest, imageData: String): NetImageUploadRequest {
            return NetImageUploadRequest(
                officeBid = data.officeBid,
                itemGroupName = data.itemGroupName,
                itemUuid = data.itemUuid,
                imageId = data.imageId,
                imageData = imageData,
                cachedImageUri = data.cachedImageUri,
                entityType = data.entityType,
                entityBid = data.entityBid,
                username = data.username,
                userUuid = data.userUuid,
            )
        }
    }
}
