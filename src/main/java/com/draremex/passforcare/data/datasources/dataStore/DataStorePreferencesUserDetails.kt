/*
 * Keeps the signed-in user's details and per-feature permissions in one Preferences DataStore
 * named "userDetails", reached through appContext. Each getter reads a single snapshot by taking
 * the first value of a mapped data flow, and returns null or false when the key was never written.
 * Each setter goes through setPreference, which writes one key in its own atomic edit. Permissions
 * are stored as short strings and converted to and from PermissionLevel; getPermission alone
 * returns a live Flow instead of a single value. The clear methods each remove a group of keys in
 * one edit, so readers never see a partly cleared set.
 */
package com.draremex.passforcare.data.datasources.dataStore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import org.joda.time.DateTime

class DataStorePreferencesUserDetails(private val appContext: Context) : IDataStorePreferencesUserDetails {

    /**
     * The preferencesDataStore delegate creates the DataStore lazily on first access and returns
     * that same instance on later reads of this property.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "userDetails")

    /**
     * JvmName gives this method a JVM name that cannot clash with the getter compiled for the
     * dataStore extension property, which would otherwise also be getDataStore(Context).
     */
    @JvmName("dataStoreOf")
    private fun getDataStore(context: Context) = context.dataStore

    companion object {
        private val authTokenKey = stringPreferencesKey("UserAuthToken")
        private val isV2OfficeKey = booleanPreferencesKey("IsV2Office")
        private val userBidKey = stringPreferencesKey("UserBid")
        private val userUuidKey = stringPreferencesKey("UserUuid")
        private val userNameKey = stringPreferencesKey("UserName")
        // Holds the password hash
        private val passwordHashKey = stringPreferencesKey("UserData2")
        private val userPhotoKeyKey = stringPreferencesKey("UserPhotoKey")
        private val officeBidKey = stringPreferencesKey("OfficeBid")
        private val intercomUserIdKey = stringPreferencesKey("IntercomUserId")
        private val isUserManagerKey = booleanPreferencesKey("UserIsManager")
        private val userDisplayNameKey = stringPreferencesKey("UserDisplayName")
        private val cdnKey = stringPreferencesKey("Cdn")
        private val invalidateCacheKey = booleanPreferencesKey("InvalidateCache")
        private val rosterIdKey = stringPreferencesKey("UserRosterId")
        private val permissionsMigratedKey =
            booleanPreferencesKey("ArePermissionsMigratedFromDbToDataStore")
        private val lastBreakPromptDateKey = stringPreferencesKey("LastBreakPromptDate")
        /**
         * Maps each PermissionName to its own string key. A name missing from this map reads back
         * as NONE in getPermission and is not stored by setPermission.
         */
        private val permissionKeys = mapOf(
            IDataStorePreferencesUserDetails.PermissionName.CARE_PLAN to stringPreferencesKey("UserCarePlanPermission"),
            IDataStorePreferencesUserDetails.PermissionName.GP_CONNECT to stringPreferencesKey("UserGPConnectPermission"),
            IDataStorePreferencesUserDetails.PermissionName.EMPLOYEE_DETAILS to stringPreferencesKey(
                "UserEmployeeDetailsPermission"
            ),
            IDataStorePreferencesUserDetails.PermissionName.EMPLOYEE_FILES to stringPreferencesKey("UserEmployeeFilesPermission"),
            IDataStorePreferencesUserDetails.PermissionName.EMPLOYEE_LIST to stringPreferencesKey("UserEmployeeListPermission"),
            IDataStorePreferencesUserDetails.PermissionName.EMPLOYEE_PPE_STOCK to stringPreferencesKey(
                "UserEmployeePpeStockPermission"
            ),
            IDataStorePreferencesUserDetails.PermissionName.OFFICE_PPE_STOCK to stringPreferencesKey("UserOfficePpeStockPermission"),
            IDataStorePreferencesUserDetails.PermissionName.TEMPLATE_LIST to stringPreferencesKey("UserTemplateListPermission")
        )

        /**
         * Maps every emission of the DataStore's data flow to the value under key, giving null
         * when the key is absent. It sits in the companion because it uses no instance state.
         */
        private fun <T> getPreferenceFlow(
            dataStore: DataStore<Preferences>,
            key: Preferences.Key<T>
        ): Flow<T?> = dataStore.data.map { preferences -> preferences[key] }

    }

    /**
     * edit applies the change as one transaction and suspends until the new preferences have been
     * persisted.
     */
    private suspend fun <T> setPreference(
        dataStore: DataStore<Preferences>,
        key: Preferences.Key<T>,
        value: T
    ) {
        dataStore.edit { preferences ->
            preferences[key] = value
        }
    }

