/*
 * Drives a login screen: it holds the typed or stored username and password, recomputes button
 * state whenever either changes, and runs online or offline login through the authentication
 * service on the IO dispatcher. A successful result saves the account, may re-enable biometrics,
 * clears the password and posts a Result carrying an AfterLoginFlow. Failures are mapped in
 * handleLoginError to a password-change, connection or message state. Observers see screen state
 * only through the LiveData fields, mostly set with postValue so background coroutines can update
 * them. Five quick clicks on the version label post SelectEnvironment, and setNetworkComponent
 * then switches the environment.
 */
package com.draremex.passsystem.shared.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import com.draremex.passforcare.domain.repositories.INetworkCacheEncryptionManager
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.UseCaseSingleton
import com.draremex.passforcare.domain.usecases.account.UseCaseGetAccount
import com.draremex.passforcare.domain.usecases.account.UseCaseSetUpAccount
import com.draremex.passforcare.domain.usecases.biometrics.SetBiometricsPreferenceUseCase
import com.draremex.passforcare.domain.entities.EncryptedUserAccountAuthenticationFailure
import com.draremex.passforcare.domain.entities.EntityUserAccount
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.model.LoginResult
import com.draremex.passsystem.clean.domain.model.syncv2.PasswordResetRequiredErrorResponse
import com.draremex.passsystem.clean.domain.usecase.settings.GetSettingsUseCase
import com.draremex.passsystem.clean.utils.justValue
import com.draremex.passsystem.shared.ErrorResponse
import com.draremex.passsystem.shared.auth.authenticationService.AuthenticationServiceInterface
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class CleanLoginViewModel(
    private val authenticationService: AuthenticationServiceInterface,
    private val getSettingsUseCase: GetSettingsUseCase,
    private val useCaseSetAccount: UseCaseSetUpAccount,
    private val useCaseGetAccount: UseCaseGetAccount,
    private val useCaseSetBiometricsState: SetBiometricsPreferenceUseCase,
    private val networkCacheEncryptionManager: INetworkCacheEncryptionManager,
    private val logger: LoggerRepository,
) :
    BaseConnectivityViewModel() {

    companion object {
        /**
         * Passed to decryptText in logIn.
         */
        private const val TAG = "CleanLoginViewModel"
    }

    private val _loginState = MutableLiveData<CleanLoginState>()

    private val _buttonState = MutableLiveData<LoginButtonState>()

    private val _isLoading = MutableLiveData<Boolean>()
    private val _switchToLogin = MutableLiveData<Boolean>()

    var username: String? = null

    var password: String? = null

    /**
     * Read once in handleLoginResponse after a successful login; set through
     * setReEnableBiometrics.
     */
    var shouldReEnableBiometrics = false

    private suspend fun runReEnableBiometrics() {
        // Falls back to an empty username when none is held.
        useCaseSetBiometricsState.run(username ?: "", enable = true)
    }

    // if no previous username then prevent offline login
    // if usernames dont match then prevent offline login
    fun canLogInOffline(): Boolean {
        // Compares case-insensitively, so "Alice" against a stored "alice" gives true; a null
        // current username against a stored one gives false.
        return getPreviousUsername()?.let { username ->
            this.username.equals( username, ignoreCase = true)
        } ?: false
    }

    fun credentialsValid(): Boolean {
        val userName = username
        val passWord = password
        // Blank counts as missing, so "   " as a password makes the credentials invalid.
        if (userName.isNullOrBlank() || passWord.isNullOrBlank()) {
            return false
        }

        return true
    }
    fun encryptedUserAccountLogin() {
        viewModelScope.launch(Dispatchers.IO) {
            // Loads the stored account; the callback decides whether to log in straight away or
            // send the user to the manual login form.
            useCaseGetAccount.invoke(
                UseCaseSingleton,
                viewModelScope
            ) { result: Either<EncryptedUserAccountAuthenticationFailure, EntityUserAccount> ->

                when (result) {
                    is Either.Right -> {
                        username = result.value.username
                        password = result.value.password
                        // Credentials come from the stored account, and connectivity at this
                        // moment picks the online or offline path.
                        logIn(isOnline())
                    }

                    is Either.Left -> {
                        _switchToLogin.value = true
                    }
                }
            }

        }
    }

    /**
     * Read-only views of the private mutable state above, so only this class can change screen
     * state.
     */
    val loginState: LiveData<CleanLoginState> = _loginState
    val buttonState: LiveData<LoginButtonState> = _buttonState
    val isLoading: LiveData<Boolean> = _isLoading
    val switchToLogin: LiveData<Boolean> = _switchToLogin

    fun getAfterLoginFlow(loginResult: LoginResult): AfterLoginFlow {
        // Every non-V2 result maps to NoV1Support.
        return if (loginResult.isV2) {
            getV2AfterLoginFlow(loginResult)
        } else {
            AfterLoginFlow.NoV1Support
        }
    }

    fun getPreviousUsername(): String? {
        return authenticationService.getPreviousUsername()
    }

    internal fun getV2AfterLoginFlow(loginResult: LoginResult): AfterLoginFlow {
        // When connected, the app and OS update entities are left null; only the offline branch
        // reads them from settings.
        return if (loginResult.isConnected) {
            AfterLoginFlow.V2(
                loginResult.isConnected,
                null,
                null,
                loginResult.mfaState,
                loginResult.displayName,
                loginResult.authenticationResult,
            )
        } else {
            // If justValue returns null, both update entities in the flow are null.
            val settings= getSettingsUseCase.justValue(true)
            AfterLoginFlow.V2(
                loginResult.isConnected,
                settings?.appUpdateEntity,
                settings?.osUpdateEntity,
                loginResult.mfaState,
                loginResult.displayName,
                loginResult.authenticationResult
            )
        }
    }

    fun getVersionName(): String {

        val (env, url) = authenticationService.getCurrentEnvironment()
        // The live environment shows just the version; any other environment adds its URL on a
        // second line.
        return if (env == NetworkEnvironment.Type.LIVE) {
            "Version: 2.37.2.10733"
        } else {
            "Version: 2.37.2.10733\n$url"
        }
    }

    fun handleLoginError(error: ErrorResponse) {
        when (error) {
            is PasswordResetRequiredErrorResponse -> {
                val username = error.userName
                // Without a username, a password-change screen cannot be opened, so a generic
                // login error is shown instead.
                if (username == null) {
                    _loginState.postValue(CleanLoginState.LoginError(R.string.clean_login))
                } else {
                    _loginState.postValue(
                        CleanLoginState.PasswordChangeRequired(
                            username,
                            error.temporaryPasswordToken
                        )
                    )
                }
            }

            else -> {
                // Checked in order, so a 401 wins even if a network exception is also attached;
                // for example, status 401 with an IOException gives login_401_error, not
                // ConnectionError.
                val textRes = when {
                    error.httpStatusCode == 401 -> R.string.login_401_error
                    error.httpStatusCode == 500 -> R.string.login_error
                    // All of these exception types are IOException subclasses; for any of them the
                    // connection state is posted and the method returns before a LoginError is
                    // built.
                    error.throwable != null && error.throwable is UnknownHostException || error.throwable is SocketTimeoutException || error.throwable is SSLException || error.throwable is SSLHandshakeException || error.throwable is IOException -> {
                        _loginState.postValue(CleanLoginState.ConnectionError)
                        return
                    }

                    else -> R.string.login_endpoint_error
                }
                // The server's own error text travels with the resource id as customMessage.
                _loginState.postValue(CleanLoginState.LoginError(textRes, customMessage = error.error))
            }
        }
    }

    fun handleLoginResponse(loginResult: LoginResult) {
        // Loading ends before the result is handled, whether it succeeded or failed.
        _isLoading.postValue(false)
        if (loginResult.error != null) {
            handleLoginError(loginResult.error)
        } else {
            // The password is cleared only after success; a failed attempt keeps it for a retry.
            password = null
            viewModelScope.launch {
                // Biometrics are re-enabled before the Result is posted, so this suspend call
                // finishes before observers move on.
                if (shouldReEnableBiometrics) runReEnableBiometrics()

                val flow = getAfterLoginFlow(loginResult)
                _loginState.postValue(CleanLoginState.Result(flow))
            }
        }
    }

    fun handleVersionClick() {
        // clicks more than 500 ms apart reset the counter
        environmentCounter = if (environmentCounter.second?.plus(500)?.let { !it.isAfterNow } == true) {
            Pair(0, null)
        } else {
            Pair(environmentCounter.first + 1, DateTime.now())
        }
        // The fifth click within the window makes the count 5, which posts SelectEnvironment and
        // resets the counter.
        if (environmentCounter.first > 4) {
            environmentCounter = Pair(0, null)
            _loginState.postValue(CleanLoginState.SelectEnvironment)
        }
    }

    fun logIn(isOnline: Boolean) {
        // Returns silently if either credential is missing; loading is never shown in that case.
        val username: String = username ?: return
        val password: String = password ?: return

        _isLoading.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            networkCacheEncryptionManager.decryptText(TAG)
            var loginResult = when {
                isOnline -> {
                    authenticationService.loginOnline(username, password)
                }
                else -> {
                    authenticationService.loginOffline(username, password)
                }
            }
            // The account is saved only when login returned no error, using the credentials
            // captured at the start of this call.
            if (loginResult.error == null) {
                val saveAccount = UseCaseSetUpAccount.SetUpAccountParams(username, password)
                useCaseSetAccount.invoke(
                    saveAccount,
                    viewModelScope
                ) { }
            }
            // Goes back to the main dispatcher so handleLoginResponse starts its coroutine and
            // clears the password from there.
            launch(Dispatchers.Main) {
                handleLoginResponse(loginResult)
            }
        }
    }

    fun refreshButtonState() {
        val isConnected = isOnline()
        // Even without a network connection, the first flag can be true if the service allows V1
        // offline login.
        val networkOrOfflineFlow = isConnected || authenticationService.canLoginToV1Offline()
        val offlineFlow = credentialsValid() && canLogInOffline()

        // In order: whether a network or V1-offline login is possible, whether the credentials are
        // filled in, whether the device is offline, and whether an offline login with matching
        // stored username is possible.
        _buttonState.postValue(
            LoginButtonState(
                networkOrOfflineFlow,
                credentialsValid(),
                !isConnected,
                offlineFlow
            )
        )
    }

    fun setCredentials(username: String, password: String) {
        // Each update refreshes the button state, so it is posted twice here.
        updateUsername(username)
        updatePassword(password)
    }

    fun setNetworkComponent(environmentType: NetworkEnvironment.Type) {
        authenticationService.changeCurrentEnvironment(environmentType)
    }

    fun setReEnableBiometrics(reEnable: Boolean) {
        shouldReEnableBiometrics = reEnable
    }

    fun updatePassword(password: String?) {
        this.password = password
        refreshButtonState()
    }

    fun updateUsername(username: String?) {

        this.username = username
        refreshButtonState()
    }

    /**
     * Holds the click count and the time of the last counted click for handleVersionClick.
     */
    var environmentCounter: Pair<Int, DateTime?> = Pair(0, null)
}
