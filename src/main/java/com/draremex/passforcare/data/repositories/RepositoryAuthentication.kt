/*
 * Implements IdentityMethodRepository by forwarding each operation to NetworkApi, wrapped in
 * repositoryInvoker or repositoryInvokerDefault so that callers receive an Either of SyncResult2
 * or a value. Authentication is the longest path: a string from networkApiService.retryFailed goes
 * into authenticate, the response is cached as a CurrentUser in currentUserStore, the offices are
 * checked, and the new token is handed to networkApiService.fetchData. MFA confirmation calls pass
 * the returned tokens to updateTokensFromResponse, which stores the access token through fetchData
 * and the device token through postData. Logout calls clearCache and then syncPending.
 */
package com.draremex.passforcare.data.repositories

import arrow.core.Either
import com.draremex.passforcare.data.datasources.NetworkApi
import com.draremex.passforcare.data.datasources.PreAuthenticationResponse
import com.draremex.passforcare.data.datasources.network.NetworkApiService
import com.draremex.passforcare.data.models.NetChangePasswordRequest
import com.draremex.passforcare.data.models.NetPreAuthenticationResult
import com.draremex.passforcare.domain.entities.PreAuthenticationResult
import com.draremex.passforcare.domain.entities.RequestMfaAuthenticatorQrCode
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passforcare.domain.repositories.IdentityMethodRepository
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import app.domain.mfa.CurrentUser
import app.domain.mfa.CurrentUserStore
import com.draremex.passforcare.data.models.NetOffice
import com.draremex.passforcare.data.models.NetRequestConfirmResponse
import com.draremex.passforcare.data.models.NetRequestMfaAuthenticatorQrCode
import com.draremex.passforcare.domain.entities.Cdn
import com.draremex.passforcare.domain.entities.Office
import org.joda.time.DateTime
import app.ui.pin.MfaQrCodeMapper

