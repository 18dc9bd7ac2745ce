/*
 * Decides which login screen variant the UI shows, then runs the online steps that follow a
 * successful authentication. After a preferences migration, the user is classed as office switch,
 * default, PIN or biometrics login from the stored username, display name, biometrics state and
 * PIN setting, and the result is published through loginType. Once the caller has authenticated
 * and set isOnline, getPostAuthenticationResult picks an office, syncs settings, saves the user
 * config, clears the cache and resets filters for new users, logs the device and starts Intercom
 * login in the background. Outcomes reach the UI only through LiveData: loginType,
 * biometricsChanged and postAuthenticationResult.
 */
package com.draremex.passsystem.shared.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.domain.mfa.SessionRunner

import com.draremex.passforcare.data.datasources.network.NetworkApiService
import com.draremex.passforcare.domain.entities.BiometricsState
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.analytics.DeviceLoggingUseCase
import com.draremex.passforcare.domain.usecases.biometrics.BiometricsPreferenceRepositoryHolder
import com.draremex.passforcare.domain.usecases.biometrics.GetBiometricsState
import com.draremex.passforcare.domain.usecases.intercom.UseCaseIntercomLogin
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationIsEnabledUseCase
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.model.syncv2.PreAuthenticationResult
import com.draremex.passsystem.clean.domain.model.syncv2.SettingsResult
import com.draremex.passsystem.clean.domain.repository.CustomerFilterRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.clean.domain.usecase.settings.GetUserSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.MigratePreferencesDbUseCase
import com.draremex.passsystem.clean.domain.usecase.settings.SetUserSettingsUseCase
import com.draremex.passsystem.clean.domain.usecase.syncv2.SyncSettingsUseCase
import com.draremex.passsystem.clean.utils.justValue
import com.draremex.passsystem.clean.utils.justValueOrDefault
import com.draremex.passsystem.shared.ErrorResponse
import com.draremex.passsystem.shared.auth.authenticationService.AuthenticationServiceInterface
import com.draremex.passsystem.shared.auth.login.SaveUserConfigUseCase
import com.draremex.passsystem.shared.modules.permissions.PermissionType
import com.draremex.passsystem.ui.screens.launchIo
import com.draremex.passsystem.ui.screens.task.TaskFilterStore

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class LoginViewModel(
    private val checkAndroidPermissionRequestUseCase: CheckAndroidPermissionRequestUseCase,
    private val setAndroidPermissionRequestUseCase: SetAndroidPermissionRequestUseCase,
    private val authenticationService: AuthenticationServiceInterface,
    private val localUserRepository: LocalUserRepositoryInterface,
    private val useCasePinAuthenticationIsEnabled: PinAuthenticationIsEnabledUseCase,
    private val useCaseGetBiometricsState: GetBiometricsState,
    private val useCaseHasBiometricsChanged: BiometricsPreferenceRepositoryHolder,
    private val useCaseMigratePreferences: MigratePreferencesDbUseCase,
    private val syncSettingsUseCase: SyncSettingsUseCase,
    private val clearCacheUseCase: SessionRunner,
    private val taskFilterRepositoryInterface: TaskFilterStore,
    private val customerFilterRepositoryInterface: CustomerFilterRepositoryInterface,
    private val saveUserConfigUseCase: SaveUserConfigUseCase,
    private val useCaseIntercomLogin: UseCaseIntercomLogin,
    private val logger: LoggerRepository,
    private val getUserSettingsUseCase: GetUserSettingsUseCase,
    private val setUserSettingsUseCase: SetUserSettingsUseCase,
    private val deviceLoggingUseCase: DeviceLoggingUseCase,
    private val localOfficeRepositoryInterface: LocalOfficeRepositoryInterface,
    private val dataSourceToken: NetworkApiService
) : ViewModel() {

    /**
     * Offline environments get a second line with the base URL, e.g. a test environment yields
     * "Version: 2.37.2.10733", a newline, then that environment's URL; LIVE shows only the version
     * text.
     */
    val versionName: String
        get() {
            val (environment, baseURL) = authenticationService.getCurrentEnvironment()
            val isLive = environment == NetworkEnvironment.Type.LIVE
            val baseVersion = "Version: 2.37.2.10733"

            return if (isLive) baseVersion else buildString {
                append(baseVersion)
                append("\n")
                append(baseURL.toString())
            }
        }

    /**
     * EXPLANATION is always kept, while every other permission is kept only if no earlier request
     * is recorded; a failed lookup counts as not requested.
     */
    val permissionsToRequest: List<PermissionType>
        get() = buildList {
            PermissionType.entries.forEach { permission ->
                if (permission == PermissionType.EXPLANATION) {
                    add(permission)
                    return@forEach
                }
                val hasRequested = checkAndroidPermissionRequestUseCase.justValueOrDefault(
                    permission,
                    default = false,
                )
                // The result may be nullable, so only an explicit true skips the permission.
                if (hasRequested != true) add(permission)
            }
        }.let { permissions ->
            when {
                // If the only permission is the explanation, we don't want to request it
                permissions.size == 1 && permissions.contains(PermissionType.EXPLANATION) -> emptyList()
                // Otherwise, return the permissions list
                else -> permissions
            }
        }

    /**
     * Each variant carries what its screen needs; Biometrics also records whether PIN is available
     * as a fallback.
     */
    sealed interface LoginType {
        data object Default : LoginType
        data class Pin(val username: String, val displayName: String) : LoginType
        data class Biometrics(
            val username: String,
            val displayName: String,
            val isPinEnabled: Boolean
        ) : LoginType
        data object SwitchOffice : LoginType
    }

    val loginType: LiveData<LoginType>

    private fun setLoginType(loginType: LoginType) {
        _loginType.value = loginType
    }

    private val _loginType = MutableLiveData<LoginType>()

    /**
     * This block must stay below the _loginType declaration, because initializers run in source
     * order and moving it above would assign a null field.
     */
    init {
        loginType = _loginType
    }

    /**
     * The login type is decided only when the migration use case invokes its callback, so
     * loginType stays empty until then.
     */
    fun initialize(usernameFromIntent: String?, isSwitchingOffice: Boolean) {
        useCaseMigratePreferences(viewModelScope) {
            continueToInitialize(usernameFromIntent, isSwitchingOffice)
        }
    }

    /**
     * Re-syncs settings for the office stored as the forced change target. A missing office bid,
     * username or token each publishes its own failure and stops.
     */
    fun onForceNewOfficeSync() {
        viewModelScope.launch {
            val forceNewOfficeBid = localOfficeRepositoryInterface
                .getForceChangeOfficeBid()
                .ifEmpty {
                    _postAuthenticationResult.postValue(
                        Result.failure(
                            IllegalStateException("Unable to get new office bid during office switch")
                        )
                    )
                    return@launch
                }

            val userName = localUserRepository
                .getUserName()
                ?: run {
                    _postAuthenticationResult.postValue(
                        Result.failure(
                            IllegalStateException("Unable to get user name during office switch")
                        )
                    )
                    return@launch
                }

            val token = dataSourceToken
                .currentToken()
                ?.takeIf { it.isNotEmpty() }
                ?: run {
                    _postAuthenticationResult.postValue(
                        Result.failure(
                            IllegalStateException("Unable to get token during office switch")
                        )
                    )
                    return@launch
                }

            // syncSettings blocks its thread with runBlocking, so it is moved to IO here to keep
            // the main thread free.
            val settingsResult = withContext(Dispatchers.IO) { syncSettings(forceNewOfficeBid, token, userName) }

            if (settingsResult.errorResponse != null) {
                _postAuthenticationResult.postValue(
                    Result.failure(
                        Exception("Settings error response ${settingsResult.errorResponse}")
                    )
                )
            } else {
                _postAuthenticationResult.postValue(Result.success(Unit))
            }
        }
    }

    /**
     * Starts false and is set true only by handleBiometricsChanged.
     */
    private val _biometricsChanged = MutableLiveData(false)
    val biometricsChanged: LiveData<Boolean>
        get() = _biometricsChanged

    private val _postAuthenticationResult = MutableLiveData<Result<Unit>>()
    val postAuthenticationResult: LiveData<Result<Unit>>
        get() = _postAuthenticationResult

    /**
     * Only an explicit false selects the offline path in postAuthenticationCalls, so a never-set
     * value is handled as online.
     */
    val isOnline = MutableLiveData<Boolean>()
    val preAuthenticationResult = MutableLiveData<PreAuthenticationResult>()

    fun setPermissionsRequested(permissions: List<PermissionType>) {
        setAndroidPermissionRequestUseCase.justValue(permissions)
    }

    /**
     * Any state other than Enabled counts as disabled.
     */
    private suspend fun isBiometricsEnabled(): Boolean =
        useCaseGetBiometricsState.run() == BiometricsState.Enabled

    /**
     * The check runs on the Default dispatcher inside the view model's context, and a failed use
     * case result folds to false, so errors hide the PIN option.
     */
    private suspend fun isPinEnabled(previousUsername: String): Boolean = withContext(viewModelScope.coroutineContext + Dispatchers.Default) {
        return@withContext useCasePinAuthenticationIsEnabled.run(
            PinAuthenticationIsEnabledUseCase.PinAuthenticationIsEnabledParams(previousUsername)
        ).fold(
            { false },
            { it }
        )
    }

    /**
     * When biometrics changed, biometric login is never offered; the user falls back to PIN if it
     * is enabled, otherwise to default login.
     */
    private fun handleBiometricsChanged(username: String, displayName: String) {
        viewModelScope.launch {
            _biometricsChanged.value = true
            if (isPinEnabled(username)) {
                setLoginType(LoginType.Pin(username, displayName))
            } else {
                setLoginType(LoginType.Default)
            }
        }
    }

    private fun continueToInitialize(usernameFromIntent: String?, isSwitchingOffice: Boolean) {
        viewModelScope.launch {
            // A username passed in the intent wins over the one stored locally.
            val previousUsername = usernameFromIntent
                ?: localUserRepository.getUserName()
            val previousDisplayName = authenticationService.getPreviousDisplayName()
            // An office switch has its own login type
            if (isSwitchingOffice) {
                setLoginType(LoginType.SwitchOffice)
            } else if (previousUsername.isNullOrBlank() || previousDisplayName.isNullOrBlank()) {
                setLoginType(LoginType.Default)
            } else if (!isBiometricsEnabled()) {
                if (isPinEnabled(previousUsername)) {
                    setLoginType(LoginType.Pin(previousUsername, previousDisplayName))
                } else {
                    setLoginType(LoginType.Default)
                }
            } else {
                // The preference is stored per username; true means the enrolled biometrics
                // changed since the last login.
                if (useCaseHasBiometricsChanged.repository.getPreference(previousUsername)) {
                    handleBiometricsChanged(previousUsername, previousDisplayName)
                } else {
                    val isPinEnabled = isPinEnabled(previousUsername)
                    setLoginType(
                        LoginType.Biometrics(
                            previousUsername,
                            previousDisplayName,
                            isPinEnabled
                        )
                    )
                }
            }
        }
    }

    /**
     * For a new user the settings and default office bid are captured before the "user" cache is
     * cleared, then written back. Reversing that order would lose them.
     */
    private suspend fun initV2SessionOnline(
        username: String,
        password: String,
        authenticationResult: PreAuthenticationResult,
        isNewUser: Boolean,
    ): Result<Unit> {
        if (isNewUser) {
            val currentSettings = getUserSettingsUseCase()
            val currentDefaultOfficeBid = localOfficeRepositoryInterface.getDefaultOfficeBid()

            clearCacheUseCase.run("user")

            // After the cache has been cleared, restore user settings from
            // temporary values since they're cleared
            setUserSettingsUseCase(currentSettings)
            localOfficeRepositoryInterface.setDefaultOfficeBid(currentDefaultOfficeBid)
        }

        // Save the user config
        saveUserConfig(username, password, authenticationResult)?.also {
            return Result.failure(Exception("Error saving user config: $it"))
        }

        // If the user is new...
        if (isNewUser) {
            // Reset filters
            resetFilters()
        }

        return Result.success(Unit)
    }

    /**
     * Returns success at once offline. Online it needs username and password, then runs office
     * selection, settings sync, logging, session setup and Intercom login in that order.
     */
    private suspend fun postAuthenticationCalls(
        authenticationResult: PreAuthenticationResult?
    ): Result<Unit> {
        // Offline login needs no further calls
        if (isOnline.value == false) return Result.success(Unit)

        // Do online login
        val userName = authenticationResult?.userName
            ?: return Result.failure(Exception("Username is null"))
        val password = authenticationResult.password
            ?: return Result.failure(Exception("Password is null"))

        // Determine office to login to; without one there is nothing to sync
        val officeBid = determineOfficeForLogin(authenticationResult).getOrElse {
            return Result.failure(it)
        } ?: return Result.success(Unit)

        val settingsResult = syncSettings(
            officeBid,
            authenticationResult.token,
            authenticationResult.userName,
        )

        if (settingsResult.errorResponse != null) {
            return Result.failure(Exception("Settings error response ${settingsResult.errorResponse}"))
        }

        // Log user and office
        deviceLoggingUseCase.log(settingsResult.userBid ?: "", settingsResult.office?.bid ?: "")

        // Initialize v2 online session
        initV2SessionOnline(
            userName,
            password,
            authenticationResult,
            settingsResult.isNewUser,
        ).onFailure { return Result.failure(it) }

        // Intercom login
        viewModelScope.launch(Dispatchers.Default) {
            doIntercomLogin(userName, settingsResult)
        }

        return Result.success(Unit)
    }

    /**
     * Priority: forced office change, then the office named in the authentication result, then
     * null when there is more than one office. Example: an empty current bid with exactly one
     * office (or a null list) ends in failure.
     */
    private suspend fun determineOfficeForLogin(
        authenticationResult: PreAuthenticationResult
    ): Result<String?> {
        // Check whether we are switching offices
        val forceNewOfficeBid = localOfficeRepositoryInterface.getForceChangeOfficeBid()
        if (forceNewOfficeBid.isNotEmpty()) {
            return Result.success(forceNewOfficeBid)
        }

        val currentOfficeBid = authenticationResult.currentOfficeBid

        // If the authentication result names an office, use it.
        if (currentOfficeBid.isNotEmpty()) {
            return Result.success(currentOfficeBid)
        }

        // No office known yet: with several offices, leave the choice open
        val offices = authenticationResult.offices
        if (offices != null && offices.size > 1) {
            return Result.success(null)
        }

        return Result.failure(Exception("Office bid is null"))
    }

    /**
     * Turns the callback-based use case into a suspend call by waiting on a CompletableDeferred. A
     * successful response is passed through as is, and an exception is wrapped in an
     * ErrorResponse.
     */
    private suspend fun saveUserConfig(
        username: String,
        password: String,
        authenticationResult: PreAuthenticationResult,
    ): ErrorResponse? {
        val deferred = CompletableDeferred<ErrorResponse?>()

        saveUserConfigUseCase(
            scope = viewModelScope,
            params = SaveUserConfigUseCase.Params(
                username = username,
                password = password,
                authenticationResult = authenticationResult,
            ),
            onResult = { result ->
                result.result(
                    { response -> deferred.complete(response) },
                    { exception -> deferred.complete(ErrorResponse(exception)) },
                )
            },
        )

        return deferred.await()
    }

    /**
     * Blocks the calling thread until the sync finishes, so callers should not be on the main
     * thread.
     */
    private fun syncSettings(
        officeBid: String,
        token: String?,
        username: String?,
    ): SettingsResult {

        val result = runBlocking {
            syncSettingsUseCase.run(
                SyncSettingsUseCase.Params(
                    officeBid = officeBid,
                    token = token,
                    username = username
                )
            )
        }
        return result
    }

    /**
     * Clears the task filters and the customer tag and status filter positions; only new users get
     * this.
     */
    private fun resetFilters() {
        taskFilterRepositoryInterface.resetFilters()
        customerFilterRepositoryInterface.resetTagFilterPosition()
        customerFilterRepositoryInterface.resetStatusFilterPosition()
    }

    /**
     * A failed Result and a thrown exception end the same way: the exception is logged and a
     * failure is published. Only a success publishes Result.success.
     */
    internal fun getPostAuthenticationResult(
        authenticationResult: PreAuthenticationResult?
    ) {
        launchIo<Result<Unit>>(
            { postAuthenticationCalls(authenticationResult) },
            { result ->
                result.onSuccess {
                    _postAuthenticationResult.value = Result.success(Unit)
                }

                // Log any exception result
                result.exceptionOrNull()?.let { exception ->
                    logger.logException(LoginViewModel::class.java.name, exception)
                    _postAuthenticationResult.value = Result.failure(exception)
                }
            },
            { exception ->
                logger.logException(LoginViewModel::class.java.name, exception)
                _postAuthenticationResult.value = Result.failure(exception)
            },
        )
    }

    private suspend fun doIntercomLogin(
        username: String,
        settingsResult: SettingsResult,
    ) {
        // The caller already checks this, but the guard keeps Intercom login from running on a
        // failed sync.
        if (settingsResult.errorResponse != null) return

        // Falls back to the username when no Intercom user id is stored.
        val intercomUserId = localUserRepository.getIntercomUserId() ?: username
        // Only visitsDisplayed == true maps to OfficeTypeOne; false or missing settings give
        // Hidden.
        val officeType = when (settingsResult.settings?.visitsDisplayed) {
            true -> UseCaseIntercomLogin.OfficeType2.OfficeTypeOne
            else -> UseCaseIntercomLogin.OfficeType2.Hidden
        }

        // A null manager flag is passed as false, and a missing office bid as an empty string.
        useCaseIntercomLogin.run(
            UseCaseIntercomLogin.IntercomLoginParams(
                username,
                intercomUserId,
                officeType,
                settingsResult.office?.bid ?: "",
                settingsResult.isUserManager == true,
            )
        )
    }
}
