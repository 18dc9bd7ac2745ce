/*
 * Holds one value, the authenticator code, for an authenticator confirmation.
 */
package com.draremex.passforcare.data.models

data class NetMfaAuthenticatorConfirm(
    val authenticatorCode: String
)
