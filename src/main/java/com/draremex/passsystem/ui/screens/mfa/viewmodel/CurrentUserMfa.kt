package com.draremex.passsystem.ui.screens.mfa.viewmodel

import app.domain.mfa.CurrentUser
import app.domain.mfa.MfaIdentity
import app.domain.mfa.UserMfa
import com.draremex.passforcare.domain.mfa.IdentityMethod

/**
 * The user's MFA identities: email, mobile where the office allows it, and the authenticator.
 */
fun CurrentUser.toUserMfa(): UserMfa = UserMfa(
    identities = listOfNotNull(
        MfaIdentity(IdentityMethod.Email, email, emailVerified),
        if (mobileMfaAllowed) MfaIdentity(IdentityMethod.Mobile, mobile, mobileVerified) else null,
        MfaIdentity(IdentityMethod.Authenticator, if (authenticatorVerified) "Enabled" else "Disabled", authenticatorVerified),
    ),
    mfaEnabled = mfaEnabled,
    configureMfa = configureMfa,
)

/**
 * Only the identities the user has verified: the ones a log-in can be verified with.
 */
fun CurrentUser.toVerifiedUserMfa(): UserMfa = toUserMfa().let { mfa ->
    mfa.copy(identities = mfa.identities.filter { it.isVerified })
}
