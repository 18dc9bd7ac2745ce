package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.ImageUploadRequest
import com.draremex.passforcare.domain.entities.OwnerImageUploadRequest

interface ImageRepository2 {
	suspend fun downloadImage(imageName: String): ByteArray

	suspend fun downloadDocument(documentName: String): ByteArray

	fun cacheImageUrl(imageName: String, cachedImageUrl: String)

	/**
	 * Failures come back as NetworkError on the left; chunkPercentage may be left out.
	 */
	suspend fun uploadImage(imageUploadRequest: ImageUploadRequest, password: String, chunkPercentage: Int? = null): Either<NetworkError, String>

	suspend fun uploadOwnerImage(ownerImageUploadRequest: OwnerImageUploadRequest): Result<String>

	/**
	 * imageWidth defaults to 0, not null, though null may still be passed.
	 */
	suspend fun createImageRecord(bid: String, ownerId: String, itemId: String, timeStamp: String, imageUrl: String, latitude: String, longitude: String, uploadedBy: String, filePath: String, localItemId: String, imageWidth: Int? = 0): Either<NetworkError, String>

	suspend fun renameImage(currentPath: String, newPath: String): SyncResult2

	/**
	 * The left side is Unit, so a failure here carries no detail.
	 */
	suspend fun validateUpload(ownerBid: String, localItemId: String): Either<Unit, String>
}
