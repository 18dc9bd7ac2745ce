/*
 * Holds an MFA state together with the network pre-authentication result as one value.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.models.NetPreAuthenticationResult
import com.draremex.passforcare.domain.datasource.MfaState

data class PreAuthenticationResponse(
    val mfaState: MfaState,
    val netResult: NetPreAuthenticationResult
)
