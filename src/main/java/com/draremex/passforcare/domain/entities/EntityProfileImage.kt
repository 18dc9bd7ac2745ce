/*
 * Represents a profile image as none, loading, failed or loaded; only Loaded holds a URI and
 * downloads it through an ImageRepository2.
 */
package com.draremex.passforcare.domain.entities

import com.draremex.passforcare.domain.repositories.ImageRepository2
import org.koin.java.KoinJavaComponent

sealed interface EntityProfileImage {
    data object None : EntityProfileImage
    data object Loading : EntityProfileImage
    data object Failed : EntityProfileImage
    data class Loaded(val uri: String) : EntityProfileImage {
        /**
         * Resolved from Koin when each Loaded is built, so Koin must already be started; because
         * it sits outside the constructor, equals and copy see only uri.
         */
        private val repositoryImage: ImageRepository2 =
            KoinJavaComponent.get(ImageRepository2::class.java)

        suspend fun getImage() = repositoryImage.downloadDocument(uri)
    }
}
