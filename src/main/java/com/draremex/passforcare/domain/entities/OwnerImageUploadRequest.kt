/*
 * Request carrying image data for an owner identified by ownerType and ownerBid. imageId defaults
 * to null.
 */
package com.draremex.passforcare.domain.entities

data class OwnerImageUploadRequest(
    val username: String,
    val userUuid: String,
    val officeBid: String,
    val ownerType: String,
    val ownerBid: String,
    val imageData: String,
    val imageId: String? = null
)
