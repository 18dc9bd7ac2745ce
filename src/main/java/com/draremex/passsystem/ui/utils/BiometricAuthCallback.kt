/*
 * Turns BiometricPrompt results into the caller's lambdas. It shares a failed-attempt counter with
 * the BiometricHelper that created it, so repeated failures end the prompt.
 */
package com.draremex.passsystem.ui.utils

import androidx.biometric.BiometricPrompt

class BiometricAuthCallback(
    private val onError: ((Int) -> Unit)?,
    private val helper: BiometricHelper,
    private val onCancel: () -> Unit,
    private val onNegative: (() -> Unit)?,
    private val onSuccess: () -> Unit,
    private val onFailed: () -> Unit,
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        // onError receives every error code first; only the lockout and cancel codes below get
        // further handling.
        onError?.invoke(errorCode)

        when (errorCode) {
            BiometricPrompt.ERROR_LOCKOUT, BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                helper.biometricPrompt.cancelAuthentication()
                onCancel.invoke()
            }

            // Tapping the negative button set in showPrompt arrives here.
            BiometricPrompt.ERROR_NEGATIVE_BUTTON, BiometricPrompt.ERROR_USER_CANCELED -> {
                onNegative?.invoke()
            }
        }
    }

    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
        helper.failedAttempts++
        onFailed.invoke()
        // The counter lives on the helper and carries over between prompts, so the third failure
        // (count going from 2 to 3) cancels and calls onCancel.
        if (helper.failedAttempts >= 3) {
            helper.biometricPrompt.cancelAuthentication()
            onCancel.invoke()
        } else {
            helper.biometricPrompt.cancelAuthentication()
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        onSuccess.invoke()
    }
}
