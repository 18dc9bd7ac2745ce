/*
 * Loads the current user's MFA identities into state flows on creation and routes the user to the
 * next screen. Init fills the identity list, goes straight to verification when a VerifyOtp
 * journey has exactly one verified identity, then clears loading. Clicks go through
 * onIdentityClicked, which, depending on the journey type, either requests a code via
 * navigateToVerifyIdentity or opens authenticator setup or the review screen. Each private
 * MutableStateFlow is exposed as a read-only StateFlow, and a failed code request shows only as
 * errorMessage, which dismissError clears.
 */
package com.draremex.passsystem.ui.screens.mfa.viewmodel

import app.domain.mfa.CurrentUser
import app.domain.mfa.MfaIdentity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import com.draremex.passforcare.domain.mfa.IdentityMethod
import com.draremex.passforcare.domain.usecases.mfa.RequestMfaConfirmationUseCase
import com.draremex.passsystem.ui.screens.mfa.compose.MfaJourneyType
import app.mfa.AuthenticatorEndpoint
import app.mfa.MfaEndpoint
import app.mfa.ReviewEndpoint
import app.mfa.VerifyEndpoint
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class MfaIdentitiesViewModel(
    private val currentUser: CurrentUser,
    private val journeyType: MfaJourneyType,
    private val navigationController: NavHostController,
    private val requestMfaConfirmationUseCase: RequestMfaConfirmationUseCase,
    private val resumeLogin: () -> Unit
): ViewModel() {

    // MutableStateFlow returns same instance
    private val loading = MutableStateFlow(true)
    /**
     * Starts true and turns false only at the end of init, after any automatic navigation has
     * finished.
     */
    val loadingFlow: StateFlow<Boolean> = loading
    private val errorMessage = MutableStateFlow<String?>(null)
    val errorMessageFlow: StateFlow<String?> = errorMessage
    private val identities = MutableStateFlow<List<MfaIdentity>>(listOf())
    val identitiesFlow: StateFlow<List<MfaIdentity>> = identities
    /**
     * Init sets this to true when the user does not have MFA enabled; nothing here sets it back.
     */
    private val busy = MutableStateFlow(false)
    val busyFlow: StateFlow<Boolean> = busy

    private val otpRequestError = "Error requesting OTP code"

    init {
        viewModelScope.launch {
            busy.value = !currentUser.mfaEnabled

            // Kept for the single-identity check below, which applies only to VerifyOtp.
            val userIdentities = currentUser.toVerifiedUserMfa().identities
            // VerifyOtp lists the verified identities; every other journey lists
            // all of them.
            if (journeyType == MfaJourneyType.VerifyOtp) {
                identities.value = userIdentities
            } else {
                identities.value = currentUser.toUserMfa().identities
            }
            // With one verified identity the list is skipped: the code is requested and the verify
            // screen opened before loading goes false.
            if (journeyType == MfaJourneyType.VerifyOtp && userIdentities.size == 1) {
                val identity = userIdentities[0]
                navigateToVerifyIdentity(identity.identityMethod, identity.identityValue)
            }
            loading.value = false
        }
    }

    private suspend fun navigateToVerifyIdentity(identityMethod: IdentityMethod?, identityValue: String?) {
        // A missing method or value ends here with no error shown.
        if (identityMethod == null || identityValue == null) return

        // Authenticator codes come from the user's app, so no request is made and now serves as
        // the expiry; other methods get their expiry from the request, where null means it failed.
        var expiry: DateTime? = if (IdentityMethod.Authenticator == identityMethod) {
            DateTime.now()
        } else {
            requestMfaConfirmationUseCase.request(identityMethod, identityValue)
        }

        if (expiry == null) {
            errorMessage.value = otpRequestError
        } else {
            navigationController.navigate(
                VerifyEndpoint.buildExpiryUrl(
                    method = identityMethod,
                    value = identityValue,
                    time = expiry)
            )
        }
    }

    fun dismissError() {
        errorMessage.value = null
    }

    fun onIdentityClicked(identityMethod: IdentityMethod) {
        // First identity with that method, or null if none is listed.
        val identity = identities.value.firstOrNull { it.identityMethod == identityMethod }
        // The result is discarded, so exceptions thrown directly in this block are dropped; ones
        // thrown inside the launched coroutines are not caught by it.
        runCatching {
            val identityValue = identity?.identityValue
            when (journeyType) {
                MfaJourneyType.Verification -> {
                    // Verified identities get a code; unverified ones go to setup, the
                    // authenticator screen for Authenticator and review for the rest.
                    if (identity != null && identity.isVerified) {
                        viewModelScope.launch {
                            navigateToVerifyIdentity(identityMethod, identityValue)
                        }
                    } else {
                        if (IdentityMethod.Authenticator == identityMethod) {
                            navigationController.navigate(AuthenticatorEndpoint.path)
                        } else {
                            // With no value, such as when no identity matched, the click does
                            // nothing.
                            identityValue?.let {
                                navigationController.navigate(
                                    MfaEndpoint.MfaEndpointUtils.buildUrl(ReviewEndpoint,
                                    identityMethod,
                                    it)
                                )
                            }
                        }
                    }
                }
                MfaJourneyType.VerifyOtp -> {
                    viewModelScope.launch { navigateToVerifyIdentity(identityMethod, identityValue) }
                }
                // Clicks are ignored.
                MfaJourneyType.None -> {}
            }
        }
    }
}
