package com.draremex.passforcare.data.datasources.network

/**
 * Where the access and device tokens are kept (implemented by DataSourceToken).
 */
interface TokenStorage {
    suspend fun putSecret(token: String)
    suspend fun deletePreviousToken()
    suspend fun getAccessToken(): String
    suspend fun putDeviceSecret(token: String)
    suspend fun deletePreviousDeviceToken()
    suspend fun getDeviceToken(): String
}
