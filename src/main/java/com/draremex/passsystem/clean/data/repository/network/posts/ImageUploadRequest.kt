/*
 * Holds an image upload request's identifiers and image URI. Username, authentication and user
 * UUID arrive as plain constructor parameters and are exposed as the overriding base properties.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import com.draremex.passsystem.clean.data.entity.request.BasePostRequest

class ImageUploadRequest(
    val officeBid: String,
    val entityType: String,
    val entityBid: String,
    val itemGroupName: String,
    val itemUuid: String,
    val imageId: String,
    username: String,
    authentication: String,
    userUuid: String,
    val imageUri: String,
) : BasePostRequest() {
    override val username: String = username
    override val authentication: String = authentication
    override val userUuid: String = userUuid
}
