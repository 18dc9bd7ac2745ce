/*
 * Declares get, set and clear calls on the stored details of the signed-in user, such as bids,
 * names, password hash, roster id and CDN, plus office flags and per-area permission levels. Most
 * getters return nullable values, so callers must handle nothing being stored. Permissions are the
 * one part read as a Flow, so callers can watch a level change.
 */
package com.draremex.passforcare.data.datasources.dataStore

import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

/**
 * The signed-in user's details and permissions, kept in the "userDetails" DataStore.
 */
interface IDataStorePreferencesUserDetails {
    suspend fun setInvalidateCache(value: Boolean)
    suspend fun isCurrentUser(value: String): Boolean
    suspend fun getPermissionsMigrated(): Boolean
    suspend fun setPermissionsMigrated()
    /**
     * The Flow carries a non-null PermissionLevel, so the implementation must emit a level even
     * when none was stored.
     */
    fun getPermission(permissionName: PermissionName): Flow<PermissionLevel>
    suspend fun setPermission(name: PermissionName, level: PermissionLevel)
    suspend fun setIsV2Office(value: Boolean)
    suspend fun setIsUserManager(value: Boolean)
    suspend fun setCdn(value: String)
    suspend fun getCdn(): String?
    suspend fun getIntercomUserId(): String?
    suspend fun getInvalidateCache(): Boolean
    suspend fun getIsUserManager(): Boolean
    suspend fun getIsV2Office(): Boolean
    suspend fun getLastBreakPromptDate(): DateTime?
    suspend fun getOfficeBid(): String?
    suspend fun getPasswordHash(): String?
    suspend fun getRosterId(): String?
    suspend fun getUserBid(): String?
    suspend fun getUserDisplayName(): String?
    suspend fun getUserName(): String?
    suspend fun getUserPhotoKey(): String?
    suspend fun getUserUuid(): String?
    suspend fun setIntercomUserId(value: String)
    /**
     * Unlike the other setters, which return nothing, setLastBreakPromptDate returns a String.
     */
    suspend fun setLastBreakPromptDate(time: DateTime): String
    suspend fun setOfficeBid(value: String)
    suspend fun setPasswordHash(value: String)
    suspend fun setRosterId(value: String)
    suspend fun setUserBid(value: String)
    suspend fun setUserDisplayName(value: String)
    suspend fun setUserName(value: String)
    suspend fun setUserPhotoKey(value: String)
    suspend fun setUserUuid(value: String)
    suspend fun clear()
    suspend fun clearPasswordHash()
    suspend fun clearPreAuthenticationData()

    /**
     * PermissionName lists the eight areas that setPermission can set a level for.
     */
    enum class PermissionName {
        CARE_PLAN, GP_CONNECT, EMPLOYEE_DETAILS, EMPLOYEE_FILES, EMPLOYEE_LIST, EMPLOYEE_PPE_STOCK, OFFICE_PPE_STOCK, TEMPLATE_LIST
    }

    enum class PermissionLevel { NONE, READ, WRITE }
}
