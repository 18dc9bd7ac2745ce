package com.draremex.passsystem.ui.screens.customer

import arrow.core.Either
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.repositories.ImageRepository2

/**
 * Resolves a customer's profile image from its photo key: None without a key, Failed when the
 * upload can't be validated.
 */
class CustomerProfileImageSource(
    private val repositoryImage: ImageRepository2,
) {
    suspend fun loadProfileImage(customerBid: String, photoKey: String?): EntityProfileImage {
        if (photoKey.isNullOrBlank()) return EntityProfileImage.None
        return when (val result = repositoryImage.validateUpload(customerBid, photoKey)) {
            is Either.Right -> EntityProfileImage.Loaded(result.value)
            is Either.Left -> EntityProfileImage.Failed
        }
    }
}
