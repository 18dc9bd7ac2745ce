/*
 * Shows a screen for entering a numeric verification code and starting its check, inside the
 * shared MfaScreen layout with a title and body text. The caller owns the code, the verifyEnabled
 * flag and the VerifyingState, and this composable only reports edits through onTextChange and
 * confirmation through onVerifyClicked. The bottom of the screen switches on VerifyingState
 * between a Configure button, a "Configuring" label with loading dots and a "Configured" label. A
 * preview renders the same function with sample parameter sets.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.screens.mfa.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.draremex.passsystem.ui.screens.mfa.compose.MfaAuthenticatorPreviewParameter
import com.draremex.passsystem.ui.screens.mfa.compose.MfaAuthenticatorPreviewProvider
import com.draremex.passsystem.ui.screens.mfa.compose.MfaScreen
import com.draremex.passsystem.ui.screens.mfa.compose.MfaStyles
import com.draremex.passsystem.ui.screens.mfa.compose.MfaTextField
import com.draremex.passsystem.ui.screens.mfa.compose.VerifyingWithStateIcon
import com.draremex.passsystem.ui.screens.mfa.viewmodel.VerifyingState
import com.fenrelio.compose_loading_dots.LoadingFady
import com.fenrelio.compose_loading_dots.core.b_2

@Composable
fun MfaAuthenticatorVerify(
    code: String,
    verifyEnabled: Boolean,
    verifyingState: VerifyingState,
    onTextChange: (String) -> Unit,
    onVerifyClicked: () -> Unit,
) {
    // Obtained on every composition, whatever the state, but only passed to LoadingFady in the
    // Verifying branch.
    val dotsController = b_2.a()

    MfaScreen(
        titleText = stringResource(id = R.string.mfa_verify_authenticator_title),
        bodyText = stringResource(id = R.string.mfa_verify_authenticator_secondary)
    ) {
        // Read here in composable scope so the keyboard Done lambda below can capture it.
        val focusManager = LocalFocusManager.current
        // Aligned to the start edge of the MfaScreen column, with 24dp of padding on each side.
        Column(
            modifier = Modifier.align(Alignment.Start).padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // Non-digits are removed before characters are cut to six, so pasting "12-345678"
            // keeps "123456".
            MfaTextField(
                labelText = "Enter code here",
                text = code,
                // Keep at most six characters, digits only
                onTextChange = { onTextChange(it.replace(Regex("[^0-9]"), "").take(6)) },
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                    if (verifyEnabled) onVerifyClicked()
                })
            )
        }
        // Weight 1f takes all leftover vertical space in the column, so the button or status label
        // below sits at the bottom.
        Spacer(modifier = Modifier.weight(1f))
        // Any state other than these three falls to the else branch and draws nothing.
        when (verifyingState) {
            VerifyingState.None -> {
                val buttonColors = MfaStyles.buttonColors(
                    Color(0xFF21A621),
                    Color.White
                )
                // Enabled follows verifyEnabled, the same flag that gates the keyboard Done
                // action, so the button and the keyboard start verification under the same
                // condition.
                RoundedCta(
                    colors = buttonColors,
                    text = "Configure",
                    enabled = verifyEnabled,
                    cornerRadius = 24.dp,
                    onClick = { onVerifyClicked() }
                )
            }
            // The label gets animated dots in the same green as the Configure button.
            VerifyingState.Verifying -> VerifyingWithStateIcon(label = "Configuring") {
                LoadingFady(controller = dotsController, dotSize = 4.dp, dotColor = Color(0xFF21A621))
            }
            // The icon slot is left empty, so only the label appears once verification has
            // finished.
            VerifyingState.Verified -> VerifyingWithStateIcon(label = "Configured") {
            }
            else -> {}
        }
    }
}

@Preview(
    name = "MFA Authenticator Verify",
    showBackground = true,
    showSystemUi = true,
    backgroundColor = 0xFFF7F7F7,
    group = "MFA"
)
@Composable
fun MfaAuthenticatorVerify_Preview(@PreviewParameter(MfaAuthenticatorPreviewProvider::class) data: MfaAuthenticatorPreviewParameter) {
    MfaAuthenticatorVerify(
        code = data.code,
        verifyEnabled = data.verifyEnabled,
        verifyingState = data.verifyingState,
        onTextChange = {},
        onVerifyClicked = {}
    )
}
