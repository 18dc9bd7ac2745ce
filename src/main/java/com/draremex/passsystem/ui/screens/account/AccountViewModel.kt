/*
 * Account screen state holder: on construction it loads the profile photo, account details, office
 * and PPE permission, and on each resume it refreshes biometrics, MFA and PIN state. Each piece of
 * state lives in its own MutableStateFlow, and the public property refers to that same flow
 * object. Most work goes through launchIo, which takes a lambda producing a value and an onValue
 * callback that receives it. The user-driven handlers cover the diagnostics send flow, the
 * biometrics and PIN toggles, a photo update and the full data wipe, and each handler writes only
 * the flows it owns.
 */
package com.draremex.passsystem.ui.screens.account

import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.entities.BiometricsState
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passforcare.domain.entities.EntityOffice
import com.draremex.passforcare.domain.entities.EntityProfileImage
import com.draremex.passforcare.domain.usecases.GetCurrentUserUseCase
import com.draremex.passforcare.domain.usecases.account.CareworkerAccountDetails
import com.draremex.passforcare.domain.usecases.account.GetAccountDetailsUseCase
import com.draremex.passforcare.domain.usecases.account.UseCaseClearAccount
import com.draremex.passforcare.domain.usecases.biometrics.GetBiometricsState
import com.draremex.passforcare.domain.usecases.biometrics.SetBiometricsPreferenceUseCase
import com.draremex.passforcare.domain.usecases.careworker.GetCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.careworker.UpdateCareworkerPhotoUseCase
import com.draremex.passforcare.domain.usecases.diagnostic.QRScannerState
import com.draremex.passforcare.domain.usecases.diagnostic.SendDiagnosticsUseCase
import com.draremex.passforcare.domain.usecases.intercom.IntercomOpenHelpCenterUseCase
import com.draremex.passforcare.domain.usecases.intercom.UseCaseIntercomLogout
import com.draremex.passforcare.domain.usecases.UseCaseSingleton
import com.draremex.passforcare.domain.usecases.office.GetOfficeUseCase
import com.draremex.passforcare.domain.usecases.permission.CanSeePpeStockPermissionUseCase
import com.draremex.passforcare.domain.usecases.permission.PpeSuppliesState
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationIsEnabledUseCase
import com.draremex.passforcare.domain.usecases.pinAuthentication.PinAuthenticationResetUseCase
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import com.draremex.passsystem.ui.screens.BaseConnectivityViewModel
import com.draremex.passsystem.ui.screens.launchIo
import com.draremex.passsystem.clean.domain.usecase.tasks.ClearCacheUseCase
import app.domain.mfa.CurrentUser
import app.domain.mfa.MfaIdentity
import app.domain.mfa.UserMfa
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Depends on use cases for each concern, a local user repository for the user name, and the
 * connectivity base class that supplies launchIo.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class AccountViewModel(
    private val getCareworkerPhotoUseCase: GetCareworkerPhotoUseCase,
    private val getAccountDetailsUseCase: GetAccountDetailsUseCase,
    private val getOfficeUseCase: GetOfficeUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    private val useCaseGetBiometricsState: GetBiometricsState,
    private val useCaseSetBiometricsPreferenceUseCase: SetBiometricsPreferenceUseCase,
    private val pinAuthenticationIsEnabled: PinAuthenticationIsEnabledUseCase,
    private val pinAuthenticationReset: PinAuthenticationResetUseCase,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    internal val clearCacheUseCase: ClearCacheUseCase,
    private val useCaseClearAccount: UseCaseClearAccount,
    private val useCaseIntercomLogout: UseCaseIntercomLogout,
    private val canSeePpeStockPermissionUseCase: CanSeePpeStockPermissionUseCase,
    private val useCaseIntercomOpenHelpCenter: IntercomOpenHelpCenterUseCase,
    private val sendDiagnosticsUseCase: SendDiagnosticsUseCase,
    private val updateCareworkerPhotoUseCase: UpdateCareworkerPhotoUseCase
) : BaseConnectivityViewModel() {

    /**
     * Starts as Failed rather than null, so the screen shows the failed state until the local
     * photo flow first emits.
     */
    private val _profilePhoto = MutableStateFlow<EntityProfileImage?>(EntityProfileImage.Failed)
    val profilePhoto = _profilePhoto

    /**
     * Null until getAccountDetailsUseCase returns.
     */
    private val _careworkerDetails = MutableStateFlow<CareworkerAccountDetails?>(null)
    val careworkerDetails = _careworkerDetails

    private val _officeDetails = MutableStateFlow<EntityOffice?>(null)
    val officeDetails = _officeDetails

    private val _mfaDetails = MutableStateFlow<UserMfa?>(null)
    val mfaDetails = _mfaDetails

    /**
     * Unknown until the first onResume loads the real state.
     */
    private val _biometricsState = MutableStateFlow<BiometricsState>(BiometricsState.Unknown)
    val biometricsState = _biometricsState

    /**
     * None means no biometric dialog is shown.
     */
    private val _biometricDialGoState = MutableStateFlow<BiometricDialogState>(BiometricDialogState.None)
    val biometricDialogState = _biometricDialGoState

    /**
     * Starts as Disabled, which is also the value used when the enabled check fails.
     */
    private val _pinAuthState = MutableStateFlow<AccountState>(AccountState.Disabled)
    val pinAuthState = _pinAuthState

    /**
     * Both flags are false until the permission check in init returns.
     */
    private val _ppeState = MutableStateFlow(PpeSuppliesState(false, false))
    val ppeState = _ppeState

    /**
     * Idle, then ConfirmSend, then Loading, then Success or an error state, and back to Idle when
     * the UI calls onSendDiagnosticsFinished.
     */
    private val _diagnosticsState = MutableStateFlow<QRScannerState>(QRScannerState.Idle)
    val diagnosticsState = _diagnosticsState

    init {
        // The collect does not finish on its own, so the photo keeps updating on every emission
        // for as long as viewModelScope lives.
        viewModelScope.launch {
            getCareworkerPhotoUseCase.getLocalPhoto().collect { _profilePhoto.value = it }
        }

        // Each of these three loads writes only its own flow, so no ordering between them is
        // needed.
        launchIo(
            lambda = { getAccountDetailsUseCase.get() },
            onValue = { _careworkerDetails.value = it }
        )

        launchIo(
            lambda = { getOfficeUseCase.get() },
            onValue = { _officeDetails.value = it }
        )

        launchIo(
            lambda = { canSeePpeStockPermissionUseCase.get() },
            onValue = { _ppeState.value = it }
        )
    }

    /**
     * Only asks the UI to confirm; nothing is sent until onSendDiagnosticsSendConfirmed.
     */
    fun onSendDiagnosticsClicked() {
        viewModelScope.launch { _diagnosticsState.value = QRScannerState.ConfirmSend }
    }

    fun onSendDiagnosticsFinished() {
        viewModelScope.launch { _diagnosticsState.value = QRScannerState.Idle }
    }

    fun onSendDiagnosticsSendConfirmed() {
        // Loading is set inside the lambda before the send starts, so the UI leaves ConfirmSend as
        // soon as the work begins.
        launchIo(
            lambda = {
                _diagnosticsState.value = QRScannerState.Loading
                sendDiagnosticsUseCase.onUserActioned()
            },
            onValue = { res ->
                res.onSuccess {
                    _diagnosticsState.value = QRScannerState.Success
                }.onFailure {
                    // A timeout or an unresolved host maps to UnableToConnect, and any other
                    // failure maps to a CodedErrorState with default arguments.
                    when (it) {
                        is SocketTimeoutException,
                        is UnknownHostException -> {
                            _diagnosticsState.value = QRScannerState.ErrorState.UnableToConnect
                        }
                        else -> {
                            _diagnosticsState.value = QRScannerState.ErrorState.CodedErrorState()
                        }
                    }
                }
            }
        )
    }

    /**
     * Biometrics, MFA and PIN state are reloaded on every resume, so changes made outside this
     * screen show up when the user returns.
     */
    fun onResume() {
        launchIo(
            lambda = { useCaseGetBiometricsState.run() },
            onValue = { _biometricsState.value = it }
        )

        fetchMfaDetails()

        // A missing user name is passed as an empty string rather than skipping the check.
        launchIo(
            lambda = {
                pinAuthenticationIsEnabled.run(
                    PinAuthenticationIsEnabledUseCase.PinAuthenticationIsEnabledParams(
                        localUserRepositoryInterface.getUserName() ?: ""
                    )
                )
            },
            onValue = { pinAuthEnabled ->
                if (pinAuthEnabled.isLeft()) {
                    _pinAuthState.value = AccountState.Disabled
                    return@launchIo
                }
                pinAuthEnabled.getOrNull()?.let { pinAuthEnabled ->
                    if (pinAuthEnabled) {
                        _pinAuthState.value = AccountState.Enabled
                    } else {
                        _pinAuthState.value = AccountState.Disabled
                    }
                }
            }
        )
    }

    /**
     * Public so the screen can refresh MFA on its own, in addition to onResume.
     */
    fun fetchMfaDetails() {
        launchIo(
            lambda = { getCurrentUserUseCase.get() },
            onValue = { user ->
                (user as? CurrentUser)?.let { _mfaDetails.value = it.toLegacyUserMfa() }
            }
        )
    }

    fun onBiometricDialogDismissed() {
        viewModelScope.launch { _biometricDialGoState.value = BiometricDialogState.None }
    }

    fun onBiometricsCheckChanged(checked: Boolean) {
        // Turning biometrics on while not enrolled only opens the NotEnrolled dialog and never
        // calls the preference use case; turning it off always proceeds.
        if (checked && biometricsState.value == BiometricsState.NotEnrolled) {
            _biometricDialGoState.value = BiometricDialogState.NotEnrolled
            return
        }

        launchIo(
            lambda = {
                viewModelScope.launch {
                    _biometricsState.value = if (checked) BiometricsState.Enabled else BiometricsState.Disabled
                }
                useCaseSetBiometricsPreferenceUseCase.run(enable = checked)
            },
            onValue = { res ->
                res.onFailure {
                    // Any failure to save is treated as not enrolled, both in the dialog and in
                    // the toggle state.
                    _biometricDialGoState.value = BiometricDialogState.NotEnrolled
                    _biometricsState.value = BiometricsState.NotEnrolled
                }.onSuccess {
                    // A confirmation dialog is shown only when enabling; disabling changes no
                    // dialog state.
                    if (checked) {
                        _biometricDialGoState.value = BiometricDialogState.Enabled
                    }
                }
            }
        )
    }

    /**
     * onValue sets Disabled without looking at the reset result, so the toggle reads off even if
     * the reset failed.
     */
    fun onPinAuthUnchecked() {
        launchIo(
            lambda = {
                pinAuthenticationReset.run(
                    PinAuthenticationResetUseCase.PinAuthenticationResetParams(
                        localUserRepositoryInterface.getUserName() ?: ""
                    )
                )
            },
            onValue = { _pinAuthState.value = AccountState.Disabled }
        )
    }

    fun onProfilePicUpdated(
        id: String,
        uri: String
    ) {
        // onValue is empty, so this method changes none of the flows here, whether the update
        // succeeds or fails.
        launchIo(
            lambda = {
                updateCareworkerPhotoUseCase.updateLocalUser(id, uri)
            },
            onValue = { }
        )
    }

    /** Opens Intercom's help centre. */
    fun onHelpCenterClicked() {
        // Runs with viewModelScope, so the work is tied to this view model's lifetime.
        useCaseIntercomOpenHelpCenter(UseCaseSingleton, viewModelScope)
    }

    /**
     * onCleared defaults to a no-op, and it runs only after the lambda finishes and biometrics is
     * set to NotAvailable.
     */
    fun onRemoveAllData(onCleared: () -> Unit = {}) {
        // The account, cache and Intercom clearing run in order on IO first; biometrics then
        // becomes NotAvailable and onCleared runs.
        launchIo(
            lambda = {
                useCaseClearAccount.run(
                    UseCaseClearAccount.ClearAccountParams(localUserRepositoryInterface.getUserName() ?: "")
                )
                clearCacheUseCase.run("run")
                useCaseIntercomLogout.logout()
            },
            onValue = {
                _biometricsState.value = BiometricsState.NotAvailable
                onCleared()
            }
        )
    }
}

/**
 * Email is always listed, mobile only where the office allows it, and the authenticator always.
 */
private fun CurrentUser.toLegacyUserMfa() = UserMfa(
    identities = listOfNotNull(
        MfaIdentity(IdentityMethod.Email, email, emailVerified),
        if (mobileMfaAllowed) MfaIdentity(IdentityMethod.Mobile, mobile, mobileVerified) else null,
        MfaIdentity(IdentityMethod.Authenticator, null, authenticatorVerified),
    ),
    mfaEnabled = mfaEnabled,
    configureMfa = configureMfa,
)
