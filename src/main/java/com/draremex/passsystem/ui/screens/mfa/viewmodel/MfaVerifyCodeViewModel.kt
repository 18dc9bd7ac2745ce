/*
 * Drives the screen where a user enters a one-time code, for identity confirmation or MFA sign-in,
 * choosing use cases by journey type. A countdown derived from the expiry time feeds uiState, and
 * resending replaces that expiry and restarts the stopwatch. Typed codes update isCodeValid.
 * Submission moves verifyingState to Verifying and then either to Verified, which after a pause
 * leads to office selection or resumed login, or back to None with an error message.
 */
package com.draremex.passsystem.ui.screens.mfa.viewmodel

import app.domain.mfa.CurrentUser
import app.mapping.DateTimeUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passforcare.domain.usecases.GetCurrentUserUseCase
import com.draremex.passforcare.domain.usecases.mfa.RequestIdentityConfirmationUseCase
import com.draremex.passforcare.domain.usecases.mfa.RequestMfaConfirmationUseCase
import com.draremex.passforcare.domain.usecases.mfa.VerifyIdentityWithCodeUseCase
import com.draremex.passforcare.domain.usecases.mfa.VerifyMfaWithCodeUseCase
import com.draremex.passsystem.clean.domain.repository.LocalOfficeRepositoryInterface
import com.draremex.passsystem.ui.StopwatchFactory
import com.draremex.passsystem.ui.screens.mfa.compose.MfaJourneyType
import com.draremex.passsystem.ui.screens.mfa.compose.ResetState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Seconds

class MfaVerifyCodeViewModel(
    val currentUser: CurrentUser,
    val navHostController: NavHostController,
    val journeyType: MfaJourneyType,
    internal val identityMethod: IdentityMethod,
    val identityValue: String,
    expiryIso: String,
    stopwatchFactory: StopwatchFactory,

    private val verifyMfaWithCodeUseCase: VerifyMfaWithCodeUseCase,
    private val verifyIdentityWithCodeUseCase: VerifyIdentityWithCodeUseCase,
    private val requestMfaConfirmationUseCase: RequestMfaConfirmationUseCase,
    private val requestIdentityConfirmationUseCase: RequestIdentityConfirmationUseCase,
    private val officeRepositoryInterface: LocalOfficeRepositoryInterface,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    val resumeLogin: () -> Unit
): ViewModel() {

    /**
     * Stays false until the init coroutine finishes, so the UI first assumes a single identity
     * method.
     */
    private val hasMultipleMethodsFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val hasMultipleMethods: StateFlow<Boolean> = hasMultipleMethodsFlow

    init {
        viewModelScope.launch {
            // True only with two or more identities; one or zero gives false.
            hasMultipleMethodsFlow.value = currentUser.toVerifiedUserMfa().identities.count() > 1
        }
    }

    private val isCodeValidFlow = MutableStateFlow(false)
    val isCodeValid: StateFlow<Boolean> = isCodeValidFlow

    /**
     * Mutable so onResendClicked can swap in the new expiry; uiState reads this field on every
     * emission, so the countdown follows the latest value.
     */
    var expiryTime = DateTimeUtils.parseDateTime(expiryIso, "yyyy-MM-dd'T'HH:mm:ss")

    private val errorMessageFlow = MutableStateFlow<String?>(null)
    private val verifyingStateFlow = MutableStateFlow(VerifyingState.None)

    val verifyingState: StateFlow<VerifyingState> = verifyingStateFlow
    val errorMessage: StateFlow<String?> = errorMessageFlow

    val stopwatch = StopwatchFactory.StopWatch(DateTime.now())
    /**
     * Each stopwatch emission recomputes the seconds left. With expiry 12:00:30 and now
     * 12:00:05.700, the truncated 12:00:05 yields Waiting(25). At or after expiry the state is
     * Idle.
     */
    val uiState: StateFlow<ResetState> = stopwatch.timeFlow
        .map {
            val now = DateTime.now().withMillisOfSecond(0) // Truncate to whole seconds before counting down

            if (now.isBefore(expiryTime)) {
                val remaining = Seconds.secondsBetween(now, expiryTime).seconds.toLong()
                ResetState.Waiting(remaining)
            } else {
                ResetState.Idle
            }
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, ResetState.Waiting(0))


    /**
     * Runs after a successful code check. A missing user counts as zero offices. Only a user with
     * two or more offices and an empty default office bid is sent to office selection; every other
     * case resumes login.
     */
    suspend fun onContinue() {
            val currentUser = getCurrentUserUseCase.get() as CurrentUser?
            val isMultiOffice = currentUser?.offices?.count() ?: 0 > 1
            val defaultOffice = officeRepositoryInterface.getDefaultOfficeBid()

            val isDefaultOfficeSet = defaultOffice.isNotEmpty()

            if(!isDefaultOfficeSet && isMultiOffice)
                navHostController.navigate("account/office/select")
            else
                resumeLogin()
    }

    fun onResendClicked() {
        viewModelScope.launch {
            val identityValue = identityValue
            val mode = identityMethod
            // Each branch yields the new expiry. The None journey yields the current time, so the
            // countdown goes straight to Idle.
            val expiryTime = when (journeyType) {
                MfaJourneyType.Verification -> {
                    requestIdentityConfirmationUseCase.request(mode, identityValue, currentUser)
                }

                MfaJourneyType.VerifyOtp -> {
                    requestMfaConfirmationUseCase.request(mode, identityValue)
                }

                MfaJourneyType.None -> {
                    DateTime.now()
                }
            }

            // A null result leaves the old expiry and stopwatch unchanged and shows an error
            // instead.
            if (expiryTime != null) {
                this@MfaVerifyCodeViewModel.expiryTime = expiryTime
                stopwatch.startTime = DateTime.now()
            } else {
                errorMessageFlow.value = "Unable to request new OTP code"
            }
        }
    }

    fun submitCode(code: String) {
        viewModelScope.launch {
            // Set before the suspending call so the UI can show progress while verification runs.
            verifyingStateFlow.value = VerifyingState.Verifying
            val result = when(journeyType) {
                MfaJourneyType.Verification -> verifyIdentityWithCodeUseCase.verify(identityMethod, code, currentUser)
                MfaJourneyType.VerifyOtp -> verifyMfaWithCodeUseCase.verify(code)
                // With no journey there is nothing to verify, so any code is treated as wrong.
                MfaJourneyType.None -> false
            }

            if (result) {
                verifyingStateFlow.value = VerifyingState.Verified
                // Keeps the Verified state visible for one second before navigating or resuming
                // login.
                delay(1000)
                onContinue()
            }
            else {
                verifyingStateFlow.value = VerifyingState.None
                // Only the Authenticator method gets the message without the Resend hint.
                errorMessageFlow.value =  when(identityMethod) {
                    IdentityMethod.Authenticator -> "The verification code you entered is incorrect or expired, please try again."
                    else -> "The verification code you entered is incorrect or expired, please try again.  You can use the Resend button to request a new code."
                }
            }
        }
    }

    fun dismissError() {
        errorMessageFlow.value = null
    }

    fun updateCodeValidity(code: String) {
        // matches requires the whole string to fit, so "123456" is valid while "12345", "1234567"
        // and "12a456" are not.
        isCodeValidFlow.value = "[0-9]{6}".toRegex().matches(code)
    }
}
