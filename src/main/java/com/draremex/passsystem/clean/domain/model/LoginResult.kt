/*
 * Holds the outcome of a login attempt: connection status, flags, an optional error, and
 * later-updatable MFA state and display name.
 */
package com.draremex.passsystem.clean.domain.model

import com.draremex.passforcare.domain.datasource.MfaState
import com.draremex.passsystem.clean.domain.model.syncv2.PreAuthenticationResult
import com.draremex.passsystem.shared.ErrorResponse

data class LoginResult(val isConnected : Boolean, val isV2: Boolean, val isResidential: Boolean, val error : ErrorResponse?, var mfaState: MfaState = MfaState.None, var displayName: String? = null, val authenticationResult: PreAuthenticationResult? = null)
