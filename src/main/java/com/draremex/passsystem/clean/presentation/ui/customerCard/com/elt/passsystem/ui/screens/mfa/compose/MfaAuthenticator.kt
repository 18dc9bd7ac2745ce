/*
 * Shows the MFA code-entry step by filling the shared MfaScreen layout with a wallet card section
 * and a next button, plus a design preview.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.draremex.passsystem.ui.screens.mfa.compose.MfaScreen

@Composable
fun MfaAuthenticator(
    onNextClicked: () -> Unit,
) {
    // In optionButtons, the weighted Spacer takes the free space, so RoundedCtaNext sits at the
    // far end and forwards taps to onNextClicked.
    MfaScreen(
        headerText = stringResource(R.string.mfa_intro_text_title_enter_code),
        mainText = "",
        content = {
            cards_auth_wallet()
        },
        optionButtons = {
            Spacer(modifier = Modifier.weight(1f))
            RoundedCtaNext { onNextClicked() }
        },
    )
}

@Preview(
    group = "MFA",
    name = "MFA Authenticator",
    showBackground = true,
    showSystemUi = true,
    backgroundColor = 0xFFF7F7F7
)
@Composable
fun MfaAuthenticator_Preview() {
    // A no-op callback lets the preview render without navigation.
    MfaAuthenticator(
        onNextClicked = {},
    )
}
