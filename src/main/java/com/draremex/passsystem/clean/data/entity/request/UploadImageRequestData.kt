/*
 * Describes an image upload for an owner of the given OwnerType within an office, plus the
 * credentials BasePostRequest declares.
 */
package com.draremex.passsystem.clean.data.entity.request

import com.draremex.passsystem.clean.domain.model.enums.OwnerType

data class UploadImageRequestData(
    override val authentication: String,
    override val username: String,
    override val userUuid: String,
    val officeBid: String,
    val ownerType: OwnerType,
    val ownerBid: String,
    val imageData: String?,
    val imageUri: String?,
) : BasePostRequest()
