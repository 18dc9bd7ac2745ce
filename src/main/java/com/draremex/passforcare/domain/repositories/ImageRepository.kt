/*
 * Declares only suspend calls: the three post methods report failure as a RepositoryError inside
 * Either, while the two getters return a String on success and a bare Unit on failure.
 */
package com.draremex.passforcare.domain.repositories

import arrow.core.Either
import com.draremex.passforcare.domain.entities.ImageUploadRequest
import com.draremex.passforcare.domain.entities.OwnerImageUploadRequest

/**
 * Image uploads (queued) and cached customer / careworker photos; implemented by RepositoryImage.
 */
interface ImageRepository {
    /**
     * fieldId and fieldListIndex are passed next to the request rather than inside it, and both
     * may be null.
     */
    suspend fun postImage(
        request: ImageUploadRequest,
        fieldId: String?,
        fieldListIndex: Int?
    ): Either<RepositoryError, Unit>

    suspend fun postOwnerImage(request: OwnerImageUploadRequest): Either<RepositoryError, Unit>

    /**
     * Takes every field as a separate nullable argument instead of a request object.
     */
    suspend fun postImageForOwner(
        username: String?, userUuid: String?, ownerBid: String?, officeBid: String?,
        ownerType: String?, imageData: String?, id: String?, tableField: String?,
        imagePath: String?, fieldId: String?, fieldListIndex: Int?
    ): Either<RepositoryError, Unit>

    /**
     * A Left here carries no reason, so callers learn only that the lookup failed.
     */
    suspend fun getCarereceiver(id: String, key: String): Either<Unit, String>

    suspend fun getCareworkerImage(cwId: String, key: String): Either<Unit, String>
}
