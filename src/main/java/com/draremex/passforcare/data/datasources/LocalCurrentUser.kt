/*
 * Serializable record of the signed-in user's contact details, verification flags, MFA settings
 * and offices, with a Moshi adapter generated for it.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.domain.datasource.MfaState
import com.draremex.passforcare.domain.entities.Office
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalCurrentUser(
    val email: String?,
    val mobile: String?,
    val emailVerified: Boolean,
    val mobileVerified: Boolean,
    val authenticatorVerified: Boolean?,
    val mfaState: MfaState,
    val mfaEnabled: Boolean?,
    val configureMfa: Boolean?,
    val mobileMfaAllowed: Boolean?,
    val offices: List<Office>,
)
