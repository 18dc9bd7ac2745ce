/*
 * Adds a bottom border behind a composable by converting the Dp width to pixels and drawing
 * BottomBorderDraw.
 */
package com.draremex.passsystem.ui.extensions

import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun Modifier.bottomBorder(
    color: Color,
    borderWidth: Dp = 1.dp,
): Modifier = composed {
    val strokeWidth = with(LocalDensity.current) { borderWidth.toPx() }
    // Keyed on width and color, so the draw object is rebuilt only when either changes.
    val draw = remember(strokeWidth,color) { BottomBorderDraw (strokeWidth,color) }
    Modifier.drawBehind(draw)
}
