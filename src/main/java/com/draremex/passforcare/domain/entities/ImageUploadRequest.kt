package com.draremex.passforcare.domain.entities

/**
 * Request to upload an image for an item.
 * */
data class ImageUploadRequest(
    val officeBid: String,
    val itemGroupName: String,
    val itemUuid: String,
    val imageId: String,
    val imageData: String,
    val entityType: String,
    val entityBid: String,
    val username: String,
    val userUuid: String
)
