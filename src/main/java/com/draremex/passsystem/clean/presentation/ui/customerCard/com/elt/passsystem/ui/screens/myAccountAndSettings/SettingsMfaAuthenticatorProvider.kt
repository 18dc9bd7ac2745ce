/*
 * Supplies two authenticator row previews, both with the authenticator drawable and the label
 * Authenticator. The value text reads Enabled when the row is verified and Disabled otherwise.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.myAccountAndSettings

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.draremex.passsystem.R

class SettingsMfaAuthenticatorProvider : PreviewParameterProvider<MfaRowPreviewData> {
    override val values: Sequence<MfaRowPreviewData>
        get() {
            val result = mutableListOf<MfaRowPreviewData>()
            // The list order fixes the preview order: index 0 is the verified, Enabled row and
            // index 1 the unverified, Disabled one.
            listOf(true, false).forEach { verified ->
                val value = if (verified) "Enabled" else "Disabled"
                result += MfaRowPreviewData(
                    R.drawable.ic_settings_mfa_authenticator_provider,
                    "Authenticator",
                    value,
                    verified
                )
            }

            return result.asSequence()
        }
}
