/*
 * Adapts SecuredData to the TokenStorage contract, keeping the access token under "authToken" and
 * the device token under "deviceToken". Each put, delete and get call forwards to SecuredData
 * using one of these two fixed keys.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.network.TokenStorage

class DataSourceToken(
    private val dataSourceSecuredData: SecuredData
) : TokenStorage {

    override suspend fun putSecret(token: String) {
        dataSourceSecuredData.putSecret("authToken",token)
    }

    /**
     * Calls saveSecret with only the key and no value, so what ends up stored depends on
     * SecuredData.
     */
    override suspend fun deletePreviousToken() {
        dataSourceSecuredData.saveSecret("authToken")
    }

    /**
     * Returns an empty string instead of null when nothing is stored under the key.
     */
    override suspend fun getAccessToken(): String {
        return dataSourceSecuredData.readSecret("authToken") ?: ""
    }

    override suspend fun putDeviceSecret(token:String){
        dataSourceSecuredData.putSecret("deviceToken",token)
    }

    override suspend fun deletePreviousDeviceToken(){
        dataSourceSecuredData.saveSecret("deviceToken")
    }

    override suspend fun getDeviceToken(): String {
        return dataSourceSecuredData.readSecret("deviceToken") ?: ""
    }
}
