/*
 * Pairs one identity method with its optional value and a verified flag.
 */
package app.domain.mfa

import com.draremex.passforcare.domain.mfa.IdentityMethod

data class MfaIdentity(
    val identityMethod: IdentityMethod,
    val identityValue: String?,
    val isVerified: Boolean,
)
