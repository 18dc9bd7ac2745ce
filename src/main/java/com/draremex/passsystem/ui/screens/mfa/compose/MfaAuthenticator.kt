/*
 * Renders the authenticator step of the MFA flow through MfaScreen, taking its body from
 * MfaAuthenticatorComposables and calling onNextClicked from the footer's Next button.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.draremex.passsystem.R

@Composable
fun MfaAuthenticator(
    onNextClicked: () -> Unit
) {
    MfaScreen(
        subtitle = stringResource(id = R.string.mfaAuthenticatorHeader),
        "",
        content = MfaAuthenticatorComposables.authenticatorTextLambda,
        footer = {
            Spacer(modifier = Modifier.weight(1f))
            RoundedCtaNext(onClick = { onNextClicked() })
        },
        mainContent = MfaAuthenticatorComposables.authenticatorPlaceholderLambda
    )
}
