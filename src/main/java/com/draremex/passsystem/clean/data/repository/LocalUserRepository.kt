/*
 * Keeps the signed-in user's details, office flags, CDN settings, password hash and permission
 * levels in an IDataStorePreferencesUserDetails store, exposing suspend getters and setters plus
 * runBlocking variants for callers that cannot suspend. Tokens are not read from storage but
 * fetched through NetworkApiService.refreshSession on each call. Permission levels are streamed as
 * Flow wrappers that map each stored PermissionLevel through convertToPermission. migrate copies
 * values from the older UserPreferencesFromDB store, keyed by the companion constants, into the
 * data store.
 */
package com.draremex.passsystem.clean.data.repository

import com.draremex.passforcare.data.utils.ScheduledInfoParser
import com.draremex.passsystem.clean.utils.HashUtils
import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails
import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails.PermissionLevel
import com.draremex.passforcare.data.datasources.dataStore.IDataStorePreferencesUserDetails.PermissionName
import com.draremex.passforcare.data.datasources.network.NetworkApiService
import com.draremex.passforcare.data.utils.HashType
import com.draremex.passforcare.domain.entities.Cdn
import com.draremex.passforcare.domain.entities.SettingsResponse.Permissions.Permission
import com.draremex.passforcare.domain.entities.UserInfo
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.UserPreferencesFromDB
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.utils.CoroutineUtils
import com.draremex.passsystem.shared.utils.haveExactly1BearerPrefixInToken
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime

