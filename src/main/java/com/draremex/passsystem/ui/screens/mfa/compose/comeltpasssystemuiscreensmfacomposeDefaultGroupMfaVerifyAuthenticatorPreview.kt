/*
 * Hands c a composable that renders MfaVerifyAuthenticatorPreview with the given parameter, plus
 * fixed group and name strings.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.c

/**
 * The index suffix makes each key distinct, so index 2 ends the key with "_2".
 */
val comeltpasssystemuiscreensmfacomposeDefaultGroupMfaVerifyAuthenticatorPreview: (Int, MfaAuthenticatorPreviewParameter) -> c =
    { index: Int, previewParam: MfaAuthenticatorPreviewParameter ->
      c("com.draremex.passsystem.ui.screens.mfa.compose_null_DefaultGroup_MfaVerifyAuthenticator_Preview_0_null_" + index,
      "Default Group",
      "MfaVerifyAuthenticator_Preview",
      @Composable {
        MfaVerifyAuthenticatorPreview(previewParam)
      })
    }
