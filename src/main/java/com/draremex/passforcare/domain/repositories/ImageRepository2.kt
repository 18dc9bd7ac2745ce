package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.ImageUploadRequest
import com.draremex.passforcare.domain.entities.OwnerImageUploadRequest

interface ImageRepository2 {
	suspend fun downloadImage(fileName: String): ByteArray?

	suspend fun downloadDocument(photoKey: String?): ByteArray?

	fun cacheImageUrl(itemUuid: String, url: String)

	/**
	 * Queues the image upload; fieldId and fieldListIndex name the form field whose local photo url
	 * is replaced once the upload succeeds (null for task images).
	 */
	suspend fun uploadImage(request: ImageUploadRequest, fieldId: String?, fieldListIndex: Int?): Either<SyncResult2, Unit>

	suspend fun uploadOwnerImage(request: OwnerImageUploadRequest): Either<SyncResult2, Unit>

	suspend fun createImageRecord(
		ownerId: String,
		ownerName: String,
		officeBid: String,
		imageUri: String,
		entityName: String,
		officeName: String,
		itemUuid: String,
		imageId: String,
		imageData: String,
		fieldId: String,
		fieldListIndex: Int?
	): Either<SyncResult2, Unit>

	/**
	 * The left side is Unit, so a failure here carries no detail.
	 */
	suspend fun renameImage(ownerName: String, imgCacheKey: String): Either<Unit, String>

	/**
	 * The left side is Unit, so a failure here carries no detail.
	 */
	suspend fun validateUpload(ownerName: String, imgCacheKey: String): Either<Unit, String>

	/** The customer's profile image bytes, fetched and cached first when needed; null when unavailable. */
	suspend fun fetchProfileImage(customerId: String, imageId: String): ByteArray?

	/** Deletes the stored image of the task. */
	suspend fun deleteTaskImage(taskId: String, imageId: String)
}
