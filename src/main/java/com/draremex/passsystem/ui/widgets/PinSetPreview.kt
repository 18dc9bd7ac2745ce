/*
 * Previews a single PinSet mark, a 12 dp circle in the theme accent color, inside AppTheme.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun PinSetPreview() {

    AppTheme {

        PinSet()
    }
}
