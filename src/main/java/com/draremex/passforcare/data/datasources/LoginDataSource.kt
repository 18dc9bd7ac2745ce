/*
 * Clears user and session data, saves login parameters and logs out. LoginParams carries the user,
 * office and device details.
 */
package com.draremex.passforcare.data.datasources

interface LoginDataSource {
    suspend fun clearUserData()
    suspend fun clearSession()
    suspend fun saveLoginParams(params: LoginParams)
    suspend fun logout()

    /**
     * androidAppVersion has a default, so callers may omit it.
     */
    data class LoginParams(
        val username: String,
        val userId: String,
        val officeType: String,
        val officeName: String,
        val androidAppVersion: String = "2.37.2.10733",
        val androidDevice: String,
        val androidOsVersion: String,
        val webAccess: Boolean,
    )
}
