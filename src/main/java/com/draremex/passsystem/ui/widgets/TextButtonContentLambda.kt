/*
 * Supplies reusable content for a RowScope slot, such as a button's content: one Text in a fixed
 * color.
 */
package com.draremex.passsystem.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val textButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        "",
        color = Color(0xFFB02CF7)
    )
}
