/*
 * Bundles an MfaState with a NetPreAuthenticationResult so an authentication step can return both
 * as one value.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.models.NetPreAuthenticationResult
import com.draremex.passforcare.domain.datasource.MfaState

data class AuthenticateResponse(
    val mfaState: MfaState,
    val netPreAuthenticationResult: NetPreAuthenticationResult
)
