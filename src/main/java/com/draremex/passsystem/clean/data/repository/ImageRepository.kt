/*
 * Downloads each requested URL synchronously through ImageUtil and sorts the URLs into the
 * succeeded or failed list of one CacheImagesResult.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passsystem.clean.domain.model.syncv2.image.CacheImagesParams
import com.draremex.passsystem.clean.domain.model.syncv2.image.CacheImagesResult
import com.draremex.passsystem.clean.domain.model.syncv2.image.ImageCachingError
import com.draremex.passsystem.clean.domain.repository.ImageRepositoryInterface
import com.draremex.passsystem.clean.presentation.utils.ImageUtil

class ImageRepository(private var imageUtil: ImageUtil) : ImageRepositoryInterface {

    override suspend fun cacheImages(params: CacheImagesParams): CacheImagesResult {
        val result = CacheImagesResult()
        // URLs are handled one after another in list order, so a duplicate URL is downloaded and
        // recorded again.
        params.urls.map { imageUrl ->
            val error = imageUtil.downloadImageWithOriginalSizeSync(imageUrl)
            if (error != null) {
                result.failed.add(ImageCachingError(throwable = error, url = imageUrl))
            } else {
                result.succeeded.add(imageUrl)
            }
        }
        // Each input URL ends up in exactly one list, so the two list sizes add up to the number
        // of URLs.
        return result
    }

}
