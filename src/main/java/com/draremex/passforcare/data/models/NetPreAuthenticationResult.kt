/*
 * Holds the result of pre-authentication. token, offices and mobileMfaAllowed have no defaults,
 * while the other fields default to null or false when a constructor call omits them.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetPreAuthenticationResult(
    val token: String,
    val intercomUserId: String? = null,
    val offices: List<NetOffice>,
    val email: String? = null,
    val emailVerified: Boolean? = null,
    val mobileNumber: String? = null,
    val mobileNumberVerified: Boolean? = null,
    val authenticatorVerified: Boolean? = null,
    val mfaEnabled: Boolean = false,
    val configureMfa: Boolean? = false,
    val mobileMfaAllowed: Boolean,
    val displayName: String? = null
)
