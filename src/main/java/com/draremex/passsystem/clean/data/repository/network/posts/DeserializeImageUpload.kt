/*
 * Carries an image upload request as read from JSON: the base request credentials, office, entity
 * and item identifiers, and optional image content.
 */
package com.draremex.passsystem.clean.data.repository.network.posts

import com.draremex.passsystem.clean.data.entity.request.BasePostRequest
import com.google.gson.JsonPrimitive

/**
 * Both image fields are nullable because the deserializer maps a missing or JSON null key to null.
 */
data class DeserializeImageUpload(
    override val userUuid: String,
    override val authentication: String,
    override val username: String,
    val officeBid: String,
    val entityType: String,
    val entityBid: String,
    val itemGroupName: String,
    val itemUuid: String,
    val imageId: String,
    val imageData: JsonPrimitive?,
    val imageUri: String?
) : BasePostRequest()
