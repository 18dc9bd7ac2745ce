/*
 * Draws an icon inside a 32dp gray circle, with the glyph tinted black.
 */
package com.draremex.passsystem.ui.screens.task.completion.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

internal class IconCircleButton(private val icon: ImageVector) {
    @Composable
    operator fun invoke() {
        // Padding comes after background, so the gray circle fills the full 32dp while the glyph
        // is inset 7dp on each side and drawn in 18dp; the null description leaves the icon
        // unlabelled for accessibility.
        Icon(
            icon,
            null,
            Modifier
                .size(32.dp)
                .background(ValueGray, CircleShape)
                .padding(7.dp),
            Color.Black
        )
    }
}
