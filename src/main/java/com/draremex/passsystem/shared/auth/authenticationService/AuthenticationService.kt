/*
 * Authenticates a user either against locally stored credentials or through a server
 * pre-authentication call, and turns each outcome into a LoginResult; it can also switch the
 * network environment and restart the process. Online login runs pre-authentication first and
 * starts a v2 session only when the server reports v2 with a non-empty office list. Offline login
 * checks the stored username and password hash, then the last sync time. Callback-based use cases
 * are bridged to plain return values with runBlocking and a CompletableDeferred, so both login
 * methods block their calling thread until a result arrives.
 */
package com.draremex.passsystem.shared.auth.authenticationService

import android.content.Context
import android.content.Intent
import android.os.Process
import androidx.annotation.VisibleForTesting
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.data.repository.localStorage.preferences.SyncEtagPreferences
import com.draremex.passsystem.clean.domain.model.LoginResult
import com.draremex.passsystem.clean.domain.model.syncv2.AuthenticationParams
import com.draremex.passsystem.clean.domain.model.syncv2.PreAuthenticationResult
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.syncv2.PreAuthenticateUseCase
import com.draremex.passsystem.clean.domain.utils.TimeoutConfig
import com.draremex.passsystem.shared.ErrorResponse
import com.draremex.passsystem.shared.auth.login.InitV2SessionOnlineUseCase
import com.draremex.passsystem.shared.auth.login.LastSyncTimeIsExpired
import com.jakewharton.processphoenix.ProcessPhoenix
import java.util.ArrayList
import java.util.Arrays
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.domain.mfa.SessionRunner

