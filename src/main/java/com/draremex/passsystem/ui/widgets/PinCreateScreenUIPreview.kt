/*
 * Shows PinScreen in the IDE preview without an outer AppTheme, with pin "12" so two marks are
 * filled, and no-op callbacks.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun PinCreateScreenUIPreview() {

    PinScreen(
        "Create PIN",
        "Please enter your 4 digit PIN",
        pin = "12",
        onPinAdded = {},
        onPinRemoved = {},
        onClose = {})
}