class LocalUserRepository(

    val prefs: UserPreferencesFromDB,
    val gson: Gson,
    private val dataStorePrefs: IDataStorePreferencesUserDetails,
    private val dataSourceToken: NetworkApiService,


) : LocalUserRepositoryInterface {

    /**
     * Keys under which the older UserPreferencesFromDB store holds values; migrate reads its
     * values through these exact strings, so renaming one stops that value from being copied.
     */
    companion object {
        const val INVALIDATE_CACHE = "UserRepository.INVALIDATE_CACHE"
        const val IS_MANAGER = "UserRepository.IS_MANAGER"
        const val BID = "UserRepository.bid" //TODO what difference with UUID?
        const val PSW_HASH = "UserRepository.PWD_HASH"
        const val OFFICE_BID = "UserRepository.OFFICE_BID"


        const val UUID = "UserRepository.Uuid"
        const val USER_NAME = "UserRepository.USER_NAME"
        const val DISPLAY_NAME = "UserRepository.DISPLAY_NAME"
        const val PHOTO_KEY = "UserRepository.PHOTO_KEY"
        const val INTERCOM_USER_ID = "UserRepository.INTERCOM_USER_ID"
        const val TOKEN = "UserRepository.token"
        const val V2 = "UserRepository.v2"
        const val CDN = "UserRepository.CDN"
        const val ROSTER_ID = "UserRepository.ROSTER_ID"
        const val LAST_BREAK_PROMPT = "LAST_BREAK"
        const val CARE_PLAN = "CARE_PLAN_PERMISSION"
        const val FULL_DOWNLOAD = "FULL_DOWNLOAD"
        const val GP_CONNECT = "GP_CONNECT_PERMISSION"
    }

    //convert from local permission to remote permission enum
    fun convertToPermission(value: PermissionLevel): Permission {
        // Example: a stored READ level becomes Permission.READ, while any level other than WRITE
        // or READ falls to Permission.NONE.
        return when (value) {
            PermissionLevel.WRITE -> Permission.WRITE
            PermissionLevel.READ -> Permission.READ
            else -> Permission.NONE
        }
    }




    override suspend fun clearPasswordHash() {
        dataStorePrefs.clearPasswordHash()
    }

    override suspend fun clearPreAuthenticationData() {
        dataStorePrefs.clearPreAuthenticationData()
    }

    /**
     * No value is read here; the returned flow reads the data store only when collected.
     */
    override fun getCareplanPermission(): Flow<Permission> {

        val flow =     dataStorePrefs.getPermission(PermissionName.CARE_PLAN)

        return CareplanPermissionFlow(flow, this)
    }

    override suspend fun getCdn(): Cdn? {
        // The CDN is stored as a JSON string and rebuilt with Gson; an absent value yields null.
        dataStorePrefs.getCdn()?.let { return gson.fromJson(it, Cdn::class.java) }
        return null
    }

    override suspend fun getCredentials(): String? {

        val tok = getToken()
        // Returns the freshly fetched token only when ScheduledInfoParser.isValid accepts it,
        // otherwise null, so each call costs a session refresh.
        return ScheduledInfoParser.isValid(tok).takeIf { it }?.let { tok }
    }

    override fun getGPConnectPermission(): Flow<Permission> {

        val flow = dataStorePrefs.getPermission(PermissionName.GP_CONNECT)

        return GPConnectPermissionFlow(flow, this)
    }

    override suspend fun getIntercomUserId(): String? {

        return dataStorePrefs.getIntercomUserId()

    }

    override suspend fun getInvalidateCache(): Boolean {

        return dataStorePrefs.getInvalidateCache()

    }

    override suspend fun getIsUserManager(): Boolean {

        return dataStorePrefs.getIsUserManager()

    }

    override suspend fun getIsV2Office(): Boolean {

        return dataStorePrefs.getIsV2Office()

    }

    override suspend fun getLastBreakPromptDate(): DateTime? {

        return dataStorePrefs.getLastBreakPromptDate()


    }

    override suspend fun getOfficeBid(): String? {

        return dataStorePrefs.getOfficeBid()

    }

    /**
     * runBlocking holds the calling thread until the data store read on the IO dispatcher
     * finishes.
     */
    override fun getOfficeBidBlocking(): String? = runBlocking(Dispatchers.IO) { return@runBlocking getOfficeBid() }


    override suspend fun getPasswordHash(): String? {

        return dataStorePrefs.getPasswordHash()


    }

    override suspend fun getRosterId(): String? {

        return dataStorePrefs.getRosterId()

    }

    override suspend fun getToken(): String? {

        // Nothing is cached here: every call asks the network service for a refreshed session and
        // passes the result through haveExactly1BearerPrefixInToken.
        return   haveExactly1BearerPrefixInToken(dataSourceToken.refreshSession(), false)

    }

    override suspend fun getUserBid(): String? {

        return dataStorePrefs.getUserBid()

    }

    override suspend fun getUserDisplayName(): String? {

        return dataStorePrefs.getUserDisplayName()

    }
    override fun getUserDisplayNameBlocking(): String? = runBlocking(Dispatchers.IO) { return@runBlocking getUserDisplayName() }

    override suspend fun getUserInfoWithDefaults(): UserInfo {
        // Four sequential reads; any missing value becomes an empty string, so the result is never
        // null.
        return UserInfo(
               getUserUuid() ?: "",
            getUserBid() ?: "",
            getUserName() ?: "",
             getUserDisplayName() ?: ""

        )
    }

    override suspend fun getUserName(): String? {

        return dataStorePrefs.getUserName()
    }


    override fun getUserNameBlocking(): String? = runBlocking(Dispatchers.IO) { return@runBlocking getUserName() }


    override suspend fun getUserPhotoKey(): String? {

        return dataStorePrefs.getUserPhotoKey()

    }

    override suspend fun getUserUuid(): String? {

        return dataStorePrefs.getUserUuid()
    }

    /**
     * runBlocking throws InterruptedException when the waiting thread is interrupted, and the
     * annotation declares this for Java callers.
     */
    @Throws(InterruptedException::class)
    override fun getUserUuidBlocking(): String? = runBlocking(Dispatchers.IO) { return@runBlocking getUserUuid() }



    internal fun hash(input: String): String {
        // setPassword and hashInputAndCompareWithPasswordHash both go through here, so changing
        // the hash type would make every previously stored hash fail to match.
        return HashUtils.hash(input , HashType.SHA_256)
    }

    override suspend fun hashInputAndCompareWithPasswordHash(plainText: String): Boolean {


        val inputHash = hash(plainText)

        // With no stored hash the comparison is against null and yields false.
        return inputHash == getPasswordHash()
    }

    override fun isV2OfficeSync(): Boolean {
        // Same value as getIsV2Office, read synchronously through CoroutineUtils.runBlockingOnIO.
        return CoroutineUtils.runBlockingOnIO { dataStorePrefs.getIsV2Office() }
    }

    override suspend fun migrate():Boolean {

        //if the user bid is already stored the values have already been migrated so no need to go further
        if (dataStorePrefs.getUserBid() != null) {
            // The stored user bid acts as the migration marker; if the old store has no BID
            // either, nothing sets it, so the copy runs again and returns true on every call.
            return false
        }

        prefs.getString(BID)?.let { dataStorePrefs.setUserBid(it) }

        prefs.getString(UUID)?.let { dataStorePrefs.setUserUuid(it) }

        prefs.getString(USER_NAME)?.let { dataStorePrefs.setUserName(it) }

        prefs.getString(DISPLAY_NAME)?.let { dataStorePrefs.setUserDisplayName(it) }

        prefs.getString(PHOTO_KEY)?.let { dataStorePrefs.setUserPhotoKey(it) }

        prefs.getString(PSW_HASH)?.let { dataStorePrefs.setPasswordHash(it) }

        prefs.getString(OFFICE_BID)?.let { dataStorePrefs.setOfficeBid(it) }

        prefs.getString(INTERCOM_USER_ID)?.let { dataStorePrefs.setIntercomUserId(it) }

        // Unlike the string values, the three flags are always written, using their defaults when
        // the old store lacks them.
        val isManager = prefs.getBoolean(IS_MANAGER, false)
        dataStorePrefs.setIsUserManager(isManager)

        // The default of true matches setIsV2Office, which also stores true for null.
        val isV2 = prefs.getBoolean(V2, true)
        dataStorePrefs.setIsV2Office( isV2)

        val invalidateCache = prefs.getBoolean(INVALIDATE_CACHE, false)
        dataStorePrefs.setInvalidateCache(invalidateCache)

        // Copied as the raw string that getCdn later parses with Gson.
        prefs.getString(CDN)?.let { dataStorePrefs.setCdn(it) }

        prefs.getString(ROSTER_ID)?.let { dataStorePrefs.setRosterId(it) }

        return true


    }

    override suspend fun setCdn(cdn: Cdn?) {
        // A null CDN leaves the stored value unchanged rather than clearing it.
        cdn?.let {
            val object_ = gson.toJson(it)
            dataStorePrefs.setCdn(object_)
        }

    }

    override suspend fun setIntercomUserId(intercomUserId: String?) {
        // As with the other nullable string setters, null is ignored and the previous value stays.
        intercomUserId?.let {  dataStorePrefs.setIntercomUserId(it) }
    }

    override suspend fun setInvalidateCache(invalidateCache: Boolean?) {
        // Null is stored as false, overwriting any earlier value.
        dataStorePrefs.setInvalidateCache(invalidateCache ?: false)
    }

    override suspend fun setIsUserManager(isUserManager: Boolean?) {
        dataStorePrefs.setIsUserManager(isUserManager ?: false)
    }

    override suspend fun setIsV2Office(isV2Office: Boolean?) {
        // Null is stored as true, the same default migrate uses.
        dataStorePrefs.setIsV2Office( isV2Office ?: true)
    }

    override suspend fun setLastBreakPromptDate(lastBreak: DateTime): String  {
        // Returns whatever String the data store gives back for the write.
        return dataStorePrefs.setLastBreakPromptDate(lastBreak)
    }

    override suspend fun setOfficeBid(officeBid: String?) {
        officeBid?.let {  dataStorePrefs.setOfficeBid(it) }

    }

    override suspend fun setPassword(password: String?) {

        // The plain password is never stored; only its SHA-256 hash is written, and null leaves
        // the existing hash in place.
        password?.let {
            variable ->
                val hashed = hash(variable)
            setPasswordHash(hashed)
        }
    }

    override suspend fun setPasswordHash(passwordHash: String?) {
    passwordHash?.let {
            dataStorePrefs.setPasswordHash(it)
    }

    }

    override suspend fun setRosterId(rosterId: String?) {
        rosterId?.let {  dataStorePrefs.setRosterId(it) }

    }

 override suspend fun setUserBid(userBid: String?) {
        userBid?.let {  dataStorePrefs.setUserBid(it) }
    }

    override suspend fun setUserDisplayName(displayName: String?) {
         displayName?.let {  dataStorePrefs.setUserDisplayName(it) }
    }

    override suspend fun setUserName(userName: String?) {
        userName?.let {    dataStorePrefs.setUserName(it)}
    }

    override suspend fun setUserPhotoKey(photoKey: String?) {
        // Unlike the other string setters, null is stored as an empty string, so passing null
        // overwrites any saved photo key.
        dataStorePrefs.setUserPhotoKey(photoKey ?: "")

    }

    override suspend fun setUserUuid(userUuid: String?) {
     // Null keeps the previously stored UUID.
     userUuid?.let {  dataStorePrefs.setUserUuid(it)  }
    }


}
