/*
 * Previews the error dialog, with its red error icon and OK button, using a sample message and a
 * no-op close callback.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun PinScreenDialogErrorPreview() {

    AppTheme {

        PinScreenDialogError("Invalid PIN", {})
    }
}
