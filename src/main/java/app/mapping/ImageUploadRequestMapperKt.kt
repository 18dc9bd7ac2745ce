/*
 * Builds the network image upload request from the domain request and adds the cached image URI
 * supplied by the caller.
 */
package app.mapping

import com.draremex.passforcare.data.models.NetImageUploadRequest
import com.draremex.passforcare.data.models.NetOwnerType
import com.draremex.passforcare.domain.entities.ImageUploadRequest

/**
 * The entityType string is converted through NetOwnerType.parse. Every other field is copied
 * across unchanged.
 */
fun ImageUploadRequest.toNetImageUploadRequest(cachedImageUri: String): NetImageUploadRequest {
    return NetImageUploadRequest(
        officeBid = this.officeBid,
        itemGroupName = this.itemGroupName,
        itemUuid = this.itemUuid,
        imageId = this.imageId,
        imageData = this.imageData,
        cachedImageUri = cachedImageUri,
        entityType = NetOwnerType.parse(this.entityType),
        entityBid = this.entityBid,
        username = this.username,
        userUuid = this.userUuid
    )
}
