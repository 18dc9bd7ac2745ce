package com.draremex.passforcare.domain.repositories

/**
 * getToken may return null, so callers must handle a missing token.
 */
interface TokenRepository {
    suspend fun getToken(tokenType: String): String?
    suspend fun saveToken(tokenType: String, tokenValue: String)

    /** The stored image's data as Base64, null when it cannot be read. */
    suspend fun getBase64Image(imageId: String): String?

    /** Stores the image data offline and returns the path it was written to (null on failure). */
    suspend fun saveImage(imageId: String, data: String): String?

    /** Stores a document image's data and returns the path it was written to. */
    suspend fun saveDocumentImage(imageId: String, data: String): String
}
