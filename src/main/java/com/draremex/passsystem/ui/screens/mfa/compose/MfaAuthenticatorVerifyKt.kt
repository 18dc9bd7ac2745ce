/*
 * Shows the step where the user types an authenticator code and confirms it, inside the shared
 * MfaScreen layout. The caller owns the code text, the enabled flag and the VerifyingState; this
 * composable only displays them and passes edits and confirm requests back through onTextChange
 * and onVerifyClicked. The footer switches between a confirm button, a loading indicator and a
 * done icon according to VerifyingState. The main content holds one numeric text field whose
 * keyboard Done action can also trigger confirmation.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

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
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.mfa.viewmodel.VerifyingState
import com.fenrelio.compose_loading_dots.core.rememberDotsLoadingController

@Composable
fun MfaAuthenticatorVerify(
    code: String,
    enabled: Boolean,
    verifyingState: VerifyingState,
    onTextChange: (String) -> Unit,
    onVerifyClicked: () -> Unit,
) {
    // Created at the top level, outside the footer's when, so the same controller is handed to the
    // loading content whenever the Verifying branch is shown.
    val lotties = rememberDotsLoadingController()

    MfaScreen(
        stringResource(R.string.authenticator_configure_title),
        stringResource(R.string.authenticator_configure_info),
        footer = {
            Spacer(modifier = Modifier.weight(1f))
            when (verifyingState) {
                // Green button with white content; enabled blocks taps, and the keyboard Done path
                // checks the same flag so both routes agree.
                VerifyingState.None -> RoundedCta(
                    colors = MfaStyles.buttonColors(
                        Color(0xFF21A621),
                        Color.White
                    ),
                    text = "Configure",
                    enabled = enabled,
                    horizontalPadding = 24.dp,
                    onClick = { onVerifyClicked() }
                )
                // In Verifying the button is replaced, so it cannot be pressed again; the loading
                // lambda is built from the controller and invoked at once.
                VerifyingState.Verifying -> VerifyingWithStateIcon(
                    text = "Configuring",
                    icon = {
                        MfaVerifyLoadingContent(lotties)()
                    }
                )
                // Verified shows a fixed icon and offers no further action.
                VerifyingState.Verified -> VerifyingWithStateIcon(
                    text = "Configured",
                    icon = MfaAuthenticatorVerifyComposables.verifyIconLambda
                )
            }
        },
        mainContent = {
            val focusManager = LocalFocusManager.current

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(horizontal = 24.dp)
            ) {
                // Number-password keyboard with autocorrect off; on Done the focus is cleared
                // first to close the keyboard, then onVerifyClicked runs only when enabled is
                // true.
                MfaTextField(
                    "Enter code here",
                    code,
                    onTextChange = { onTextChange(it) },
                    keyboardOptions = KeyboardOptions.Default.copy(
                        autoCorrectEnabled = false,
                        keyboardType = KeyboardType.NumberPassword,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            focusManager.clearFocus() // Close keyboard
                            if (enabled) onVerifyClicked()
                        }
                    )
                )
            }
        }
    )
}
