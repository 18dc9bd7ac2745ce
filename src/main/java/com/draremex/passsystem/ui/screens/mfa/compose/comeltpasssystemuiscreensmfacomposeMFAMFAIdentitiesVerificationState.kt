/*
 * Hands c a composable that renders MfaIdentities_Preview with a list of MfaIdentity, under the
 * "MFA" group.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable
import app.domain.mfa.MfaIdentity
import com.airbnb.android.showkase.models.c

val comeltpasssystemuiscreensmfacomposeMFAMFAIdentitiesVerificationState: (Int, List<MfaIdentity>) -> c =
    { index: Int, previewParam: List<MfaIdentity> ->
      c("com.draremex.passsystem.ui.screens.mfa.compose_null_MFA_MFAIdentitiesVerificationState_0_null_" + index,
      "MFA",
      "MFA Identities Verification State",
      @Composable {
        MfaIdentities_Preview(previewParam)
      })
    }
