/*
 * Carries a token, the list of offices, the MfaState, whether MFA is enabled, whether mobile MFA
 * is allowed, and a nullable display name; intercomUserId defaults to null.
 */
package com.draremex.passforcare.domain.entities

import com.draremex.passforcare.domain.datasource.MfaState

data class PreAuthenticationResult(
    val token: String,
    val intercomUserId: String? = null,
    val offices: List<Office>,
    val mfaState: MfaState,
    val mfaEnabled: Boolean,
    val mobileMfaAllowed: Boolean,
    val displayName: String?
)