internal class AuthenticationService(
    private val preAuthenticateUseCase: PreAuthenticateUseCase,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val timeoutConfig: TimeoutConfig,
    private val v2OnlineUseCase: InitV2SessionOnlineUseCase,
    private val clearCacheUseCase: SessionRunner,
    private val networkEnvironment: NetworkEnvironment,
    private val context: Context,
    private val syncPreferences: SyncEtagPreferences,
    private val lastSyncTimeUseCase: LastSyncTimeIsExpired
) : AuthenticationServiceInterface {

    /**
     * Blocks on the repository read and returns an empty string instead of null when no username
     * is stored.
     */
    override fun getPreviousUsername(): String {
        return localUserRepository.getUserNameBlocking().orEmpty()
    }

    override fun getPreviousDisplayName(): String {
        return localUserRepository.getUserDisplayNameBlocking().orEmpty()
    }

    override fun getCurrentEnvironment(): NetworkEnvironment.Environment = networkEnvironment.getEnvironment()

    /**
     * Returns immediately. The three steps run in order on a new Default-dispatcher coroutine, so
     * the restart happens only after the new environment type is stored and the "user" cache run
     * has returned.
     */
    override fun changeCurrentEnvironment(environmentType: NetworkEnvironment.Type) {
        CoroutineScope(Dispatchers.Default).launch {
            networkEnvironment.setEnvironmentType(environmentType)
            clearCacheUseCase.run("user")
            triggerRebirth()
        }
    }

    /**
     * True only when the stored user is not flagged for v2 office sync and a non-empty username is
     * stored.
     */
    override fun canLoginToV1Offline(): Boolean =
        !localUserRepository.isV2OfficeSync() && localUserRepository.getUserNameBlocking().isNullOrEmpty().not()

    override fun loginOffline(username: String, password: String): LoginResult {
        // Called before any check, so it runs even when the credentials turn out to be wrong.
        timeoutConfig.markAsActive()
        val verifyCredentialsOffline = verifyCredentialsOffline(username, password)
        val syncExpired = lastSyncTimeUseCase.isLastSyncOfSessionExpired(syncPreferences)
        return when {
            // Both failure results report isV2 true and not connected. A credential failure takes
            // precedence over sync expiry.
            verifyCredentialsOffline.not() ->
                LoginResult(isConnected = false, isV2 = true, isResidential = true, error = ErrorResponse(
                    "Unable to verify credentials offline"
                ))
            // A null result is treated like true, so only an explicit false lets the offline login
            // through to v2OfflineLogin.
            syncExpired != false -> {
                LoginResult(isConnected = false, isV2 = true, isResidential = true, error = ErrorResponse(
                    context.getString(R.string.auth_expired_offline_message)
                ))
            }
            else -> v2OfflineLogin()
        }
    }

    /**
     * Branches are tried in order: server error, missing offices, v2, then v1. For example, a
     * result with no error, two offices and isV2 false yields a connected v1 LoginResult, and no
     * session is started.
     */
    override fun loginOnline(username: String, password: String): LoginResult {
        timeoutConfig.markAsActive()
        val authenticationParams = verifyCredentialsOnline(username, password)

        return when {
            // A server error takes priority over every other field, and the result is still
            // reported as connected.
            authenticationParams.errorResponse != null -> LoginResult(
                isV2 = true,
                isResidential = true,
                isConnected = true,
                error = authenticationParams.errorResponse,
                authenticationResult = authenticationParams
            )
            // A null or empty office list stops here without a session; isV2 mirrors the server's
            // isV2 flag.
            authenticationParams.offices.isNullOrEmpty() -> LoginResult(
                isConnected = false,
                isV2 = authenticationParams.isV2 == true,
                isResidential = true,
                error = null,
                authenticationResult = authenticationParams
            )
            // It's v2
            authenticationParams.isV2 == true -> v2OnlineLogin(username, password, authenticationParams)
            // It's v1
            else -> LoginResult(
                isConnected = true,
                isV2 = false,
                isResidential = true,
                error = null,
                authenticationResult = authenticationParams
            )
        }
    }

    /**
     * The username comparison is exact and case-sensitive. On a mismatch the password hash is
     * never checked.
     */
    internal fun verifyCredentialsOffline(username: String, password: String): Boolean = runBlocking(Dispatchers.Default) {
        if (username != localUserRepository.getUserName()) {
            return@runBlocking false
        }
        localUserRepository.hashInputAndCompareWithPasswordHash(plainText = password)
    }

    internal fun v2OfflineLogin(): LoginResult =
        LoginResult(isConnected = false, isV2 = true, isResidential = true, error = null)

    internal fun verifyCredentialsOnline(username: String, password: String): PreAuthenticationResult =
        runBlocking(Dispatchers.Default) {
            // The use case receives this runBlocking scope and reports through a callback. The
            // deferred keeps the first result it is given, and await suspends until the callback
            // fires, so the caller stays blocked until then.
            val monitor = CompletableDeferred<PreAuthenticationResult>()

            preAuthenticateUseCase(
                this,
                AuthenticationParams(username, password)
            ) { authResult -> monitor.complete(authResult) }

            monitor.await()
        }

    /**
     * Runs only after pre-authentication has reported v2 with offices. The pre-authentication
     * result is passed into the session use case and is also attached to the returned LoginResult.
     */
    internal fun v2OnlineLogin(username: String, password: String, authenticationResult: PreAuthenticationResult): LoginResult =
        runBlocking(Dispatchers.Default) {
            val monitor = CompletableDeferred<LoginResult>()

            v2OnlineUseCase(
                this,
                InitV2SessionOnlineUseCase.Params(
                    username,
                    password,
                    authenticationResult
                )
            ) { result ->

                result.result(
                    onSuccess = {
                        monitor.complete(LoginResult(
                            isV2 = true,
                            isResidential = true,
                            isConnected = true,
                            error = it,
                            authenticationResult = authenticationResult
                        ))
                    },
                    onFailure = {
                        monitor.complete(LoginResult(
                            isV2 = true,
                            isResidential = true,
                            isConnected = true,
                            error = ErrorResponse(it),
                            authenticationResult = authenticationResult
                        ))
                    })
            }

            // mfaState and displayName come from the pre-authentication result, not from the
            // session use case. They are set on whichever result completed the deferred.
            monitor.await().apply {
                mfaState = authenticationResult.mfaState
                displayName = authenticationResult.displayName
            }
        }

    // Restarts the app process through ProcessPhoenix with the default launch activity
    internal fun triggerRebirth() {
        val packageName = context.packageName
        // Throws when the package has no launch intent, which ends the coroutine started by
        // changeCurrentEnvironment.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
            ?: throw IllegalStateException(
                "Unable to determine default activity for " + packageName +
                    ". Does an activity specify the DEFAULT category in its intent filter?"
            )
        val intents = arrayOf(launchIntent)
        // The launch activity starts in a fresh task, and any existing task is cleared.
        intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val restartIntent = Intent(context, ProcessPhoenix::class.java)
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The extra names are those ProcessPhoenix uses. The pid identifies the current process as
        // the one being replaced.
        restartIntent.putParcelableArrayListExtra("phoenix_restart_intents", ArrayList(Arrays.asList(*intents)))
        restartIntent.putExtra("phoenix_main_process_pid", Process.myPid())
        context.startActivity(restartIntent)
    }

    /**
     * Exposes the injected dependency so that tests can inspect it.
     */
    @VisibleForTesting
    internal fun getLastSyncTimeUseCase(): LastSyncTimeIsExpired = lastSyncTimeUseCase
}
