/*
 * Supplies two mobile row previews with the same number, drawable and label, Mobile number, that
 * differ only in the verified flag.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.myAccountAndSettings

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.draremex.passsystem.R

class SettingsMfaMobileProvider : PreviewParameterProvider<MfaRowPreviewData> {
    override val values: Sequence<MfaRowPreviewData>
        get() {
            val result = mutableListOf<MfaRowPreviewData>()
            // The verified row comes first, at index 0. Unlike in the authenticator provider, the
            // value text here stays the same whatever the flag.
            listOf(true, false).forEach { verified ->
                result += MfaRowPreviewData(
                    R.drawable.ic_settings_mfa_mobile_provider,
                    "Mobile number",
                    "07712345678",
                    verified
                )
            }

            return result.asSequence()
        }
}
