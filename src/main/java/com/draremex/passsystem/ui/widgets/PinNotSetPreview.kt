/*
 * Previews a single PinNotSet bar, a 30 by 4 dp silver rectangle, inside AppTheme.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.theme.AppTheme

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun PinNotSetPreview() {

    AppTheme {

        PinNotSet()
    }
}
