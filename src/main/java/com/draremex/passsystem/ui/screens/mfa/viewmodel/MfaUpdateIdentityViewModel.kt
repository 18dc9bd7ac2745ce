/*
 * Checks an edited mobile number or email address as it is typed and submits it for confirmation.
 * validFlow tracks isValid for the latest input, starting from initialValue. submit asks the use
 * case for a confirmation and, when it returns an expiry, opens the verify screen; otherwise it
 * sets errorMessageFlow until dismissError clears it.
 */
package com.draremex.passsystem.ui.screens.mfa.viewmodel

import app.domain.mfa.CurrentUser
import android.util.Patterns
import androidx.core.util.PatternsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passforcare.domain.usecases.mfa.RequestIdentityConfirmationUseCase
import app.mfa.MfaEndpoint
import app.mfa.UpdateEndpoint
import app.mfa.VerifyEndpoint
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MfaUpdateIdentityViewModel(
    private val currentUser: CurrentUser,
    private val navController: NavHostController,
    internal val identityMethod: IdentityMethod,
    internal val initialValue: String,
    private val requestIdentityConfirmationUseCase: RequestIdentityConfirmationUseCase
): ViewModel() {

    // MutableStateFlow returns same instance
    private val errorMessage = MutableStateFlow<String?>(null)
    val errorMessageFlow: StateFlow<String?> = errorMessage
    /**
     * Computed at construction so validFlow matches a prefilled value before any edit.
     */
    private val valid = MutableStateFlow(isValid(initialValue))
    val validFlow: StateFlow<Boolean> = valid

    /**
     * Methods other than Mobile and Email are never valid.
     */
    fun isValid(identityValue: String?): Boolean = when (identityMethod) {
        // ?: binds tighter than &&, so null gives (null ?: false) = false and "" gives false
        // before the !! is reached; only non-empty text goes to the pattern.
        IdentityMethod.Mobile -> identityValue?.isNotEmpty() ?: false && Patterns.PHONE.matcher(identityValue!!).matches()
        IdentityMethod.Email -> identityValue?.isNotEmpty() ?: false && PatternsCompat.EMAIL_ADDRESS.matcher(identityValue!!).matches()
        else -> false
    }

    /**
     * Validates against identityMethod, whatever it is, not only Email.
     */
    fun onEmailChange(value: String) {
        valid.value = isValid(value)
    }

    fun dismissError() {
        errorMessage.value = null
    }

    /**
     * Uses the passed method and value, not this screen's own identityMethod.
     */
    fun navigateToConfirmation(identity: IdentityMethod, value: String) {
        val targetUrl = MfaEndpoint.MfaEndpointUtils.buildUrl(UpdateEndpoint,
            identity,
            value
        )
        navController.navigate(targetUrl)
    }

    /**
     * Does not consult valid; a null expiry from the request means it failed.
     */
    fun submit(value: String) {
        viewModelScope.launch {
            val expiry = requestIdentityConfirmationUseCase.request(identityMethod, value, currentUser)
            if (expiry == null) {
                errorMessage.value = "Error requesting OTP code"
            } else {
                navController.navigate(VerifyEndpoint.buildExpiryUrl(
                    identityMethod, value, expiry
                ))
            }
        }
    }
}
