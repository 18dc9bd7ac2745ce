package com.draremex.passforcare.data.datasources.network

interface NetworkApiService {
    /**
     * All calls suspend and return nothing, so outcomes surface only through exceptions or other
     * state.
     */
    suspend fun fetchData(endpoint: String)
    suspend fun postData(payload: String)
    suspend fun refreshSession()
    suspend fun syncPending()
    suspend fun retryFailed()
    suspend fun clearCache()
}
