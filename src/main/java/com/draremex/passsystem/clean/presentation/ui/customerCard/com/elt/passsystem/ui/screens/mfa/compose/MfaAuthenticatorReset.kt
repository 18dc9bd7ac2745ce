/*
 * Shows the unregister step of the authenticator wizard inside MfaScreen, choosing what to draw
 * from the caller's AuthenticatorResetState. In None, a button reports the tap through
 * onUnregisterClicked. In Resetting, a status label with animated dots is shown. In Complete,
 * nothing is drawn and onResetComplete fires. The screen never changes the state itself: the
 * caller must move it forward after each callback.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.viewmodel.AuthenticatorResetState
import com.draremex.passsystem.ui.screens.mfa.compose.MfaScreen
import com.draremex.passsystem.ui.screens.mfa.compose.MfaStyles
import com.draremex.passsystem.ui.screens.mfa.compose.VerifyingWithStateIcon
import com.fenrelio.compose_loading_dots.LoadingFady
import com.fenrelio.compose_loading_dots.core.b_2

/**
 * Wizard Screen to Reset (unregister) the Authenticator.
 */
@Composable
fun MfaAuthenticatorReset(
    resetState: AuthenticatorResetState,
    onResetComplete: () -> Unit,
    onUnregisterClicked: () -> Unit,
) {
    MfaScreen(
        title = stringResource(R.string.mfa_unregister_mfa_totp),
        progress = "",
        onBack = {}
    ) {
        // A weight of 1 lets this spacer take the free space first, which pushes the state content
        // toward the end of the layout.
        Spacer(modifier = Modifier.weight(1f))

        val dotsController = b_2.a()
        // The brand primary color is shared by the button background, the status label and the
        // loading dots.
        val redColor = colorResource(R.color.brand_primary)

        when (resetState) {
            AuthenticatorResetState.None -> {
                // White content on the brand color. A tap only calls back, so the button stays
                // until the caller switches the state to Resetting.
                RoundedCta(
                    colors = MfaStyles.buttonColors(
                        redColor,
                        Color.White
                    ),
                    icon = R.drawable.ic_fingerprint,
                    text = stringResource(R.string.widget_intervention_button_text)
                ) {
                    onUnregisterClicked()
                }

            }

            AuthenticatorResetState.Resetting -> {
                // The fixed "Unregistering" label takes the dot animation as its icon content.
                VerifyingWithStateIcon(
                    "Unregistering",
                    redColor
                ) {
                    LoadingFady(
                        controller = dotsController,
                        size = 5.dp,
                        color = redColor
                    )
                }
            }

            // Draws nothing; the callback runs once when this branch enters composition, not on
            // each recomposition that sees Complete.
            AuthenticatorResetState.Complete -> {
                // The Unit key never restarts the effect while Complete stays shown. If the state
                // leaves Complete and later returns, the effect is launched again.
                LaunchedEffect(Unit) {
                    onResetComplete()
                }
            }
        }
    }
}

/**
 * Only None and Resetting have previews.
 */
@Preview(
    name = "MFA Authenticator Reset, ResetState.None",
    group = "MFA",
    showBackground = true,
    showSystemUi = true,
    backgroundColor = 0xFFF7F7F7
)
@Composable
fun MfaAuthenticatorReset_StateNone_Preview() {
    MfaAuthenticatorReset(
        resetState = AuthenticatorResetState.None,
        onResetComplete = {},
        onUnregisterClicked = {}
    )
}

@Preview(
    name = "MFA Authenticator Reset, ResetState.Resetting",
    group = "MFA",
    showBackground = true,
    showSystemUi = true,
    backgroundColor = 0xFFF7F7F7
)
@Composable
fun MfaAuthenticatorReset_StateResetting_Preview() {
    MfaAuthenticatorReset(
        resetState = AuthenticatorResetState.Resetting,
        onResetComplete = {},
        onUnregisterClicked = {}
    )
}
