package com.draremex.passforcare.domain.repositories

/**
 * getToken may return null, so callers must handle a missing token.
 */
interface TokenRepository {
    suspend fun getToken(tokenType: String): String?
    suspend fun saveToken(tokenType: String, tokenValue: String)
}