class RepositoryAuthentication(
    dataSourceBackend: NetworkApi,
    dataSourceToken: NetworkApiService,
    dataSourceCurrentUser: CurrentUserStore,
    private val logger: LoggerRepository
) :
    IdentityMethodRepository {
    /**
     * The constructor parameters are copied into private fields under other names, and every
     * method uses only these field names.
     */
    private val networkApi: NetworkApi = dataSourceBackend
    private val networkApiService: NetworkApiService = dataSourceToken
    private val currentUserStore: CurrentUserStore = dataSourceCurrentUser

    override suspend fun verifyIdentity(
        password: String,
        token: String
    ): Either<SyncResult2, Unit> {
        return repositoryInvokerDefault {
            networkApi.postChangePassword(NetChangePasswordRequest(password, token))
        }
    }

    override suspend fun requestIdentityCode(code: String): Either<SyncResult2, Unit> {
        return repositoryInvokerDefault {
            val synchronizedList: NetworkApi.Tokens = networkApi.confirmMfaAuthenticatorCode(code)
            // This string is used only as the tag in the log messages written by
            // updateTokensFromResponse.
            val authenticatorCode: String = "confirmMfaAuthenticatorCode"
            updateTokensFromResponse(synchronizedList, authenticatorCode)
        }
    }

    override suspend fun enrollIdentityMethod(
        accessCode: String,
        deviceToken: String
    ): Either<SyncResult2, PreAuthenticationResult> {
        // The identity mapper keeps the whole response, because both netResult and mfaState are
        // needed further down.
        val response: Either<SyncResult2, PreAuthenticationResponse> = repositoryInvoker(
            { r: PreAuthenticationResponse -> r },
            true,
            {
                // The value from retryFailed must be fetched before authenticate runs, since it is
                // passed as that call's third argument.
                val deltaReduced: String = networkApiService.retryFailed()
                networkApi.authenticate(accessCode, deviceToken, deltaReduced)
            }
        )
        // A failure is returned unchanged, so nothing is cached and no token is stored.
        if (response is Either.Left) return response
        val netResponse: PreAuthenticationResponse = (response as Either.Right).value
        val netResult: NetPreAuthenticationResult = netResponse.netResult
        // Nullable flags are compared with == true, so a null becomes false, while mfaEnabled and
        // mobileMfaAllowed are passed through as they are.
        val cachedCurrentUser: CurrentUser = CurrentUser(
            netResult.email,
            netResult.mobileNumber,
            netResult.emailVerified == true,
            netResult.mobileNumberVerified == true,
            netResponse.mfaState,
            netResult.mfaEnabled,
            netResult.authenticatorVerified == true,
            netResult.configureMfa == true,
            netResult.mobileMfaAllowed,
            netResult.offices.map { netOffice ->
                netOffice.toOffice()
            }
        )
        // The user is saved before the office checks, so the cached user stays in place even when
        // the checks below return a failure.
        currentUserStore.saveCurrentUser(cachedCurrentUser)

        val res: PreAuthenticationResult = PreAuthenticationResult(
            netResult.token,
            netResult.intercomUserId,
            netResult.offices.map { netOffice ->
                netOffice.toOffice()
            },
            netResponse.mfaState,
            netResult.mfaEnabled,
            netResult.mobileMfaAllowed,
            netResult.displayName
        )

        // For example, an empty offices list yields GenericFailure with the message "No offices
        // for user" instead of a result.
        if (res.offices.isEmpty()) {
            return Either.Left(
                SyncResult2.GenericFailure(
                    null,
                    "No offices for user"
                )
            )
        }

        // Only the single-office case is tested: one office with isV2 false fails, while two
        // offices that are both non-V2 pass on to success.
        if (res.offices.size == 1 && !res.offices.first().isV2) {
            return Either.Left(
                SyncResult2.GenericFailure(
                    null,
                    "Office is not V2"
                )
            )
        }

        // The token reaches fetchData only after both checks have passed.
        networkApiService.fetchData(res.token)
        return Either.Right(res)
    }

    override suspend fun getIdentityMethods(): Either<SyncResult2, Unit> {
        // resetAuthenticator is called and only Unit is returned on success.
        return repositoryInvokerDefault { networkApi.resetAuthenticator() }
    }

    /**
     * Unlike the other operations, logout returns no Either, and clearCache runs before
     * syncPending.
     */
    override suspend fun logout() {
        networkApi.clearCache()
        networkApiService.syncPending()
    }

    override suspend fun removeIdentityMethod(code: String): Either<SyncResult2, Unit> {
        return repositoryInvokerDefault {
            val getSelectedCategory: NetworkApi.Tokens =
                networkApi.confirmMfa(code)
            val deleteMfaSettings: String = "confirmMfa"
            updateTokensFromResponse(getSelectedCategory, deleteMfaSettings)
        }
    }

    override suspend fun confirmIdentityMethod(
        identityMethod: IdentityMethod,
        code: String
    ): Either<SyncResult2, Unit> {
        return repositoryInvokerDefault {
            networkApi.confirmIdentity(identityMethod, code)
        }
    }

    override suspend fun getIdentityMethodExpiry(
        identityMethod: IdentityMethod,
        identityValue: String
    ): Either<SyncResult2, DateTime> {
        // The mapper keeps only otpExpiry from the confirmation response.
        return repositoryInvoker(
            { r: NetRequestConfirmResponse -> r.otpExpiry },
            true,
            {
                networkApi.requestIdentityConfirmation(identityMethod, identityValue)
            }
        )
    }

    override suspend fun getMfaAuthenticatorQrCode(): Either<SyncResult2, RequestMfaAuthenticatorQrCode> {
        // The response may be null, and whatever MfaQrCodeMapper returns is cast to
        // RequestMfaAuthenticatorQrCode.
        return repositoryInvoker(
            { r: NetRequestMfaAuthenticatorQrCode? -> MfaQrCodeMapper(3)(r) as RequestMfaAuthenticatorQrCode },
            true,
            {
                networkApi.requestMfaAuthenticatorQrCode()
            }
        )
    }

    override suspend fun getIdentityMethodRenewal(
        identityMethod: IdentityMethod,
        identityValue: String
    ): Either<SyncResult2, DateTime> {
        // Same mapping as getIdentityMethodExpiry, but the request goes through
        // requestMfaConfirmation.
        return repositoryInvoker(
            { r: NetRequestConfirmResponse -> r.otpExpiry },
            true,
            {
                networkApi.requestMfaConfirmation(identityMethod, identityValue)
            }
        )
    }

    // Stores the access and device tokens from the response headers, logging any that are missing.
    private suspend fun updateTokensFromResponse(
        response: NetworkApi.Tokens,
        funcName: String
    ) {
        // The log tag is the fully qualified class name.
        val loggerTag = RepositoryAuthentication::class.java.name

        val xAccessToken = response.accessToken
        // An empty token is logged instead of stored, and each token is handled on its own, so a
        // missing access token does not block the device token.
        if (xAccessToken.isNotEmpty()) {
            networkApiService.fetchData(xAccessToken)
        } else {
            logger.logInfo(
                loggerTag,
                "[" + funcName + "] x-access-token not found in response header"
            )
        }
        val xDeviceTokenName = response.deviceToken
        if (xDeviceTokenName.isNotEmpty()) {
            networkApiService.postData(xDeviceTokenName)
        } else {
            logger.logInfo(
                loggerTag,
                "[" + funcName + "] x-device-token not found in response header"
            )
        }
    }
}

/**
 * Converts a NetOffice field by field, building a new Cdn, and is called twice in
 * enrollIdentityMethod, once for each list.
 */
private fun NetOffice.toOffice() = Office(bid, display, v2, Cdn(cdn.baseUrl, cdn.policy, cdn.signature, cdn.keyPairId))
