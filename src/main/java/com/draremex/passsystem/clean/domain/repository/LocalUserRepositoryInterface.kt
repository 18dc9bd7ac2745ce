package com.draremex.passsystem.clean.domain.repository

import com.draremex.passforcare.domain.entities.Cdn
import com.draremex.passforcare.domain.entities.SettingsResponse
import com.draremex.passforcare.domain.entities.UserInfo
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

/**
 * The members named Blocking read without suspending, for callers outside a coroutine.
 * getUserUuidBlocking declares InterruptedException, so Java callers must handle it.
 */
interface LocalUserRepositoryInterface {

    /** Check if users password hash matches plain text input */
    suspend fun hashInputAndCompareWithPasswordHash(plainText: String): Boolean

    /** Retrieve user password hash  */
    suspend fun getPasswordHash(): String?

    /** Set the hashed password, needed for offline login */
    suspend fun setPasswordHash(passwordHash: String?)

    /** Retrieve the logged users access token */
    suspend fun getToken(): String?

    /** Retrieve the logged users office bid */
    suspend fun getOfficeBid(): String?

    /** Save users office bid  */
    suspend fun setOfficeBid(officeBid: String?)

    suspend fun setUserBid(userBid: String?)

    /** Retrieve the logged users bid */
    suspend fun getUserBid(): String?

    /** Currently logged users display name
     *  This should match against users full name
     */
    suspend fun setUserDisplayName(displayName: String?)

    /** Return users display name, preferring on office one */
    suspend fun getUserDisplayName(): String?

    /** Currently logged users username */
    suspend fun setUserName(userName: String?)

    /** Retrieve the currently logged user email */
    suspend fun getUserName(): String?

    /** Currently logged user photo uuid */
    suspend fun setUserPhotoKey(photoKey: String?)

    /** Retrieve currently logged user avatar uuid */
    suspend fun getUserPhotoKey(): String?

    suspend fun setPassword(password: String?)

    /** Save statistic related to user's permission to manager level */
    suspend fun setIsUserManager(isUserManager: Boolean?)

    /** Return if user is a manager */
    suspend fun getIsUserManager(): Boolean


    suspend fun setIntercomUserId(intercomUserId: String?)
    suspend fun getIntercomUserId(): String?

    /**
     * Function responsible for logging out and clearing whole local storage
     */
    suspend fun clearPreAuthenticationData()

    /** Set flag to invalidate cached data based on server response */
    suspend fun setInvalidateCache(invalidateCache: Boolean?)
    /**
     * Returns a non-null Boolean although setInvalidateCache accepts null, so the implementation
     * must map a stored null to true or false.
     */
    suspend fun getInvalidateCache(): Boolean

    /**
     * Read without suspending, unlike getOfficeBid; it can still be null.
     */
    fun getOfficeBidBlocking(): String?

    /** Return users display name, preferring on office one */
    fun getUserDisplayNameBlocking(): String?

    /** Retrieve the currently logged user email */
    fun getUserNameBlocking(): String?

    /** Save user's uuid */
    suspend fun setUserUuid(userUuid: String?)

    /** Saves a flag whether office is using V2 app */
    suspend fun setIsV2Office(isV2Office: Boolean?)

    /** Return if office is using V2 app */
    fun isV2OfficeSync(): Boolean

    /** Return if office is using V2 app */
    suspend fun getIsV2Office(): Boolean

    /** Return user's uuid */
    suspend fun getUserUuid(): String?

    /** Return user's uuid */
    @Throws(InterruptedException::class)
    fun getUserUuidBlocking(): String?

    /** Store the date user was last displayed break time prompt */
    suspend fun setLastBreakPromptDate(lastBreak: DateTime): String?

    /** Return last date user was displayed break time prompt */
    suspend fun getLastBreakPromptDate(): DateTime?

    /** Retrieve the users login credentials combined separated by : */
    suspend fun getCredentials(): String?

    /** Return user's roster bid */
    suspend fun getRosterId(): String?

    /** Save user's roster bid */
    suspend fun setRosterId(rosterId: String?)


    suspend fun setCdn(cdn: Cdn?)
    /**
     * Nullable, so callers must handle the case where no Cdn is stored; setCdn also accepts null.
     */
    suspend fun getCdn(): Cdn?

    /** Get user config in the case of V2 offices */
    suspend fun getUserInfoWithDefaults(): UserInfo

    suspend fun migrate(): Boolean

    /**
     * Removes the hash that offline login relies on, per setPasswordHash.
     * hashInputAndCompareWithPasswordHash then has nothing to match.
     */
    suspend fun clearPasswordHash()

    /**
     * Returns a Flow, so callers collect it in a coroutine and may receive more than one value.
     */
    fun getCareplanPermission(): Flow<SettingsResponse.Permissions.Permission>

    /** Return flag to show or not GP connect task details */
    fun getGPConnectPermission(): Flow<SettingsResponse.Permissions.Permission>
}
