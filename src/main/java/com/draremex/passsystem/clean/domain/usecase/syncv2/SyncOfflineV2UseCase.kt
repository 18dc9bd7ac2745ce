/*
 * Builds an offline sync state from the locally stored user, office, settings and timeout data.
 * The checks run in a fixed order: first the password hash, then the token, then the user bid. The
 * first check that fails returns a SyncResult that carries only an errorResponse. If all three
 * pass, the office type, last sync time, messages and app update entity are gathered into a
 * SyncState marked offline. Any Exception raised along the way is logged and returned as an error
 * rather than thrown.
 */
package com.draremex.passsystem.clean.domain.usecase.syncv2

import com.draremex.passsystem.clean.domain.model.syncv2.SyncResult
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalSettingsRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.base.UseCase
import com.draremex.passsystem.clean.domain.utils.TimeoutConfig
import com.draremex.passsystem.shared.ErrorResponse
import com.draremex.passsystem.shared.application.Logger

class SyncOfflineV2UseCase (
    private val localOfficeRepository: LocalOfficeRepositoryInterface,
    private val localSettingsRepository: LocalSettingsRepositoryInterface,
    private val timeoutConfig: TimeoutConfig,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val logger: Logger): UseCase<SyncResult, SyncOfflineV2UseCase.Params>(){

    /**
     * Credentials supplied by the caller; the password is checked against the stored hash, and
     * both values are copied unchanged into the resulting SyncState.
     */
    data class Params(
        val username : String,
        val password : String
        )

    override suspend fun run(params: Params): SyncResult {
        try {
            //get local data from DB and check for validity (user logged in etc.)
            var succeeded = true
            //userbid
            val userbid : String?

            //Pass Hash Validation
            val hashInputAndCompareWithPasswordHash =
                localUserRepository.hashInputAndCompareWithPasswordHash(params.password)
            // A false comparison returns here, before the token or user bid is read, so no
            // credential data reaches the result.
            if (!hashInputAndCompareWithPasswordHash) {
                //login Failed because PassHash against stored Password Hash doesnt match!
                return SyncResult(errorResponse = ErrorResponse("There is no Password Hash stored for this user!"))
            }

            //Token from DB
            val token: String? = localUserRepository.getToken()
            // isNullOrEmpty rejects both a null token and an empty string with the same error.
            if (token.isNullOrEmpty()) {
                //missing token
               return SyncResult(errorResponse = ErrorResponse("Token is missing!"))
            }

            //UserBid from DB
            userbid = localUserRepository.getUserBid()
            if (userbid.isNullOrEmpty()) {
                //missing userBid
                return SyncResult(errorResponse = ErrorResponse("UserBid is null!"))
            }

            //check if Office is residential or not
            //careful Offline the data might be outdated!
           val currentOffice = localOfficeRepository.getOffice()
            val isResidential = if (currentOffice != null) {
                currentOffice.isResidential()
            }else{
                //default to residential when no office is stored
                true
            }


            //get last sync Time Millis
            val lastSyncTimeMillis : Long = timeoutConfig.lastSyncTimeMillis


            //messages
            var systemMessage : String? = localSettingsRepository.getSettings()?.systemMessage
            // getSettings is called separately for each message and again for appUpdateEntity; the
            // safe calls make missing settings yield null fields instead of an error.
            var officeMessage : String? = localSettingsRepository.getSettings()?.officeMessage
            var personalMessage : String? = localSettingsRepository.getSettings()?.personalMessage
            val messages = SyncResult.Messages(systemMessage,officeMessage,personalMessage)


            //create and return SyncStateData
            val syncStateData = SyncResult.SyncState(
                username = params.username,
                password = params.password,
                token = token,
                userBid = userbid,
                lastLoggedInTime = lastSyncTimeMillis,
                isV2Office = succeeded,
                messages = messages,
                isOfficeResidential = isResidential,
                isOffline = true,
                appUpdateEntity = localSettingsRepository.getSettings()?.appUpdateEntity)
            // lastLoggedInTime holds the stored last sync time, not the current time, and
            // isV2Office takes succeeded, which is never changed from true in this method.
            return SyncResult(syncState = syncStateData)

        }
        catch(exception: Exception)
        {

            // Repository failures end up here, so callers get an error result instead of an
            // exception for any Exception subtype.
            logger.e(SyncOfflineV2UseCase::class.java, exception)
            return SyncResult(errorResponse = ErrorResponse(exception))

        }

    }
}
