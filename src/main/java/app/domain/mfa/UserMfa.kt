/*
 * Groups a user's multi-factor identities with the enabled and configure flags.
 */
package app.domain.mfa

data class UserMfa(
    val identities: List<MfaIdentity>,
    val mfaEnabled: Boolean,
    val configureMfa: Boolean,
)
