/*
 * Caches images in one suspending call that takes a CacheImagesParams and returns a
 * CacheImagesResult.
 */
package com.draremex.passsystem.clean.domain.repository

import com.draremex.passsystem.clean.domain.model.syncv2.image.CacheImagesParams
import com.draremex.passsystem.clean.domain.model.syncv2.image.CacheImagesResult

interface ImageRepositoryInterface {
    suspend fun cacheImages(cacheImagesParams: CacheImagesParams): CacheImagesResult
}
