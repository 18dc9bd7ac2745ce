/*
 * Renders PinScreen inside AppTheme for the IDE preview with two of four digits entered, so two
 * filled marks and two empty bars appear, and every callback does nothing.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun PinCreateScreenUIDarkModePreview() {

    AppTheme {

        PinScreen(
            "Create PIN",
            "Please enter your 4 digit PIN",
            pin = "12",
            onPinAdded = {},
            onPinRemoved = {},
            onClose = {})
    }
}
