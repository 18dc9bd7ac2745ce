/*
 * Previews the error dialog inside AppTheme with a sample message and an empty close callback, so
 * pressing OK does nothing.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun PinScreenDialogErrorDarkModePreview() {

    AppTheme {

        PinScreenDialogError("Invalid PIN", {})
    }
}
