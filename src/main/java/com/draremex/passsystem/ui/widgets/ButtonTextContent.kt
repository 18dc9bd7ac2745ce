/*
 * Draws a text label in one fixed purple color; Buttons uses it as each TextButton's content,
 * where a RowScope receiver is available.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class ButtonTextContent(
    private val text: String,
) {
    @Composable
    fun RowScope.Content() {
        Text(
            text = text,
            color = Color(0xFFB02CF7)
        )
    }
}
