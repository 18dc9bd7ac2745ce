/*
 * Builds the input screens for entering a new email address or a new mobile number in the MFA
 * flow. Both entry points fill in a label, a subtitle and a keyboard type, then hand off to
 * mfaInput. mfaInput lays out a single text field and pushes a green Next button to the bottom
 * with a weighted spacer. The enabled flag gates both the button and the keyboard Done action, so
 * either one reaches the same onDone callback.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R

@Composable
fun emailInput(emailAddress: String, enabled: Boolean, onTextChange: (String) -> Unit, onNextClicked: () -> Unit) {
    // The subtitle passes the full label and then its last word as the two format arguments of
    // enter_your_new.
    mfaInput(
        label = "email address",
        subtitle = stringResource(R.string.enter_your_new, "email address", "address"),
        value = emailAddress,
        onValueChange = onTextChange,
        keyboardType = KeyboardType.Email,
        enabled = enabled,
        onDone = onNextClicked
    )
}

/**
 * Enabled is fixed to true here, so Next and the keyboard Done action always fire, whatever number
 * has been entered.
 */
@Composable
fun mobileInput(mobileNumber: String, onTextChange: (String) -> Unit, onNextClicked: () -> Unit) {
    mfaInput(
        label = "mobile number",
        subtitle = stringResource(R.string.enter_your_new, "mobile number", "number"),
        value = mobileNumber,
        onValueChange = onTextChange,
        keyboardType = KeyboardType.Phone,
        enabled = true,
        onDone = onNextClicked
    )
}

@Composable
fun mfaInput(label: String, subtitle: String, value: String, onValueChange: (String) -> Unit, keyboardType: KeyboardType, enabled: Boolean, onDone: () -> Unit) {
    // The footer's spacer with weight 1f takes up the leftover height, which keeps the Next button
    // at the bottom of the screen.
    MfaScreen(
        "Enter your $label", subtitle,
        footer = {
            Spacer(Modifier.weight(1f))
            RoundedCta(
                colors = MfaStyles.buttonColors(Color(0xFF21A621), Color.White),
                text = "Next", enabled = enabled, horizontalPadding = 24.dp, onClick = onDone
            )
        }, mainContent = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.padding(vertical = 0.dp, horizontal = 24.dp)
            ) {
                // With label "email address", the field is titled "New email address". Done on the
                // keyboard goes through ImeDoneAction, so it follows the same enabled state as the
                // button.
                MfaTextField("New $label",
                    value = value,
                    onTextChange = onValueChange,
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = keyboardType, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = ImeDoneAction(enabled, onDone)),
                )

            }
        })
}
