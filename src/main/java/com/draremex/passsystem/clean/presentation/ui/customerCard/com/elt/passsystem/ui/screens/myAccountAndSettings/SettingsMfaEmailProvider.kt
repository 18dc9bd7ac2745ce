/*
 * Supplies email row previews that pair two verified states with a short and a long address. This
 * previews the row with value text of very different lengths, each time with the email drawable
 * and the label Email address.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.myAccountAndSettings

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.draremex.passsystem.R

class SettingsMfaEmailProvider : PreviewParameterProvider<MfaRowPreviewData> {
    private val shortEmail = "short@email.com"
    private val longEmail = "muchlongeremail@longerthanmostemaildomains.com"
    override val values: Sequence<MfaRowPreviewData>
        get() {
            val result = mutableListOf<MfaRowPreviewData>()
            // The outer loop is the verified flag and the inner one the address, giving four rows
            // in this order: short verified, long verified, short unverified, long unverified.
            listOf(true, false).forEach { verified ->
                result += listOf(shortEmail, longEmail).map { email ->
                    MfaRowPreviewData(
                        R.drawable.ic_settings_mfa_email_provider,
                        "Email address",
                        email,
                        verified
                    )
                }
            }

            return result.asSequence()
        }
}
