/*
 * Hands c a composable that renders MfaVerifyCodePreview with the given data, under "Default
 * Group" with a fixed name.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.c

val comeltpasssystemuiscreensmfacomposeDefaultGroupMfaVerifyCodePreview: (Int, MfaVerifyCodePreviewData) -> c =
    { index: Int, previewParam: MfaVerifyCodePreviewData ->
      c("com.draremex.passsystem.ui.screens.mfa.compose_null_DefaultGroup_MfaVerifyCode_Preview_0_null_" + index,
      "Default Group",
      "MfaVerifyCode_Preview",
      @Composable {
        // The lambda captures previewParam, so each index's composable renders its own data.
        MfaVerifyCodePreview(previewParam)
      })
    }
