/*
 * Builds the MFA screen where the user types a new email address or mobile number. MfaUpdate draws
 * the shared layout inside MfaScreen: a subtitle, a details text, one text field and a Next
 * button. MfaUpdateEmail and MfaUpdateMobile only supply the wording, the details string and the
 * keyboard type. The caller owns the field text, gets each edit through onTextChange and decides
 * nextEnabled.
 */
package com.draremex.passsystem.ui.screens.mfa.compose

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draremex.passsystem.R

/**
 * The type string is put into both the subtitle and the field title, so "email address" gives
 * "Enter your email address" and "New email address".
 */
@Composable
internal fun MfaUpdate(
    type: String,
    details: String,
    value: String,
    onTextChange: (String) -> Unit,
    keyboardType: KeyboardType,
    nextEnabled: Boolean,
    onNextClicked: () -> Unit,
) {
    MfaScreen(
        subtitle = "Enter your $type",
        details = details,
        footer = null
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Pressing Done on the keyboard calls onNextClicked only when nextEnabled is true, so
            // the keyboard follows the same gate as the button.
            MfaTextField(
                title = "New $type",
                value = value,
                onTextChange = onTextChange,
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = keyboardType,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        if (nextEnabled)
                            onNextClicked()
                    }
                )
            )

            // A weight of 1f fills the spare height in the Column, which pushes the Next button
            // toward the bottom.
            Spacer(modifier = Modifier.weight(1f))


            // The button's enabled flag mirrors nextEnabled, so tapping it and pressing Done are
            // blocked in the same cases.
            RoundedCta(
                colors = MfaStyles.buttonColors(Color(0xFF21A621), Color.White),
                text = "Next",
                enabled = nextEnabled,
                horizontalPadding = 24.dp,
                onClick = { onNextClicked() }
            )
        }
    }
}

@Composable
internal fun MfaUpdateEmail(
    emailAddress: String,
    nextEnabled: Boolean,
    onTextChange: (String) -> Unit,
    onNextClicked: () -> Unit,
) {
    // The mfa_update_message resource takes two format arguments: the full type and a shorter
    // noun, here "email address" and "address".
    MfaUpdate(
        type = "email address",
        details = stringResource(
            id = R.string.mfa_update_message,
            "email address",
            "address"
        ),
        value = emailAddress,
        onTextChange = onTextChange,
        keyboardType = KeyboardType.Email,
        nextEnabled = nextEnabled,
        onNextClicked = onNextClicked

    )
}

/**
 * The preview uses an empty value with nextEnabled true, so the button shows as enabled even with
 * no text.
 */
@Preview(showSystemUi = true, showBackground = true, backgroundColor = 0xFFF7F7F7)
@Composable
private fun MfaUpdateEmail_Preview() {
    MfaUpdateEmail(
        emailAddress = "",
        nextEnabled = true,
        onTextChange = {},
        onNextClicked = {}
    )
}


@Composable
internal fun MfaUpdateMobile(
    mobileNumber: String,
    nextEnabled: Boolean,
    onTextChange: (String) -> Unit,
    onNextClicked: () -> Unit,
) {
    // The same two-argument message is used here with "mobile number" and "number", plus a phone
    // keyboard.
    MfaUpdate(
        type = "mobile number",
        details = stringResource(
            id = R.string.mfa_update_message,
            "mobile number",
            "number"
        ),
        value = mobileNumber,
        onTextChange = onTextChange,
        keyboardType = KeyboardType.Phone,
        nextEnabled = nextEnabled,
        onNextClicked = onNextClicked
    )
}

@Preview(showSystemUi = true, showBackground = true, backgroundColor = 0xFFF7F7F7)
@Composable
private fun MfaUpdateMobile_Preview() {
    MfaUpdateMobile(
        mobileNumber = "",
        nextEnabled = true,
        onTextChange = {},
        onNextClicked = {}
    )
}
