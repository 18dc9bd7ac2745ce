/*
 * Previews the success dialog inside AppTheme with a sample message and the green icon; the empty
 * callback leaves OK and dismiss inert.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun PinScreenDialogSuccessDarkModePreview() {

    AppTheme {

        PinScreenDialogSuccess("Your PIN has been entered.", {})
    }
}
