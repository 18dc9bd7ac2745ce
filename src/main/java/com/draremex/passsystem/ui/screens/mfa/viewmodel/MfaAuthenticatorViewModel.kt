/*
 * Backs the authenticator MFA screens: it fetches the QR code details, calls the reset and
 * code-verification use cases for the current user, and handles navigation between the key and
 * verify routes. Each async action runs in viewModelScope and reports through its own observable:
 * qrCodeState for the QR code, resetState and verifyingState for progress, and errorMessage for
 * text shown to the user. Failures while loading the QR code are logged rather than surfaced.
 */
package com.draremex.passsystem.ui.screens.mfa.viewmodel

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import arrow.core.Either
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncResult2
import com.draremex.passforcare.domain.usecases.mfa.RequestMfaAuthenticatorQrCodeUseCase
import com.draremex.passforcare.domain.usecases.mfa.ResetAuthenticatorUseCase
import com.draremex.passforcare.domain.usecases.mfa.VerifyMfaAuthenticatorWithCodeUseCase
import com.draremex.passsystem.ui.screens.mfa.compose.MfaJourneyType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.mfa.AuthenticatorKeyEndpoint
import app.mfa.AuthenticatorVerifyEndpoint
import app.domain.mfa.CurrentUser
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.viewmodel.AuthenticatorResetState

class MfaAuthenticatorViewModel(
    private val currentUser: CurrentUser,
    val navigationController: NavHostController,
    private val requestMfaAuthenticatorQrCodeUseCase: RequestMfaAuthenticatorQrCodeUseCase,
    private val verifyMfaAuthenticatorWithCodeUseCase: VerifyMfaAuthenticatorWithCodeUseCase,
    private val resetAuthenticatorUseCase: ResetAuthenticatorUseCase,
    private val logger: LoggerRepository,
) : ViewModel() {
    val qrCodeState = MutableLiveData<MfaAuthenticatorDetails?>(null)

    private val _verifying = MutableStateFlow(false)
    val verifying = _verifying

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage = _errorMessage

    private val _verifyingState = MutableStateFlow(VerifyingState.None)
    val verifyingState = _verifyingState

    private val _resetState = MutableStateFlow(AuthenticatorResetState.None)
    val resetState = _resetState

    /**
     * Uses the exception's message first, then the result's own message, then a fixed fallback,
     * and logs the text at info level under the class name tag.
     */
    private suspend fun logFailure(logMessage: String, syncResult: SyncResult2) {
        val message =
            "$logMessage | ${syncResult.exception?.message ?: syncResult.message ?: "Unable to get error message"}"

        logger.logInfo(
            "MfaAuthenticatorViewModel",
            message
        )
    }

    /**
     * If the use case returns null or no details, qrCodeState is left unchanged, so it stays null
     * on first load. A reported error is logged but does not stop processing when details are also
     * present.
     */
    fun getMfaAuthenticatorQrCode() {
        viewModelScope.launch {
            val qrCode =
                requestMfaAuthenticatorQrCodeUseCase.get() ?: return@launch

            qrCode.error?.let {
                logFailure("Unable to get MFA QR code details from remote", it)
            }

            val result = qrCode.details ?: return@launch

            // An empty string becomes a failure without attempting a decode. Invalid base64 makes
            // Base64.decode throw, and that exception is caught and wrapped as a GenericFailure.
            // Undecodable image bytes make BitmapFactory return null without throwing, so Right
            // can carry a null bitmap.
            val bitmap = if(result.image.isEmpty()) {
                Either.Left(SyncResult2.MessageFailure("Unable to convert empty base64 to Bitmap"))
            }
            else {
                try {
                    val imageBytes = Base64.decode(result.image, Base64.DEFAULT)
                    val decodedBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    Either.Right(decodedBitmap)
                } catch (e: Exception) {
                    Either.Left(
                        SyncResult2.GenericFailure(
                            e,
                            "Unable to convert base64 to Bitmap | data: ${result.image}"
                        )
                    )
                }
            }

            // Both branches publish the details. A failed image still publishes them with a null
            // bitmap, so the screen receives the rest of the result.
            when(bitmap) {
                is Either.Left -> {
                    logFailure("Unable to get MFA QR code image", bitmap.value)
                    qrCodeState.value = MfaAuthenticatorDetails(result, null)
                }
                is Either.Right -> {
                    qrCodeState.value = MfaAuthenticatorDetails(result, bitmap.value)
                }
            }
        }
    }

    /**
     * None is a no-op. The other two journeys push their route onto the back stack.
     */
    fun navigateToJourney(journeyType: MfaJourneyType) {
        when(journeyType) {
            MfaJourneyType.None -> {}
            MfaJourneyType.Verification -> {
                navigationController.navigate(AuthenticatorKeyEndpoint.path)
            }
            MfaJourneyType.VerifyOtp -> {
                navigationController.navigate(AuthenticatorVerifyEndpoint.path)
            }
        }
    }

    /**
     * Moves None to Resetting, then to Complete on success. On failure it returns to None and sets
     * an error message so the user can retry.
     */
    fun onResetClicked() {
        viewModelScope.launch {
            _resetState.value = AuthenticatorResetState.Resetting

            val reset = resetAuthenticatorUseCase.reset(currentUser)

            if(reset) {
                _resetState.value = AuthenticatorResetState.Complete
            }
            else {
                _resetState.value = AuthenticatorResetState.None
                _errorMessage.value =  "Unable to reset authenticator, please try again."
            }

        }
    }

    /**
     * On success the Verified state stays visible for 1500 ms before onSuccess runs. If the
     * ViewModel is cleared during that delay, the coroutine is cancelled and onSuccess never runs.
     * A failure returns to None so the form can be resubmitted. Neither branch clears an earlier
     * errorMessage.
     */
    fun onSubmitCodeForVerification(code: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            _verifyingState.value = VerifyingState.Verifying

            val verified = verifyMfaAuthenticatorWithCodeUseCase.verify(code, currentUser)

            if (verified) {
                _verifyingState.value = VerifyingState.Verified

                delay(1500L)
                onSuccess()
            } else {
                _verifyingState.value = VerifyingState.None

                _errorMessage.value = "The verification code you entered is incorrect or expired, please try again."
            }
        }
    }
}
