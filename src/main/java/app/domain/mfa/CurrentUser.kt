/*
 * Holds the signed-in user's contact details, verification flags, multi-factor settings and office
 * list as one immutable value; email and mobile may be null.
 */
package app.domain.mfa

import com.draremex.passforcare.domain.datasource.MfaState
import com.draremex.passforcare.domain.entities.Office

data class CurrentUser(
    val email: String?,
    val mobile: String?,
    val emailVerified: Boolean,
    val mobileVerified: Boolean,
    val mfaState: MfaState,
    val mfaEnabled: Boolean,
    val authenticatorVerified: Boolean,
    val configureMfa: Boolean,
    val mobileMfaAllowed: Boolean,
    val offices: List<Office>,
)
