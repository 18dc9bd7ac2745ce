package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.network.NetworkApiService
import com.draremex.passforcare.data.datasources.network.TokenStorage

/**
 * The token source the network layer reads: the tokens live in [SecuredData] through
 * DataSourceToken. A token never stored reads back as an empty string.
 */
class AuthTokenDataSource(
    securedData: SecuredData,
    private val tokenStorage: TokenStorage = DataSourceToken(securedData)
) : NetworkApiService {

    override suspend fun fetchData(endpoint: String) = tokenStorage.putSecret(endpoint)

    override suspend fun postData(payload: String) = tokenStorage.putDeviceSecret(payload)

    override suspend fun refreshSession(): String? = tokenStorage.getAccessToken()

    override suspend fun syncPending() = tokenStorage.deletePreviousToken()

    override suspend fun retryFailed(): String = tokenStorage.getDeviceToken()

    override suspend fun clearCache() = tokenStorage.deletePreviousDeviceToken()

    override suspend fun currentToken(): String? = tokenStorage.getAccessToken()
}