    override suspend fun setInvalidateCache(value: Boolean) {
        setPreference(getDataStore(appContext), invalidateCacheKey, value)
    }

    /**
     * Compares value with the stored user BID. When no BID is stored, the comparison becomes null
     * == value, which is false for any String.
     */
    override suspend fun isCurrentUser(value: String): Boolean  = getUserBid() == value

    /**
     * Defaults to false until setPermissionsMigrated has run. clear does not remove this key, so
     * the flag survives a call to clear.
     */
    override suspend fun getPermissionsMigrated(): Boolean = getPreferenceFlow(getDataStore(appContext), permissionsMigratedKey).first() ?: false

    override  suspend fun setPermissionsMigrated() {
        setPreference(getDataStore(appContext), permissionsMigratedKey, true)
    }

    /**
     * Unlike the other getters, this returns a flow that emits again whenever the stored value
     * changes. Example: after setPermission(CARE_PLAN, WRITE) stores "w", collectors of
     * getPermission(CARE_PLAN) receive WRITE.
     */
    override fun getPermission(permissionName: IDataStorePreferencesUserDetails.PermissionName): Flow<IDataStorePreferencesUserDetails.PermissionLevel> = permissionKeys[permissionName]?.let { preferenceKey ->
        getPreferenceFlow(getDataStore(appContext), preferenceKey).map {
            // Only "r" and "w" are recognised. An absent key, the "none" written by setPermission,
            // or any other text all map to NONE.
            when (it) {
                "r" -> IDataStorePreferencesUserDetails.PermissionLevel.READ
                "w" -> IDataStorePreferencesUserDetails.PermissionLevel.WRITE
                else -> IDataStorePreferencesUserDetails.PermissionLevel.NONE
            }
        }
    } ?: flowOf(IDataStorePreferencesUserDetails.PermissionLevel.NONE)


    override suspend fun setPermission(
        name: IDataStorePreferencesUserDetails.PermissionName,
        level: IDataStorePreferencesUserDetails.PermissionLevel
    ) {
        // A name that is not in permissionKeys is skipped, with no write and no error.
        permissionKeys[name]?.let { preferenceKey ->
            val value = when(level){
                // getPermission does not match "none" directly, but "none" falls into its else
                // branch, so it still reads back as NONE.
                IDataStorePreferencesUserDetails.PermissionLevel.NONE -> "none"
                IDataStorePreferencesUserDetails.PermissionLevel.READ -> "r"
                IDataStorePreferencesUserDetails.PermissionLevel.WRITE -> "w"
            }
            setPreference(getDataStore(appContext), preferenceKey,value)
        }
    }

    override suspend fun setIsV2Office(value: Boolean) {
        setPreference(getDataStore(appContext), isV2OfficeKey, value)
    }

    override suspend fun setIsUserManager(value: Boolean) {
        setPreference(getDataStore(appContext), isUserManagerKey, value)
    }

    override suspend fun setCdn(value: String) {
        setPreference(getDataStore(appContext), cdnKey, value)
    }

    override suspend fun getCdn(): String? = getPreferenceFlow(getDataStore(appContext), cdnKey).first()

    override suspend fun getIntercomUserId(): String? = getPreferenceFlow(getDataStore(appContext), intercomUserIdKey).first()

    override suspend fun getInvalidateCache(): Boolean = getPreferenceFlow(getDataStore(appContext), invalidateCacheKey).first() ?: false

    /**
     * Same result as the other boolean getters: a missing key becomes false. Here the default is
     * applied inside the flow before first rather than after it.
     */
    override suspend fun getIsUserManager(): Boolean  = getPreferenceFlow(getDataStore(appContext), isUserManagerKey).map { s -> s ?: false }.first()

    override suspend fun getIsV2Office(): Boolean = getPreferenceFlow(getDataStore(appContext), isV2OfficeKey).first() ?: false

    /**
     * setLastBreakPromptDate writes this value with DateTime.toString(), which gives ISO-8601 text
     * that DateTime.parse reads back. Stored text in another format would make parse throw.
     */
    override suspend fun getLastBreakPromptDate(): DateTime? = getPreferenceFlow(getDataStore(appContext), lastBreakPromptDateKey).first()?.let { DateTime.parse(it) }

    override suspend fun getOfficeBid(): String? = getPreferenceFlow(getDataStore(appContext), officeBidKey).first()

    override suspend fun getPasswordHash(): String? = getPreferenceFlow(getDataStore(appContext), passwordHashKey).first()

