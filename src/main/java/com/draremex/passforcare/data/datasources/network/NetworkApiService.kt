package com.draremex.passforcare.data.datasources.network

interface NetworkApiService {
    /**
     * The access-token store: fetchData stores the access token, postData the device token,
     * refreshSession and currentToken read the access token, retryFailed reads the device token,
     * syncPending forgets the access token and clearCache the device token.
     */
    suspend fun fetchData(endpoint: String)
    suspend fun postData(payload: String)
    suspend fun refreshSession(): String?
    suspend fun syncPending()
    suspend fun retryFailed(): String
    suspend fun clearCache()
    suspend fun currentToken(): String?
}
