/*
 * Draws a fixed label in white, 16sp, weight 400 and the app font family, for use as the content
 * of a text button.
 */
package com.draremex.passsystem.ui.widgets.recordbreaks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppTypographyDefaults

class TextButtonContent(private val text: String) {
    /**
     * Invoking an instance with a RowScope, which a button's row content supplies, emits the text
     * given at construction.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            fontFamily = AppTypographyDefaults.fontFamily
        )
    }
}
