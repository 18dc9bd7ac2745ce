/*
 * Maps an index and an identity list to a c value that holds an id ending in the index, the group
 * MFA, a title, and a lambda that renders MfaIdentitiesVerified_Preview with the list.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import com.airbnb.android.showkase.models.c
import app.domain.mfa.MfaIdentity

internal object MfaIdentitiesVerifyOtpStatePreview : (
    Int,
    kotlin.collections.List<MfaIdentity>,
) -> c {

    override fun invoke(`$index`: Int, `$list`: kotlin.collections.List<MfaIdentity>): c =
            c(
        "com.draremex.passsystem.ui.screens.mfa.compose_null_MFA_MFAIdentitiesVerifyOtpState_0_null_${`$index`}",
        "MFA",
        "MFA Identities VerifyOtp State",
        { MfaIdentitiesVerified_Preview(`$list`) },
    )
}
