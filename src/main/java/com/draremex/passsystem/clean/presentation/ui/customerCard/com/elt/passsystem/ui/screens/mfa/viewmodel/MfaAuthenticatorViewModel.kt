/*
 * Drives the MFA authenticator screen. It fetches the QR code details and decodes their image into
 * LiveData, checks that a typed code has the right form, submits the code for verification, resets
 * the authenticator, and navigates by journey type. Each remote action runs in viewModelScope and
 * reports its progress through a StateFlow. Failures set a user-facing error message that stays
 * until consumeError clears it. The QR code LiveData stays null until getMfaAuthenticatorQrCode
 * receives details.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController

import arrow.core.Either

import ui.AppTypography
import ui.VisitInformationState

import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.RepositoryError
import com.draremex.passforcare.domain.usecases.mfa.RequestMfaAuthenticatorQrCodeUseCase
import com.draremex.passforcare.domain.usecases.mfa.ResetAuthenticatorUseCase
import com.draremex.passforcare.domain.usecases.mfa.VerifyMfaAuthenticatorWithCodeUseCase
import com.draremex.passsystem.ui.extensions.base64ToBitmap
import com.draremex.passsystem.ui.screens.mfa.compose.MfaJourneyType
import com.draremex.passsystem.ui.screens.mfa.viewmodel.VerifyingState

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MfaAuthenticatorViewModel(
    private val navigationController: NavHostController,
    private val requestMfaAuthenticatorQrCodeUseCase: RequestMfaAuthenticatorQrCodeUseCase,
    private val verifyMfaAuthenticatorWithCodeUseCase: VerifyMfaAuthenticatorWithCodeUseCase,
    private val resetAuthenticatorUseCase: ResetAuthenticatorUseCase,
    private val logger: LoggerRepository
) : ViewModel() {
    /**
     * Starts as null and is set only by getMfaAuthenticatorQrCode. It keeps its previous value
     * when the fetch returns nothing or returns no QR code.
     */
    private val _mfaAuthenticatorQrCode = MutableLiveData<MfaAuthenticatorDetails?>(null)

    /**
     * False until verifyCode is called with a matching code, and rewritten synchronously on each
     * call.
     */
    private val _isCodeValid: MutableStateFlow<Boolean> = MutableStateFlow<Boolean>(false)
    val isCodeValid: StateFlow<Boolean?> = this._isCodeValid

    /**
     * Holds the latest failure message. A new failure overwrites one that has not been consumed.
     */
    private val _error: MutableStateFlow<String?> = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = this._error

    /**
     * Goes from None to Verifying to Verified, or back to None when the code is rejected.
     */
    private val _verifyingState: MutableStateFlow<VerifyingState> =
        MutableStateFlow<VerifyingState>(VerifyingState.None)
    val verifyingState: StateFlow<VerifyingState?> = this._verifyingState

    /**
     * Goes from None to Resetting to Complete, or back to None when the reset fails.
     */
    private val _resetState: MutableStateFlow<AuthenticatorResetState?> =
        MutableStateFlow<AuthenticatorResetState?>(AuthenticatorResetState.None)
    val resetState: StateFlow<AuthenticatorResetState?> = this._resetState

    /**
     * Uses the exception's message first, then the error's own message, then a fixed fallback. It
     * logs through logger.i as "context | message", for example "Unable to get MFA QR code image |
     * <message>".
     */
    private suspend fun logError(message: String = "", nonStandardResponse: RepositoryError) {
        val messageFromRemote = nonStandardResponse.exception?.message
            ?: nonStandardResponse.message
        ?: "Unable to get error message"
        logger.i("MfaAuthenticatorViewModel", "$message | $messageFromRemote")
    }

    /**
     * A StateFlow ignores a value equal to the one it holds. Clearing to null therefore lets the
     * next failure with identical text reach collectors again.
     */
    fun consumeError() {
        _error.value = null
    }

    val mfaAuthenticatorQrCode: LiveData<MfaAuthenticatorDetails?>
        get() = _mfaAuthenticatorQrCode

    /**
     * Only Verification and VerifyOtp navigate; any other journey type does nothing.
     */
    fun onNextClicked(journeyType: MfaJourneyType) {
        when (journeyType) {
            MfaJourneyType.Verification -> navigationController.navigate(AppTypography.route)
            MfaJourneyType.VerifyOtp -> navigationController.navigate(VisitInformationState.route)
            else -> {}
        }
    }

    /**
     * A failed reset returns the state to None before the error message is set.
     */
    fun onResetClicked() {
        viewModelScope.launch {
            _resetState.emit(AuthenticatorResetState.Resetting)
            val result = resetAuthenticatorUseCase.resetAuthenticator()
            if (result) {
                _resetState.emit(AuthenticatorResetState.Complete)
            } else {
                _resetState.emit(AuthenticatorResetState.None)
                _error.emit("Unable to reset authenticator, please try again.")
            }
        }
    }

    /**
     * Calls onSuccess only after a successful verification, about 1.5 seconds after Verified is
     * emitted. If viewModelScope is cancelled during that pause, onSuccess is never called.
     */
    fun onSubmitCodeForVerification(code: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            this@MfaAuthenticatorViewModel._verifyingState.emit(VerifyingState.Verifying)
            val result = verifyMfaAuthenticatorWithCodeUseCase.verifyMfaAuthenticatorWithCode(code)

            // On rejection the state resets to None, the error message is set, and onSuccess is
            // skipped.
            if (!result) {
                _verifyingState.emit(VerifyingState.None)
                _error.emit("The verification code you entered is incorrect or expired, please try again.")
                return@launch
            }
            _verifyingState.emit(VerifyingState.Verified)
            delay(1500L)

            onSuccess()
        }
    }

    /**
     * Regex.matches needs the whole string to match. So "123456" passes, while "12345", "1234567"
     * and "12a456" fail.
     */
    fun verifyCode(code: String) {
        val regex = "[0-9]{6}".toRegex()
        _isCodeValid.value = regex.matches(code)
    }

    fun getMfaAuthenticatorQrCode() {
        viewModelScope.launch {
            // A null result ends the call quietly, with nothing logged and no error set.
            val result = requestMfaAuthenticatorQrCodeUseCase.getQrCode() ?: return@launch

            // A reported error is only logged and processing continues. A result that carries both
            // an error and a QR code still publishes the code.
            result.error?.let {
                logError("Unable to get MFA QR code details from remote", it)
            }

            val qrCodeDetails = result.qrCode ?: return@launch

            // base64ToBitmap returns an Either. Right holds the bitmap, and Left holds a
            // RepositoryError that gets logged.
            when (val qrCodeImage = qrCodeDetails.image.base64ToBitmap()) {
                is Either.Right -> {
                    _mfaAuthenticatorQrCode.value = MfaAuthenticatorDetails(
                        qrCodeDetails, qrCodeImage.value
                    )
                }

                is Either.Left -> {
                    logError("Unable to get MFA QR code image", qrCodeImage.value)
                    // Details are still published with a null image, so the QR code data reaches
                    // the screen even when the picture cannot be decoded.
                    _mfaAuthenticatorQrCode.value = MfaAuthenticatorDetails(
                        qrCodeDetails, null
                    )
                }
            }
        }
    }
}
