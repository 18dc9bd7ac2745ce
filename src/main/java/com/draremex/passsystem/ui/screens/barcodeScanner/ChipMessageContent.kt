/*
 * Wraps a fixed text so callers can invoke it as a composable that draws it in white.
 */
package com.draremex.passsystem.ui.screens.barcodeScanner

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ChipMessageContent(
    private val text: String,
) {
    @Composable
    operator fun invoke() {
        Text(text = text, color = Color.White)
    }
}