    override suspend fun getRosterId(): String? = getPreferenceFlow(getDataStore(appContext), rosterIdKey).first()

    override suspend fun getUserBid(): String? = getPreferenceFlow(getDataStore(appContext), userBidKey).first()

    override suspend fun getUserDisplayName(): String? = getPreferenceFlow(getDataStore(appContext), userDisplayNameKey).first()

    override suspend fun getUserName(): String? = getPreferenceFlow(getDataStore(appContext), userNameKey).first()

    override suspend fun getUserPhotoKey(): String? = getPreferenceFlow(getDataStore(appContext), userPhotoKeyKey).first()

    override suspend fun getUserUuid(): String? = getPreferenceFlow(getDataStore(appContext),userUuidKey).first()


    override suspend fun setIntercomUserId(value: String)  = setPreference(getDataStore(appContext), intercomUserIdKey, value)

    /**
     * Only moves the stored date forward and returns a message describing the outcome. Example:
     * with 10:00 stored, a call with 09:00 writes nothing and returns the "Not updating" text. A
     * call with 10:00 finds isAfter false and rewrites the value.
     */
    override suspend fun setLastBreakPromptDate(time: DateTime):String {
        val existingDate = getLastBreakPromptDate()
        // The "== true" is needed because existingDate may be null. A missing date then takes the
        // write branch, so the first call always stores.
        return if (existingDate?.isAfter(time) == true) {
            "Not updating lastBreakPromptDate, stored value is more recent | stored: $existingDate | being stored: $time"
        } else {
            setPreference(getDataStore(appContext), lastBreakPromptDateKey, time.toString())
            "lastBreakPromptDate updated to $time"
        }
    }


    override suspend fun setOfficeBid(value: String) {
        setPreference(getDataStore(appContext), officeBidKey, value)
    }
    override suspend fun setPasswordHash(value: String) {
        setPreference(getDataStore(appContext), passwordHashKey, value)
    }
    override suspend fun setRosterId(value: String) {
        setPreference(getDataStore(appContext), rosterIdKey, value)
    }

    override suspend fun setUserBid(value: String) {
        setPreference(getDataStore(appContext), userBidKey, value)
    }
    override suspend fun setUserDisplayName(value: String) {
        setPreference(getDataStore(appContext), userDisplayNameKey, value)
    }
    override suspend fun setUserName(value: String) {
        setPreference(getDataStore(appContext), userNameKey, value)
    }
    override suspend fun setUserPhotoKey(value: String) {
        setPreference(getDataStore(appContext), userPhotoKeyKey, value)
    }
    override suspend fun setUserUuid(value: String) {
        setPreference(getDataStore(appContext), userUuidKey, value)
    }

    /**
     * Clears identity, office, photo, CDN, cache flag, roster, break-prompt date and every
     * permission in one edit. permissionsMigratedKey is left in place.
     */
    override suspend fun clear() {
        getDataStore(appContext).edit { preferences ->
            preferences.remove(userNameKey)
            preferences.remove(authTokenKey)
            preferences.remove(isV2OfficeKey)
            preferences.remove(userBidKey)
            preferences.remove(userUuidKey)
            preferences.remove(userNameKey)
            preferences.remove(passwordHashKey)
            preferences.remove(userPhotoKeyKey)
            preferences.remove(officeBidKey)
            preferences.remove(intercomUserIdKey)
            preferences.remove(isUserManagerKey)
            preferences.remove(userDisplayNameKey)
            preferences.remove(cdnKey)
            preferences.remove(invalidateCacheKey)
            preferences.remove(rosterIdKey)
            preferences.remove(lastBreakPromptDateKey)
            // Iterating the map's values means any permission later added to permissionKeys is
            // cleared here too, with no extra line.
            permissionKeys.values.forEach { key -> preferences.remove(key) }
        }
    }
    /**
     * Removes only the password hash. All other user details and permissions stay stored.
     */
    override suspend fun clearPasswordHash() {
        getDataStore(appContext).edit { preferences ->
            preferences.remove(passwordHashKey)
        }
    }

    /**
     * Removes the name, password hash, token, V2 office flag, office BID and Intercom user ID.
     * User BID, UUID, display name, photo key, CDN, roster, permissions and the cache and
     * migration flags remain.
     */
    override suspend fun clearPreAuthenticationData() {
        getDataStore(appContext).edit { preferences ->
            preferences.remove(userNameKey)
            preferences.remove(passwordHashKey)
            preferences.remove(authTokenKey)
            preferences.remove(isV2OfficeKey)
            preferences.remove(officeBidKey)
            preferences.remove(intercomUserIdKey)
        }
    }
}
