/*
 * Builds the PIN entry screen by filling a base PIN widget with a heading and a full-width line of
 * text that carries the user's display name. Key, back and cancel events go straight to the
 * caller, and a preview draws the screen with sample values.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.com.elt.passsystem.ui.widgets.pin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import com.draremex.passsystem.R
import com.draremex.passsystem.ui.ui.theme.AppTheme

@Composable
fun GpConnectEnterPinWidget(
    pin: String,
    userDisplayName: String,
    onKeyPressed: (String) -> Unit,
    onKeyBackPressed: () -> Unit,
    onCancelClicked: () -> Unit,
) {
    // The caller holds the PIN. It must pass the updated value back in after each key or back
    // press, because this widget only displays the pin it is given.
    GpConnectBaseEnterPinWidget(
        heading = stringResource(R.string.gpconnect_enter_pin_heading),
        pin = pin,
        additionalComponents = {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.gpconnect_enter_pin_text, userDisplayName),
                style = AppTheme.typography.textStyle.copy(fontWeight = FontWeight.W500)
            )
        },
        onKeyPressed = onKeyPressed,
        onKeyBackPressed = onKeyBackPressed,
        onCancelClicked = onCancelClicked
    )
}

@Preview(group = "Pin", showBackground = true)
@Composable
fun GpConnectEnterPinWidgetPreview() {
    // The callbacks are empty, so pressing keys in the preview never changes the fixed four-digit
    // PIN.
    GpConnectEnterPinWidget(
        pin = "1234",
        userDisplayName = "Dr. John Smith",
        onKeyPressed = {},
        onKeyBackPressed = {},
        onCancelClicked = {}
    )
}
