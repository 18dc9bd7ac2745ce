/*
 * Renders the authenticator unregister screen and switches its footer on the reset state passed in
 * by the caller. A tap on the button only calls onUnregisterClicked and does not change the state
 * itself. The footer follows whatever state the caller supplies, so the caller must move it from
 * None through Resetting to Complete. Only when Complete arrives does the screen hand control back
 * through onResetComplete.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.viewmodel.AuthenticatorResetState

@Composable
fun MfaAuthenticatorReset(
    resetState: AuthenticatorResetState,
    onResetComplete: () -> Unit,
    onUnregisterClicked: () -> Unit,
) {

    // Header and body come from shared lambdas and details is empty, so only the footer depends on
    // resetState.
    MfaScreen(
        subtitle = stringResource(R.string.screen_name_unregister),
        details = "",
        content = MfaAuthenticatorResetComposables.resetImageLambda,
        footer = {
            Spacer(Modifier.weight(1f))
            val loadingDots = com.fenrelio.compose_loading_dots.core.rememberDotsLoadingController()
            val styleColor = colorResource(id = R.color.style_color)
            when (resetState) {
                // The idle state is the only place where the user can start unregistering.
                AuthenticatorResetState.None -> {
                    RoundedCta(
                        colors = MfaStyles.buttonColors(styleColor, Color.White),
                        icon = R.drawable.round_cancel,
                        text = stringResource(
                            id = R.string.button_unregister
                        ),
                        onClick = {
                            onUnregisterClicked()
                        })
                }
                // While resetting, the button is replaced by a label and animated dots, so a
                // second tap cannot start another reset.
                AuthenticatorResetState.Resetting -> {
                    VerifyingWithStateIcon(
                        text = "Unregistering",
                        styleColor,
                        loadingDotsContent(loadingDots, styleColor)
                    )
                }
                AuthenticatorResetState.Complete -> {
                    // Keyed on Unit, so onResetComplete runs once when this branch enters
                    // composition, not on every recomposition.
                    LaunchedEffect(Unit) {
                        onResetComplete()
                    }
                }
            }
        },
        mainContent = MfaAuthenticatorResetComposables.resetPlaceholderLambda
    )
}
